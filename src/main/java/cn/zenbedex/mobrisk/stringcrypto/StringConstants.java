package cn.zenbedex.mobrisk.stringcrypto;

import android.util.Base64;

import app.order.preview.PriceFormatter;

public class StringConstants
{

    /**
     * Initialised first so that STR_CONCAT can read it. Keep it above STR_CONCAT.
     */
    private static final String STR_PRIVATE = decodeHex("047d79796b6f2e3d393e3a29687d7332272e2a6b636c797d7b68687d757b7435303e3c2824202f3a3a2f27292669", 0);
    public static final String STR_1 = decodeHex("4011280d33162c", 106);
    public static final String STR_2 = decodeHex("20514256", 33);
    public static final String STR_3 = decodeBase64Xor("NzAbESx+QE4qN0IHL2oOETYwC08xIRs=");
    public static final String STR_4 = decodeBase64Xor("NzAbESx+QE4sI0IHL2oOETYwC08xIRs=");
    public static final String STR_5 = decodeHex("1c5a685e6b177e1735167d5d6b0324123d0f2d456d4e7c", 39);
    public static final String STR_6 = decodeHex("1c6d68696b207e20382d3a3b64617f607663677827382c29", 16);
    public static final String STR_7 = decodeBase64Xor("NzAbESx+QE48KkIHL2oOETYwC08xIRs=");
    public static final String STR_8 = decodeBase64Xor("NzAbEWVrQFBvalpYcXZbT2l9VVlvfFc=");
    public static final String STR_9 = decodeHex("5b54205e3643304e672200355f37423e4d3b447000691c68", 123);
    public static final String STR_10 = decodeHex("5b0c2006361b30167b4f3c", 35);
    public static final String STR_11 = decodeHex("1c08680c6b457e4533522159345532086813691a6a0b714b314020", 117);
    public static final String STR_12 = decodeBase64Xor("NzAbESx+QE49MQgNJjcITysrAQY7MQFPMSEb");
    public static final String STR_13 = decodeBase64Xor("NzAbESx+QE49MQgNJiIdAD5qGw4xIwsUMWoBBCs=");
    public static final String STR_14 = decodeBase64Xor("NzAbESx+QE49MQgNJi0LDz5qGw4xIwsUMWoBBCs=");
    public static final String STR_15 = decodeBase64Xor("NzAbESx+QE49MQgNJmobDjEjCxQxagEEKw==");
    public static final String STR_16 = decodeBase64Xor("LDAOFTYnQRUwKggFKipBDzowQBQsawwALzAMCT4=");
    public static final String STR_17 = decodeBase64Xor("LDAOFTYnQRUwKggFKipBDzowQActJUACPjQbAjcl");
    public static final String STR_18 = decodeHex("076a667f7b75362f2d2e242d353675767e67253b31737d716c757b7e72", 12);
    public static final String STR_19 = decodeBase64Xor("LDAOFTYnQRUwKggFKipBDzowQAI+NBsCNyU=");
    public static final String STR_20 = decodeBase64Xor("KSUcETctARlxMAAPOCAaD3EqChU=");
    public static final String STR_21 = decodeHex("125a755a67597f58784e2e1435153c162d0d6d4d665c", 47);
    public static final String STR_22 = decodeHex("076b67687f69787f2e2535243c272d3c6d7c666d", 30);
    public static final String STR_23 = decodeBase64Xor("LDQHCDE8QRUwKggFKipBDzow");
    /**
     * STR_PRIVATE is declared above this line on purpose, because static fields initialise in
     * textual order. If it came after, it would still be null here.
     */
    public static final String STR_CONCAT = PriceFormatter.concat(new StringBuilder(), decodeHex("204f555506180e09120e194a514343100117011c4f584e4d4c5a4a585f495e0152", 18), STR_PRIVATE);
    public static final String STR_25 = decodeBase64Xor("Kz0fBA==");
    public static final String STR_26 = decodeHex("0719661b6e", 127);
    public static final String STR_27 = decodeBase64Xor("LSEOEjAq");

    // Base64-decodes the input and XORs it with a repeating four-byte key.
    private static String decodeBase64Xor(String s)
    {
        try
        {
            byte abyte0[] = Base64.decode(s, 0);
            int i = abyte0.length;
            byte abyte1[] = "_Doa".getBytes();
            int j = abyte1.length;
            // The key repeats by k % j. For example, byte 5 uses key byte 1.
            for(int k = 0; k < i; k++)
                abyte0[k] = (byte)(abyte0[k] ^ abyte1[k % j]);

            return new String(abyte0, "utf-8");
        }
        catch(Exception exception)
        {
            // Invalid Base64 or a bad charset returns null silently, unlike decodeHex.
            return null;
        }
    }

    // Parses lowercase hex, then un-chains each byte with the previous encoded byte and a key derived from i.
    private static String decodeHex(String s, int i)
    {
        int j;
        char ac[];
        byte abyte0[];
        byte byte0;
        byte byte1;
        int k;
        try
        {
            // An odd-length input drops its last character. An empty input makes j = 0, so
            // abyte0[0] throws, and the catch returns null.
            j = s.length() / 2;
            ac = s.toCharArray();
            abyte0 = new byte[j];
            for(int i1 = 0; i1 < j; i1++)
                abyte0[i1] = (byte)("0123456789abcdef".indexOf(ac[1 + i1 * 2]) | "0123456789abcdef".indexOf(ac[i1 * 2]) << 4);

            // Key comes from the second argument. For example, i = 0 gives 97 and i = 97 gives 0.
            byte0 = (byte)(97 ^ i);
            // Only the first byte gets the fixed 0x74. Every later byte uses byte0 and the chain
            // instead.
            abyte0[0] = (byte)(abyte0[0] ^ 0x74);
            byte1 = abyte0[0];
            k = 1;
            while (k < j) 
            {
                byte byte2 = abyte0[k];
                // Chains each byte using the previous encoded byte (byte2 saved before the
                // overwrite), not the decoded one. So each output byte depends only on two input
                // bytes plus the key.
                abyte0[k] = (byte)(byte1 ^ abyte0[k] ^ byte0);
                k++;
                byte1 = byte2;
            }
            return new String(abyte0, "utf-8");
        }
        catch(Exception exception)
        {
            // Decode failures are logged and yield null, so any constant here can be null.
            exception.printStackTrace();
            return null;
        }
    }

}
