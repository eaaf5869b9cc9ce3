/*
 * Multiplies 512-bit field elements, stored as eight longs with word 7 most significant, by a
 * fixed H through a 256-row table. init must run first: it makes row j equal H times the
 * polynomial whose bits are j. multiplyH then takes x one byte at a time from the top, shifting
 * and reducing the accumulator before adding that byte's row.
 */
package app.rotation;

import android.hardware.SensorManager;

import java.lang.reflect.Array;

import org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;

public final class GfTable implements KGCMMultiplier {
    public Object table;

    public GfTable() {

    }

    public GfTable(SensorManager sensorManager) {
        this.table = sensorManager;
    }

    @Override
    public final void init(long[] h) {
        long[][] table = (long[][]) this.table;
        if (table == null) {
            // Row 0 stays all zeros, the product for a zero byte.
            this.table = (long[][]) Array.newInstance(Long.TYPE, 256, 8);
        } else {
            long[] current = table[1];
            // nothing to rebuild when H is unchanged
            if (((current[0] ^ h[0]) | (current[1] ^ h[1]) | (current[2] ^ h[2]) | (current[3] ^ h[3])
                    | (current[4] ^ h[4]) | (current[5] ^ h[5]) | (current[6] ^ h[6]) | (current[7] ^ h[7])) == 0) {
                return;
            }
        }
        KGCMUtil_512.copy(h, ((long[][]) this.table)[1]);
        // even entries double the half-index entry (reducing with 0x125), odd entries add H to it
        for (int i = 2; i < 256; i += 2) {
            long[][] rows = (long[][]) this.table;
            // Row i >> 1 is always filled before row i; for i = 6, row 3 = row 2 + H was written
            // at i = 2.
            long[] half = rows[i >> 1];
            long[] doubled = rows[i];
            long w0 = half[0];
            long w1 = half[1];
            long w2 = half[2];
            long w3 = half[3];
            long w4 = half[4];
            long w5 = half[5];
            long w6 = half[6];
            long w7 = half[7];
            // w7 >> 63 is all ones only when the top bit falls out, so 293 is folded in just then.
            doubled[0] = (w7 >> 63) & 293 ^ (w0 << 1);
            doubled[1] = (w0 >>> 63) | (w1 << 1);
            doubled[2] = w2 << 1 | (w1 >>> 63);
            doubled[3] = w3 << 1 | (w2 >>> 63);
            doubled[4] = w4 << 1 | (w3 >>> 63);
            doubled[5] = w5 << 1 | (w4 >>> 63);
            doubled[6] = w6 << 1 | (w5 >>> 63);
            doubled[7] = w7 << 1 | (w6 >>> 63);
            long[][] rowsAgain = (long[][]) this.table;
            KGCMUtil_512.add(rowsAgain[i], rowsAgain[1], rowsAgain[i + 1]);
        }
    }

    @Override
    public final void multiplyH(long[] x) {
        long[] acc = new long[8];
        KGCMUtil_512.copy(((long[][]) this.table)[((int) (x[7] >>> 56)) & 255], acc);
        // process the remaining bytes of x from most to least significant
        for (int i = 62; i >= 0; i--) {
            long w0 = acc[0];
            long w1 = acc[1];
            long w2 = acc[2];
            long w3 = acc[3];
            long w4 = acc[4];
            long w5 = acc[5];
            long w6 = acc[6];
            long w7 = acc[7];
            // The eight bits shifted out of the top word are folded back at bits 0, 2, 5 and 8,
            // the same 0x125 pattern init uses.
            long carry = w7 >>> 56;
            acc[0] = ((w0 << 8) ^ (((carry ^ (carry << 2)) ^ (carry << 5)) ^ (carry << 8)));
            acc[1] = (w1 << 8) | (w0 >>> 56);
            acc[2] = (w2 << 8) | (w1 >>> 56);
            acc[3] = (w3 << 8) | (w2 >>> 56);
            acc[4] = (w4 << 8) | (w3 >>> 56);
            acc[5] = (w5 << 8) | (w4 >>> 56);
            acc[6] = (w6 << 8) | (w5 >>> 56);
            acc[7] = (w7 << 8) | (w6 >>> 56);
            // Byte i of x sits in word i >>> 3 at bit (i & 7) * 8; for i = 62 that is word 7, bits
            // 48 to 55.
            KGCMUtil_512.add(((long[][]) this.table)[((int) (x[i >>> 3] >>> ((i & 7) << 3))) & 255], acc, acc);
        }
        KGCMUtil_512.copy(acc, x);
    }
}
