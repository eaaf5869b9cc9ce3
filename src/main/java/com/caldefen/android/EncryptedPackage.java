/*
 * Parses an encoded payload: the last two input bytes are dropped and the remainder is
 * base64-decoded. The result is then read little-endian as four unsigned header bytes joined by a
 * decoded separator, an 8-byte timestamp, a 4-byte length, and the data. All parsing runs in the
 * constructor, and the decoded strings built at its end are discarded.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class EncryptedPackage {

    public String header;
    public long timestamp;
    public int length;
    public byte[] data;

    /**
     * Public and mutable; it feeds the separator decode, so changing it changes the header text.
     */
    public static int decodeShift = 8;

    public static final byte[] stringTable = new byte[]{
            65,-36,110,68,-6,14,-22,-7,79,-84,4,65,-73,-2,-24,14,34,21,4,-5,-18,9,-20,53,21,-40,-14,0,-15,17,-22,8,12,-18,-6,5,-11,-4,47,
            21,-24,3,2,-14,-12,84,-73,-2,-24,10,38,21};

    public EncryptedPackage(byte input[]) throws VGException {
        // Input shorter than two bytes makes copyOfRange throw IllegalArgumentException.
        input = Arrays.copyOfRange(input, 0, input.length - 2);

        ByteBuffer bb = ByteBuffer.wrap(ByteDecoder.base64Decode(input));
        bb.order(ByteOrder.LITTLE_ENDIAN);
        header = (bb.get() & 0xff) + decodeString(stringTable[27],decodeShift, stringTable[5]) + (bb.get() & 0xff) + decodeString(stringTable[27],decodeShift, stringTable[5]) + (bb.get() & 0xff) + decodeString(stringTable[27],decodeShift, stringTable[5]) + (bb.get() & 0xff);

        timestamp = bb.getLong();
        length = bb.getInt();

        // The fixed 16 is 4 header bytes plus 8 plus 4; data skips a further length bytes and runs
        // to the end. For 100 decoded bytes and length 20, data is 64 bytes copied from offset 36.
        // A length larger than the remaining bytes gives a negative size and throws.
        data = new byte[bb.array().length - 16 - length];
        System.arraycopy(bb.array(), 16 + length, data, 0, data.length);

        // The results of these calls are discarded
        decodeString(-stringTable[14], -stringTable[28], -stringTable[7]);
        decodeString(decodeShift | 64, decodeShift, -stringTable[4]);
        decodeString(-stringTable[14], -stringTable[28], -stringTable[7]);
        decodeString(55, stringTable[27], stringTable[42]);
        decodeString(-stringTable[14], -stringTable[28], -stringTable[7]);
        decodeString(stringTable[0], -stringTable[6], -stringTable[7]);
        decodeString(-stringTable[14], -stringTable[28], -stringTable[7]);
        decodeString(stringTable[3] + 1, -stringTable[1], stringTable[27]);
        decodeString(-stringTable[14], -stringTable[28], -stringTable[7]);
        new String(Utility.encode(data));
    }

    /**
     * Builds 15 - helper3 bytes starting at helper1 + 46. Each later byte is the previous one
     * minus stringTable[40 - helper2 + i] minus 5.
     */
    public static String decodeString(int helper1, int helper2, int helper3) {
        int stringCounter = 40 - helper2;
        int chars = 15 - helper3;

        byte ch[] = new byte[chars];
        int key = helper1 + 46;

        int size = ch.length - 1;

        int i = 0;
        do {
            ch[i] = (byte) key;

            if (i == size)
                break;

            key = key - stringTable[stringCounter] - 5;
            stringCounter++;
            i++;
        } while (true);

        return new String(ch, 0).intern();
    }
}
