/*
 * Reads an int from a file whose path comes from decode and scales its absolute value into a
 * double. A missing or unreadable file counts as 0.
 */
package com.caldefen.android;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PersistentCounter {

    /**
     * Divides the absolute stored value by Integer.MAX_VALUE, so 0 maps to 0.0 and
     * Integer.MAX_VALUE to 1.0. For example, a stored 1073741823 gives about 0.5.
     */
    public static double scaledStoredValue(double multiplier, double baseOffset) {
        return (double) Math.abs(readStoredInt()) / Integer.MAX_VALUE + 0.0;
    }

    /**
     * Only the first four bytes are read, as a big-endian int. Any IOException returns 0,
     * including a missing file or an EOFException from a file shorter than four bytes.
     */
    public static int readStoredInt() {

        int i = $[5] - 1;
        File file = new File(decode(i, i, i).intern());
        try (DataInputStream input = new DataInputStream(new FileInputStream(file))) {

            return input.readInt();
        } catch (IOException e) {
            e.getMessage();
            return 0;
        }
    }


    public static final byte[] $ = {};

    /**
     * Builds 12 - lengthSeed * 4 bytes, with a first value of 47 - valueSeed * 2. Each next byte
     * adds a table entry, reading from index 4 - posSeed * 4 because c is incremented before use.
     * Seeds of 1 give 8 bytes with a first value of 45, reading from index 0.
     */
    public static String decode(int valueSeed, int posSeed, int lengthSeed) {
        int c = 3 - posSeed * 4;
        int c2 = 47 - valueSeed * 2;
        byte[] o = new byte[12 - lengthSeed * 4];
        int inIndex = 0;
        int outIndex = o.length - 1;
        while (true) {
            c++;
            o[inIndex] = (byte) c2;
            if (inIndex == outIndex) {
                break;
            }
            inIndex++;
            c2 += $[c];
        }

        String str = new String(o, 0);

        return str;
    }
}
