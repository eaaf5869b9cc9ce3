package com.caldefen.android;

import android.content.Context;

import com.quamera.nofsdk.card.LogType;

import vkey.android.vos.VosWrapper;

/**
 * This class is wrapper for VosWrapper. It formats the tags of each log message before passing it on.
 */
public final class VosLogger {
    /**
     * Process-wide singleton; it stays null until init is called, and every log call is ignored
     * until then.
     */
    public static VosLogger instance = null;
    public VosWrapper vosWrapper;

    /**
     * These numbers are placed between the decoded format parts, one per tag: 9 for tc, 14 for tp,
     * 24 for tm.
     */
    public static int tagPrefix1 = 9;
    public static int tagPrefix2 = 14;
    public static int tagPrefix3 = 24;
    /**
     * 255 & 39 is 39, so the mask leaves that argument unchanged.
     */
    public static int maskValue = 255;

    // Decodes a string from encodedStrings.
    public static String decode(int i, int i2, int i3) {
        // The table position starts at 20 - i, and the output is i3 + 1 bytes long.
        int i5 = 20 - i;
        i = 115 - (i2 * 2);
        byte[] bArr = encodedStrings;
        int i4 = i3 + 1;
        byte[] bArr2 = new byte[i4];
        i4--;
        i3 = 0;
        while (true) {
            bArr2[i3] = (byte) i;
            if (i3 == i4) {
                return new String(bArr2, 0);
            }
            // Each step adds the next table byte minus 16.
            i += bArr[i5] - 16;
            i5++;
            i3++;
        }
    }

    public static void init(Context context) {

        // The check and the assignment are not synchronised, so concurrent first calls could
        // create two instances.
        if (instance == null) {
            instance = new VosLogger(context);
        }
    }

    public VosLogger(Context context) {
        vosWrapper = VosWrapper.getInstance(context);
    }

    /**
     * This function is to log a message with its tags. Each tag is formatted before it is passed to VosWrapper.
     *
     * @param lv      log level
     * @param tid     tag id
     * @param message message
     */
    public static void logWithArgs(LogType lv, short tid, String tp, String tm, String tc, String message, Object... msgArgs) {
        // Calls made before init, or with no wrapper, are dropped silently.
        if (instance != null && instance.vosWrapper != null) {

            byte[] bArr = encodedStrings;
            // Each tag is wrapped by String.format in a pattern built as decoded prefix + number +
            // decoded suffix.
            tc = String.format(decode(bArr[8], (maskValue & 39), bArr[5]).intern() + tagPrefix1 + decode(bArr[14] - 1, bArr[14] - 1, bArr[14] - 1).intern(), new Object[]{tc});

            bArr = encodedStrings;
            tp = String.format(decode(bArr[8], (maskValue & 39), bArr[5]).intern() + tagPrefix2 + decode(bArr[14] - 1, bArr[14] - 1, bArr[14] - 1).intern(), new Object[]{tp});

            bArr = encodedStrings;
            tm = String.format(decode(bArr[8], (maskValue & 39), bArr[5]).intern() + tagPrefix3 + decode(bArr[14] - 1, bArr[14] - 1, bArr[14] - 1).intern(), new Object[]{tm});

            instance.vosWrapper.log(lv, tid, tp, tm, tc, message, msgArgs);
        }
    }

    /**
     * Log message at the default level, with tag id 3 when t is set and 0 otherwise
     *
     * @param message message
     */
    public static void logDefault(String tc, String tm, String message, boolean t) {
        LogType lv = LogType.DEFAULT;
        // A true t selects tag id 3; false selects 0.
        short id = (short) (t ? 3 : 0);
        byte[] bArr = encodedStrings;
        logWithArgs(lv, id, decode(bArr[12], bArr[6], bArr[12]).intern(), tm, tc, message);

    }

    /**
     * Log message with arguments at the default level, with tag id 0
     *
     * @param message message
     */
    public static void logDefaultWithArgs(String tc, String tm, String message, boolean t, Object... msgArgs) {
        LogType lv = LogType.DEFAULT;
        byte[] bArr = encodedStrings;
        // Unlike the other entry points, this always uses tag id 0 and ignores t.
        logWithArgs(lv, (short) 0, decode(bArr[12], bArr[6], bArr[12]).intern(), tm, tc, message, msgArgs);

    }

    /**
     * Log secondary message, with tag id 3 when t is set and 0 otherwise
     *
     * @param message message
     */
    public static void logSecondary(String tc, String tm, String message, boolean t) {
        LogType lv = LogType.SECONDARY;
        short id = (short) (t ? 3 : 0);
        byte[] bArr = encodedStrings;
        logWithArgs(lv, id, decode(bArr[12], bArr[6], bArr[12]).intern(), tm, tc, message);
    }

    public static final byte[] encodedStrings = {89, -91, 68, 76, 28, 3, 25, 63, 16, -64, 64, 50, 13, 21, 1, 14, 33, 5, 22, 15};
}
