/*
 * Encodes bytes to text using the custom alphabet in ENCODE_TABLE, optionally breaking the output
 * into lines. The static block fills both tables once at class load. encode splits input into
 * 3-byte groups of four output characters, then handles a 1- or 2-byte tail with padding.
 */
package cn.zenbedex.android.bugly.util;

// Base64 with a lowercase-first alphabet in which p/q and I/J are swapped
public class Base642 {

    private static byte[] DECODE_TABLE = new byte[256];

    private static byte[] ENCODE_TABLE = new byte[64];

    static {
        for (int i = 0; i < 255; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) (i - 97);
        }

        DECODE_TABLE[112] = (byte) 16;
        DECODE_TABLE[113] = (byte) 15;

        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65 + 26);
        }

        DECODE_TABLE[73] = (byte) 35;
        DECODE_TABLE[74] = (byte) 34;

        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) (97 + i);
        }

        ENCODE_TABLE[15] = (byte) 113;
        ENCODE_TABLE[16] = (byte) 112;

        int j = 0;
        for (int i = 26; i <= 51; j++, i++) {
            ENCODE_TABLE[i] = (byte) (65 + j);
        }

        ENCODE_TABLE[34] = (byte) 74;
        ENCODE_TABLE[35] = (byte) 73;

        j = 0;

        for (int i = 52; i <= 61; j++, i++) {
            ENCODE_TABLE[i] = (byte) (48 + j);
        }

        ENCODE_TABLE[62] = (byte) 43;
        ENCODE_TABLE[63] = (byte) 47;
    }

    /**
     * Returns the UTF-8 bytes of a line feed; it is called afresh at every use rather than cached.
     */
    private static byte[] newLineBytes() {
        byte[] result = null;
        try {
            result = "\n".getBytes("utf-8");
        } catch (Throwable e) {
        }
        return result;
    }

    public static byte[] encode(byte[] input) {
        return encode(input, false);
    }

    public static byte[] encode(byte input[], boolean newLine) {
        // Sizes the output from the bit count: 5 input bytes give 40 bits and one full 24-bit
        // group, and the 16 leftover bits add a padded group, so 8 characters.
        int length = (input.length * 8);
        int _3s = (length / 24);
        int byteLength;
        if ((length % 24) != 0) {
            byteLength = ((_3s + 1) * 4);
        }
        else {
            byteLength = (_3s * 4);
        }

        int newlines = 0;
        if (newLine) {
            if(newLineBytes().length == 0) {
                newlines = 0;
            } else {
                // Reserves one line break per started 76-character line, e.g. 100 bytes give 136
                // characters, ceil(136/76) = 2 breaks, 138 bytes in total.
                newlines = (int)Math.ceil((float) byteLength / 76);
            }
            byteLength += (newlines * newLineBytes().length);
        }

        byte[] output = new byte[byteLength];
        int pos = 0;
        int newLines = 0;
        // Output position at which the next line break goes; because 76 is a multiple of 4, pos
        // lands on it exactly after a whole group.
        int chunks = 76;
        int i = 0;
        for (; i < _3s; i++) {
            int index = i * 3;
            byte b1 = input[index];
            byte b2 = input[index + 1];
            byte b3 = input[index + 2];

            byte[] ENCODE_TABLE2 = ENCODE_TABLE;
            byte b4 = (byte) (b2 & 0xf);
            byte b5 = (byte) (b1 & 3);
            byte b6 = (byte) (b1 >> 2);
            // Right shift of a negative byte fills with sign bits; XOR with 192 clears the two
            // that appeared, e.g. -1 >> 2 is 0xFF, and XOR 0xC0 gives 63. The later XORs with 240
            // and 252 clear four and six bits the same way.
            if ((b1 & -128) != 0) {
                b6 = (byte) (b6 ^ 192);
            }

            byte b7 = (byte) (b2 >> 4);
            if ((b2 & -128) != 0) {
                b7 = (byte) (b7 ^ 240);
            }

            byte b8 = (byte) (b3 >> 6);
            if ((b3 & -128) != 0) {
                b8 = (byte) (b8 ^ 252);
            }

            output[pos++] = ENCODE_TABLE2[b6];
            // The four indexes are the top 6 bits of b1, the low 2 bits of b1 joined with the top
            // 4 of b2, the low 4 of b2 with the top 2 of b3, and the low 6 of b3.
            output[pos++] = ENCODE_TABLE2[b5 << 4 | b7];
            output[pos++] = ENCODE_TABLE2[b8 | b4 << 2];
            output[pos++] = ENCODE_TABLE2[b3 & 0x3f];
            if (newLine) {
                if (pos == chunks) {
                    System.arraycopy(newLineBytes(), 0, output, pos, newLineBytes().length);
                    newLines++;
                    // The next break goes after another 76 characters plus every break already
                    // written: the first at 76, the second at 153.
                    chunks = (76 * (newLines + 1)) + (newLineBytes().length * (newLines));
                    pos += newLineBytes().length;
                }
            }
        }

        // Turns the count of full groups into the byte offset of the tail.
        i *= 3;
        // One leftover byte yields two characters and two pad bytes; two leftover bytes yield
        // three characters and one pad.
        if (input.length % 3 == 1) {
            byte b1 = input[i];
            
            byte[] ENCODE_TABLE2 = ENCODE_TABLE;
            byte b2 = (byte) (b1 & 3);
            byte b3 = (byte) (b1 >> 2);
            if ((b1 & -128) != 0) {
                b3 = (byte) (b3 ^ 192);
            }

            output[pos++] = ENCODE_TABLE2[b3];
            output[pos++] = ENCODE_TABLE2[b2 << 4];
            output[pos++] = 61;
            output[pos] = 61;
        } else if (input.length % 3 == 2) {
            byte b1 = input[i++];
            byte b2 = input[i];
            
            byte[] ENCODE_TABLE2 = ENCODE_TABLE;
            byte b3 = (byte) (b2 & 0xf);
            byte b4 = (byte) (b1 & 3);
            byte b5 = (byte) (b1 >> 2);
            if ((b1 & -128) != 0) {
                b5 = (byte) (b5 ^ 192);
            }

            byte b6 = (byte) (b2 >> 4);
            if ((b2 & -128) != 0) {
                b6 = (byte) (b6 ^ 240);
            }

            output[pos++] = ENCODE_TABLE2[b5];
            output[pos++] = ENCODE_TABLE2[b6 | b4 << 4];
            output[pos++] = ENCODE_TABLE2[b3 << 2];
            output[pos] = 61;
        }
        if (newLine) {
            // A reserved break not written inside the loop goes at the very end: for 136
            // characters, one break is inserted at 76 and the second fills the last slot. Output
            // of exactly 76 characters already got its break in the loop.
            if (newLines < newlines) {
                System.arraycopy(newLineBytes(), 0, output, output.length - newLineBytes().length, newLineBytes().length);
            }
        }


        return output;
    }
}
