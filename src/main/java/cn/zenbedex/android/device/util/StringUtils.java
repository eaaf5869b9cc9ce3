package cn.zenbedex.android.device.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtils {
    private final static Pattern PATTERN = Pattern.compile(decode("23305c41282d5b5e2e67082f2d5b5f2f477e5e612d5b5a2a24257e1d257e0b473234405c41282d5b5e2e67082f2d5b5f2f477e5e612d5b5a2a24257e1d257e0b46140e081f", 52));

    /**
     * Pattern.matcher throws NullPointerException on null, so callers must pass a non-null value.
     */
    public static boolean isMatch(String val) {
        return PATTERN.matcher(val).matches();
    }

    public static String intToIp(int i) {
        // The lowest byte comes out first, so a value stored low byte first prints in reading
        // order; the unsigned shift keeps the top byte in 0..255 without a mask.
        return (i & 0xFF) + decode("53", 115) + ((i >> 8) & 0xFF) + decode("53", 63) + ((i >> 16) & 0xFF) + decode("53", 54) + (i >>> 24);
    }

    // Hex-decodes the input and undoes the chained XOR obfuscation
    private static String decode(String input, int base) {
        try {
            // An odd-length input drops its last character; any failure gives an empty string.
            byte[] bs = new byte[input.length() / 2];
            char[] chars = input.toCharArray();
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // Each byte after the first is XORed with the already-decoded previous byte, so bytes
            // must be decoded in order and cannot be decoded alone.
            byte key = (byte) (base ^ 0x72);
            bs[0] = (byte) (bs[0] ^ 0x7d);
            byte tmp = bs[0];
            for (int i = 1; i < bs.length; i++) {
                bs[i] = (byte) (tmp ^ bs[i] ^ key);
                tmp = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Empty pieces between repeated separators are skipped, and a whitespace-only last piece is
     * dropped; for example ("a,,b,", ",") yields [a, b].
     */
    public static List split(String s, String separate) {
        List res = new ArrayList();
        if (s == null || s.length() == 0) {
            return res;
        }
        if (separate == null || separate.length() == 0) {
            res.add(s);
            return res;
        }
        // A string made only of the separator yields an empty list.
        if (s.equals(separate)) {
            return res;
        }
        while (true) {
            int index = s.indexOf(separate);
            if (index == -1) {
                if (!isBlank(s)) {
                    res.add(s);
                }
                return res;
            } else if (index == 0) {
                s = s.substring(separate.length() + index);
            } else if (index > 0) {
                res.add(s.substring(0, index));
                s = s.substring(separate.length() + index);
            }
        }
    }

    public static boolean isBlank(String cs) {
        // Null, empty and whitespace-only strings all count as blank.
        return cs == null || "".equals(cs.trim()) || cs.length() == 0;
    }

    // Only the first three arguments are checked
    public static boolean allEmpty(String... strings) {
        // Exactly three arguments are read: fewer throws ArrayIndexOutOfBoundsException, and any
        // beyond the third are ignored.
        for (int i = 0; i < 3; i++) {
            String str = strings[i];
            if (str != null && !"".equals(str) && str.length() > 0) {
                return false;
            }
        }
        return true;
    }

    public static String maskOf(int subnetMask) {
        int allSub = 32;
        int mask = 0xffffffff;
        // For 24 the shift is 8, giving 255, 255, 255 and 0, with the top byte first; meaningful
        // input is 1..32.
        mask = (mask << (allSub - subnetMask));
        return (mask >>> 24) + decode("53", 49) + ((mask >> 16) & 255) + decode("53", 93) + ((mask >> 8) & 255) + decode("53", 44) + (mask & 255);
    }
    public static String reverse(String s) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return new StringBuilder(s).reverse().toString();
    }
}
