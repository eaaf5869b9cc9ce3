/*
 * Holds three threat strings and renders them in toString behind decoded label prefixes; each
 * value is followed by a quote and the whole text is closed with a brace.
 */
package com.caldefen.android;

public final class RawThreatData {

    public static final byte[] encodedBytes = {};
    public String type;
    public String label;
    public String value;

    @Override
    public final String toString() {
        return decodeString(1, -1, 1).intern() + label + '\'' +
                decodeString(0, 19, 0).intern() + value + '\'' +
                decodeString(0, (-encodedBytes[11]), 0).intern() + type + '\'' +
                '}';
    }

    /** Decodes a string from the embedded byte table. */
    public static String decodeString(int lengthSeed, int offset, int start) {
        int key = start * 40 + 44;
        byte[] data = encodedBytes;
        int index = offset + 4;
        // The length is lengthSeed * 13 + 8, so 0 gives 8 bytes and 1 gives 21; after each byte
        // the key moves by the next table byte plus 14.
        int length = lengthSeed * 13 + 8;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            output[position] = (byte) key;
            index++;
            if (position == last) {
                return new String(output, 0);
            }
            byte delta = data[index];
            position++;
            key = key + delta + 14;
        }
    }

}
