package com.quamera.crypto;

/**
 * Utility class for performing crypto operations
 */
public class NetsCryptoUtil {

    /**
     * This is to convert a byte array into hex string
     * @param b byte array for conversion
     * @return Hex encoded string from byte array
     */
    public static String bytesToHex(byte[] b) {
        // Builds lowercase hex, two digits per byte. Adding 0x100 forces three digits and
        // substring drops the leading 1, so 0x0A becomes "0a". Concatenating in a loop is
        // quadratic in length.
        String result = "";
        for (int i = 0; i < b.length; i++) {
            result +=
                    Integer.toString((b[i] & 0xff) + 0x100, HEX_RADIX).substring(1);
        }
        return result;
    }

    /**
     * Constants
     */
    public static final int HEX_RADIX = 16;

    /**
     * This method is used to convert a byte[] to hex string
     *
     * @param hexArray byte array for conversion
     * @return hex string value
     */
    public static String convertHexArrayToString(byte[] hexArray) {
        StringBuffer sb = new StringBuffer();

        for (byte b : hexArray) {
            // Builds uppercase hex with both nibbles masked, so a negative byte 0xF3 becomes "F3".
            sb.append(Character.toUpperCase(Character.forDigit((b & 0xF0) >> 4, HEX_RADIX)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, HEX_RADIX)));
        }

        String hexString = new String(sb);

        return hexString;
    }

    /**
     * This method is used to copy the chars of a string into a byte array
     * @param arg - string value passed
     * @param b   - byte[] that receives each char as a byte
     */
    public static void convertStringtoHexByteArray(String arg, byte[] b) {
        // Each char is truncated to its low 8 bits; b must be at least as long as arg, otherwise
        // this throws ArrayIndexOutOfBoundsException.
        int l = arg.length();
        for (int i = 0; i < l; i++) {
            b[i] = (byte) arg.charAt(i);
        }
    }

    /**
     * This method is used to convert a hex string to byte[]
     *
     * @param hexString hex string value passed
     * @return byte[] value
     */
    public static byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        // Expects an even length: an odd length reads past the end at charAt(i + 1). A non-hex
        // digit gives -1 from Character.digit, which is not detected.
        byte[] b = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            b[i / 2] = (byte) ((Character.digit(hexString.charAt(i), HEX_RADIX) << 4) + Character.digit(hexString.charAt(i
                    + 1), HEX_RADIX));
        }
        return b;
    }
}
