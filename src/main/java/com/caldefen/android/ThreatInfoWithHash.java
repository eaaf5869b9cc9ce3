/*
 * Threat info that always receives an explicit hash through its single constructor. Its toString
 * appends a decoded separator and the hash to the parent's text, which already ends with the hash.
 */
package com.caldefen.android;

public final class ThreatInfoWithHash extends ThreatInfo2 {

    // Decodes a string from encodedStrings3.
    public static String decode(int i, int i2, int i3) {
        // The length is i * 4 + 16, the first byte is 9 - i3 * 4, and reads start at 4 - i2 * 2.
        // Each later byte adds the table byte plus 16. The result is not interned here; the caller
        // interns it.
        int i5 = (i * 4) + 16;
        i = 9 - (i3 * 4);
        i3 = 4 - (i2 * 2);
        byte[] bArr = encodedStrings3;
        byte[] bArr2 = new byte[i5];
        i2 = 0;
        while (true) {
            int i4 = i2 + 1;
            bArr2[i2] = (byte) i;
            if (i4 == bArr2.length) {
                return new String(bArr2, 0);
            }
            i += bArr[i3] + 16;
            i3++;
            i2 = i4;
        }
    }

    @Override
    public String toString() {
        String s = super.toString();
        byte[] bArr = encodedStrings3;
        return (s + decode(bArr[11] - 1, bArr[11] - 1, bArr[11] - 1).intern() + threatHash).intern();
    }

    public ThreatInfoWithHash(String threatPackage, String threatName, String threatClass, String md5) {
        super(threatPackage, threatName, threatClass, md5);
    }

    public static final byte[] encodedStrings3 = {13, -17, -17, -124, 59, 4, -6, -29, -20, 3, -52, 1, -14, -8, -26, -10, -18, -59, -42};
}
