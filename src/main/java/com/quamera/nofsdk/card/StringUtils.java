/*
 * Stateless static helpers for hex conversion, byte-array joining, fixed-width padding, bit parity
 * and SharedPreferences access. Padding flows through the padRight overloads, which fixLength and
 * deviceName call, and parseHex cleans its input before handing it to hexToBytes.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s)
    {
        return s != null ? s : "";
    }

    /**
     * Counts set bits by shifting each byte right; on an even count the lowest bit is flipped so
     * every output byte has an odd number of ones, e.g. 0x03 becomes 0x02 and 0x00 becomes 0x01.
     * The input array is not changed.
     */
    public static byte[] setOddParity(byte a[])
    {
        byte newKey[] = new byte[a.length];
        byte oldKey[] = Arrays.copyOf(a, a.length);
        for (int i = 0; i < oldKey.length; i++)
        {
            int bitCount = 0;
            int c = oldKey[i] & 255;
            do
            {
                if (c <= 0)
                    break;
                bitCount += c & 1;
                c >>>= 1;
            } while (true);
            if (bitCount % 2 == 0)
                newKey[i] = (byte)(oldKey[i] ^ 1);
            else
                newKey[i] = oldKey[i];
        }

        return newKey;
    }

    /**
     * Expects an even count of hex digits, two per byte, e.g. "4A" gives (4 << 4) + 10 = 74; with
     * an odd length the last charAt(i + 1) throws StringIndexOutOfBoundsException.
     */
    public static byte[] decodeHex(String data)
    {
        if (data == null)
        {
            return null;
        } else
        {
            int len = data.length();
            byte bytes[] = new byte[len / 2];
            for (int i = 0; i < len; i += 2)
                bytes[i / 2] = (byte)((Character.digit(data.charAt(i), 16) << 4) + Character.digit(data.charAt(i + 1), 16));

            return bytes;
        }
    }

    public static String encodeHex(byte data[])
    {
        if(data == null)
            return null;
        char HEX_TABLE[] = "0123456789ABCDEF".toCharArray();
        char out[] = new char[data.length * 2];
        for(int i = 0; i < data.length; i++)
        {
            // Masking maps a negative byte to 0–255 so both nibbles index the table, e.g. -1 → 255
            // → "FF".
            int v = data[i] & 255;
            out[i * 2] = HEX_TABLE[v >>> 4];
            out[i * 2 + 1] = HEX_TABLE[v & 15];
        }

        return new String(out);
    }

    public static byte[] parseHex(String hexString)
    {
        if(hexString == null)
        {
            return null;
        } else
        {
            // Spaces are removed before the empty check, so all-space input returns null just as
            // null input does.
            hexString = hexString.replaceAll(" ", "").toUpperCase(Locale.US);
            if(hexString.length() == 0)
            {
                return null;
            } else
            {
                byte result[] = hexToBytes(hexString);
                return result;
            }
        }
    }

    public static byte[] hexToBytes(String hexString)
    {
        byte b[] = null;
        // An odd-length string gets a leading zero, so "ABC" is read as 0A BC.
        if(hexString.length() % 2 > 0)
            hexString = "0" + hexString;
        int newArrayLen = hexString.length() / 2;
        b = new byte[newArrayLen];
        for(int i = 0; i < newArrayLen; i++)
        {
            int n = 2 * i;
            String temp = hexString.substring(n, n + 2);
            int t = Integer.parseInt(temp, 16);
            // parseInt accepts a leading sign, so a pair such as "-F" gives -15, which this turns
            // into 15.
            if(t < 0)
                t *= -1;
            Integer tmp = Integer.valueOf(t);
            // byteValue keeps the low 8 bits, so 255 becomes -1.
            b[i] = tmp.byteValue();
        }

        return b;
    }

    /**
     * Null arrays are skipped both when summing lengths and when copying, so concat(a, null, b) is
     * a followed by b, and no arguments give an empty array.
     */
    public static byte[] concat(byte[]... a)
    {
        int length = 0;
        byte all[][] = a;
        int i = 0;
        for(int j = all.length; i < j; i++)
        {
            byte element[] = all[i];
            if(element != null)
                length += element.length;
        }

        byte result[] = new byte[length];
        int pos = 0;
        byte abyte1[][] = a;
        int k = 0;
        for(int l = abyte1.length; k < l; k++)
        {
            byte element[] = abyte1[k];
            if(element != null)
            {
                System.arraycopy(element, 0, result, pos, element.length);
                pos += element.length;
            }
        }

        return result;
    }

    public static String deviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String data = manufacturer + " " + model;
        // Result is always exactly 24 characters: longer text is cut, shorter text is padded with
        // spaces.
        if(data.length() > 24)
            data = data.substring(0, 24);
        else
            data = padRight(data, 24, ' ');
        return data;
    }

    public static String padRight(String s, int n, char padChar)
    {
        if(s == null)
            return null;
        int pads = n - s.length();
        if(pads <= 0)
            return s;
        // Very long padding goes to the String overload, whose one-character shortcut also stops
        // at 8192, so it builds the padding itself instead of calling back here.
        if(pads > 8192)
            return padRight(s, n, String.valueOf(padChar));
        char padding[] = new char[pads];
        for(int x = 0; x < pads; x++)
            padding[x] = padChar;

        return s.concat(new String(padding));
    }

    public static String padRight(String s, int n, String padStr)
    {
        if(s == null)
            return null;
        if(isEmpty(padStr))
            padStr = " ";
        int padLen = padStr.length();
        int strLen = s.length();
        int pads = n - strLen;
        if(pads <= 0)
            return s;
        if(padLen == 1 && pads <= 8192)
            return padRight(s, n, padStr.charAt(0));
        if(pads == padLen)
            return s.concat(padStr);
        if(pads < padLen)
            return s.concat(padStr.substring(0, pads));
        // The pad string is cycled to fill the gap, e.g. padRight("ab", 7, "xy") needs 5 pads,
        // giving "xyxyx" and so "abxyxyx".
        char padding[] = new char[pads];
        char padChars[] = padStr.toCharArray();
        for(int i = 0; i < pads; i++)
            padding[i] = padChars[i % padLen];

        return s.concat(new String(padding));
    }

    public static String padRight(String s, int n)
    {
        return padRight(s, n, ' ');
    }

    public static String getPref(Context context, String category, String key, String defaultValue)
    {
        try
        {
            SharedPreferences settings = context.getSharedPreferences(category, 0);
            return settings.getString(key, defaultValue);
        } catch (Exception e)
        {
            // Any failure, such as a null context, returns an empty string rather than
            // defaultValue.
            return "";
        }
    }

    public static void putPref(Context context, String category, String key, String data)
    {
        SharedPreferences.Editor settings = getPrefsEditor(context, category);
        // commit() writes to storage synchronously before returning.
        settings.putString(key, data).commit();
    }

    public static void removePref(Context context, String category, String key)
    {
        SharedPreferences.Editor settings = getPrefsEditor(context, category);
        settings.remove(key).commit();
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context, String category)
    {
        SharedPreferences settings = context.getSharedPreferences(category, 0);
        SharedPreferences.Editor editor = settings.edit();
        return editor;
    }

    public static String fixLength(String s, int n){
        return fixLength(s, n, ' ');
    }

    public static String fixLength(String s, int n, char padChar) {
        if(s == null){
            return null;
        }
        // Non-null input always comes back exactly n characters long, cut or padded on the right.
        if(s.length() > n){
            return s.substring(0, n);
        }else{
            return padRight(s, n, padChar);
        }
    }

    public static String repeat(char c, int repeat) {
        if (repeat < 0) {
            return null;
        } else if (repeat == 0) {
            return "";
        } else {
            char[] buf = new char[repeat];
            Arrays.fill(buf, c);
            return new String(buf);
        }
    }

    public static String byteToHex(byte b)
    {
        StringBuffer s = new StringBuffer(2);
        // Adding 256 maps a negative byte into 0–255, e.g. -1 → 255 → "ff"; values under 16 get a
        // leading zero so the result is always two uppercase characters.
        int i = b;
        if(i < 0)
            i += 256;
        String s1 = Integer.toHexString(i);
        if(i < 16)
            s.append("0");
        s.append(s1);
        return s.toString().toUpperCase(Locale.US);
    }

    /**
     * Same text as encodeHex, but a null array throws NullPointerException instead of returning
     * null.
     */
    public static String bytesToHex(byte a[])
    {
        StringBuffer s = new StringBuffer(a.length * 2);
        for(int i = 0; i < a.length; i++)
        {
            int j = a[i];
            if(j < 0)
                j += 256;
            String s1 = Integer.toHexString(j);
            if(j < 16)
                s.append("0");
            s.append(s1);
        }

        return s.toString().toUpperCase(Locale.US);
    }

    public static String formatDate(Date d, String formatStr)
    {
        // A new formatter per call, using the default locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(d);
    }

    /**
     * XORs the digit values position by position, e.g. "A3" with "0F" gives A^0 = A and 3^F = C,
     * so "AC"; the result has a's length, so b must be at least as long and both must hold only
     * hex digits.
     */
    public static String xorHex(String a, String b)
    {
        StringBuffer hexString = new StringBuffer(a.length());
        a = a.toUpperCase(Locale.US);
        b = b.toUpperCase(Locale.US);
        for(int i = 0; i < a.length(); i++)
            hexString.append("0123456789ABCDEF".charAt("0123456789ABCDEF".indexOf(a.charAt(i)) ^ "0123456789ABCDEF".indexOf(b.charAt(i))));

        return hexString.toString();
    }
}
