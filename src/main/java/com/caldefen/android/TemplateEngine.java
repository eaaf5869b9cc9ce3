/*
 * Singleton that rewrites a template string in three passes. First, parameters from a
 * NameValuePair list are substituted through a name-to-regex table. Next, matches of one decoded
 * regex become the current date, formatted with the match's second group as the pattern. Last, if
 * a parameter with one particular decoded name was given, matches of a second regex are filled
 * from that parameter's parsed date. decodeString builds every key, regex and format from
 * encodedBytes at runtime.
 */
package com.caldefen.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class TemplateEngine {
    /**
     * Maps a parameter name to the regex it replaces; filled once with three pairs in the
     * constructor.
     */
    public final HashMap replacements = new HashMap();
    /**
     * volatile lets other threads see a fully constructed instance under double-checked locking.
     */
    public static volatile TemplateEngine instance = null;

    // Decodes a string from the encoded byte table.
    public static String decodeString(int start, int offset, int size) {
        byte[] table = encodedBytes;
        // Length is size + 10 bytes; the value starts at start + 36.
        byte[] out = new byte[size + 10];
        int value = start + 36;
        // The index is advanced before each read, so the first table byte used is table[offset +
        // 5].
        int index = offset + 4;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (pos == out.length - 1) {
                return new String(out, 0).intern();
            }
            index++;
            // Each next byte is the previous one minus the table entry plus 1.
            value = (value - table[index]) + 1;
            pos = next;
        }
    }

    public TemplateEngine() {
        // The arguments come from encodedBytes itself, so editing the table changes both the
        // strings and the offsets used to decode them.
        this.replacements.put(decodeString(encodedBytes[33], encodedBytes[33] | 0x8b, encodedBytes[33]), decodeString(-encodedBytes[142], encodedBytes[21] - 1, -encodedBytes[40]));
        this.replacements.put(decodeString(encodedBytes[33], encodedBytes[33] | 0xda, -encodedBytes[40]), decodeString(-encodedBytes[142], encodedBytes[88], encodedBytes[107]));
        this.replacements.put(decodeString(encodedBytes[33], encodedBytes[33] | 0x62, encodedBytes[77]), decodeString(-encodedBytes[142], 108, encodedBytes[15]));
    }

    public static TemplateEngine getInstance() {
        if (instance == null) {
            synchronized (TemplateEngine.class) {
                // The second check inside the lock stops two racing threads from each building an
                // instance.
                if (instance == null) {
                    instance = new TemplateEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Mutable and used in decode offsets below, so changing it changes which strings applyTemplate
     * decodes.
     */
    public static int baseOffset = 212;
    public static final byte[] encodedBytes = {84, -125, 59, -26, 57, -55, -30, 23, -18, 9, 8, -8, -6, 27, -4, 4, -18, 16, 62, -51,
            -22, 74, 2, 2, -5, 5, 2, -50, -32, 57, -55, -30, 9, 0, 20, -16, -1, 22, -20, 12, -3, 9, 10, -32, 4, -18, 20,
            66, -78, -2, 83, -83, 16, -7, -2, 5, 12, -18, 16, 70, -82, 12, -6, -5, 10, 9, 69, -77, 0, -4, 85, -65, -2,
            70, -77, -6, 10, 1, 57, -55, -30, 8, 13, -9, 14, 5, -18, 2, 24, -32, -16, -7, -2, 5, 12, -18, 16, 33, -40,
            8, -1, -4, 10, -86, 23, -8, 11, 6, -20, 12, -3, 9, -23, 57, -55, -30, 23, -8, 11, 6, -20, 12, -3, 9, 10,
            -32, 1, 1, 1, 77, -31, 1, 33, -54, 1, 69, -71, 1, 47, -50, 1, 52, -56, 1, -86, 8, 13, -9, 14, 5, -18, 2, -9,
            1, 1, 1, 77, -31, 1, 33, -54, 1, 69, -39, 1, 15, -50, 1, 52, -56, 1, -86, 23, -18, 9, 8, -8, -6, 27, -4, 4,
            -18, 16, -23, 57, -55, -30, 25, -17, 4, 1, 14, -8, -5, 22, -4, 4, -18, 16, -14, 12, -3, 9, 62, -51, -22, 74,
            2, 2, -5, 5, 2, -50, -32, 1, 1, 1, 77, -31, 1, 33, -54, 1, -86, 9, 0, 20, -16, -1, 22, -20, 12, -3, 9, -23};

    // Formats the date with the given pattern, falling back to the default pattern when it is invalid.
    public static String formatDate(String dateStr, String fmt, Date date) {
        // fmt is the fallback pattern; Locale.ENGLISH keeps month and day names the same on every
        // device locale.
        SimpleDateFormat df = new SimpleDateFormat(fmt, Locale.ENGLISH);
        try {
            // A blank or whitespace-only dateStr keeps fmt; a null dateStr throws
            // NullPointerException from trim.
            if (!"".equals(dateStr.trim())) {
                df.applyPattern(dateStr);
            }
        } catch (IllegalArgumentException e) {
            // For example "yyyy-qq" fails because 'q' is not a pattern letter, so fmt is used
            // instead.
            df.applyPattern(fmt);
        }
        return df.format(date).intern();
    }

    public final String applyTemplate(String template, ArrayList<NameValuePair> params) {
        String result = template;
        NameValuePair timestampParameter = null;
        // If several parameters match the special name, the last one wins.
        for (NameValuePair nvp : params) {
            String parameterName = nvp.getName();
            if (decodeString(encodedBytes[33], encodedBytes[33] | 0xa6, encodedBytes[15]).equals(parameterName)) {
                timestampParameter = nvp;
            }
            if (this.replacements.containsKey(parameterName)) {
                // replaceAll treats the map value as a regex and the parameter value as a
                // replacement string, so $ and \ in the value are special.
                result = result.replaceAll((String) this.replacements.get(parameterName), nvp.getValue());
            }
        }
        Matcher matcher = Pattern.compile(decodeString(-encodedBytes[142], 179, encodedBytes[37] - 1)).matcher(result);
        // The matcher scans the string as it stood before this loop. Each replaceFirst rewrites
        // the leftmost remaining match, so n matches give n replacements from left to right.
        while (matcher.find()) {
            String group = matcher.group(2);
            // A fresh Date per match, so occurrences can differ if a second boundary passes.
            Date date = new Date(System.currentTimeMillis());
            String pattern = decodeString(-encodedBytes[142], 179, encodedBytes[37] - 1);
            String replacement = formatDate(group, decodeString(encodedBytes[70], 121, encodedBytes[9]), date);
            result = result.replaceFirst(pattern, replacement);
        }
        if (timestampParameter != null) {
            matcher = Pattern.compile(decodeString(-encodedBytes[142], encodedBytes[36], encodedBytes[17])).matcher(result);
            while (matcher.find()) {
                String group2 = matcher.group(2);
                try {
                    // The same value is parsed on every iteration, so if parsing fails, none of
                    // the second-kind placeholders are replaced.
                    Date parse = new SimpleDateFormat(decodeString(encodedBytes[70], baseOffset & 0x3bf, encodedBytes[9]), Locale.ENGLISH).parse(timestampParameter.getValue());
                    String pattern = decodeString(-encodedBytes[142], encodedBytes[36], encodedBytes[17]);
                    String replacement = formatDate(group2, decodeString(encodedBytes[70], baseOffset - 3, encodedBytes[33]), parse);
                    result = result.replaceFirst(pattern, replacement);
                } catch (ParseException e) {
                    decodeString(encodedBytes[138] + 1, encodedBytes[70], encodedBytes[15]);
                    decodeString(encodedBytes[138] + 1, encodedBytes[70], encodedBytes[15]);
                }
            }
        }
        // The result is interned, like the decoded strings and formatDate output.
        return result.intern();
    }
}
