/*
 * Collects a snapshot of device details (model, memory, internal and external storage, screen size
 * and resolution, installed-app count) into public string fields whose Gson serialized names set
 * the JSON keys. The constructor gathers everything in one pass from system services, StatFs
 * queries and display metrics. It relies on formatBytes and getScreenDiagonal for formatting, and
 * on decodeString, which builds every literal text from stringTable. getInstance caches the first
 * object in a static field, so later callers see values captured at that moment.
 */
package com.caldefen.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will provide the information of the current device such as model, CPU, RAM, internal storage, external storage, and others.
 */
public final class DeviceInfo {

    /**
     * Set by the first getInstance call; because it is public, assigning it directly changes what
     * getInstance returns.
     */
    public static DeviceInfo instance;

    @SerializedName("deviceModel") public String model;
    @SerializedName("deviceType") public String osName;
    @SerializedName("deviceArchitecture") public String cpuAbi;
    @SerializedName("deviceProcessor") public String processor;
    @SerializedName("deviceRAM") public String ram;
    @SerializedName("deviceInternalStorageTotalSpace") public String internalTotalSpace;
    @SerializedName("deviceInternalStorageUsedSpace") public String internalUsedSpace;
    @SerializedName("deviceInternalStorageAvailableSpace") public String internalAvailableSpace;
    @SerializedName("deviceExternalStorageTotalSpace") public String externalTotalSpace;
    @SerializedName("deviceExternalStorageAvailableSpace") public String externalAvailableSpace;
    @SerializedName("deviceExternalStorageUsedSpace") public String externalUsedSpace;
    @SerializedName("deviceScreenSize") public String screenSize;
    /**
     * Holds two entries, shorter side first, each followed by a decoded suffix; both stay null
     * when no window manager is returned.
     */
    @SerializedName("deviceScreenResolution") public String[] screenResolution;
    /**
     * Counts launcher activities, not distinct apps: an app with two launcher activities adds two
     * entries, since getNonSystemPackages does not remove duplicates.
     */
    @SerializedName("numberOfInstalledApps") public int installedAppCount;
    @SerializedName("frequencyOfAppUsage") public String appUsageFrequency;

    /**
     * Each decodeString call reads a run of consecutive entries as key deltas, so editing or
     * reordering any entry changes every string built from that range.
     */
    public static final byte[] stringTable = new byte[]{
        34, -103, 30, 13, -50, 20, 4, -13, 36, -17, 6, -9, 27, -20, -15, 23, -78, -6, -7, -1, -51, -5, 10, 13, -1, -11, 37, -21, 31, -35, -3, 1, 21, -9, 2, 9, 3, 37, -45, 2,
        -1, -43, 13, -11, 12, -12, 5, 8, 7, 56, -57, -3, -4, 17, -7, -4, 72, -51, 4, -17, 17, 0, -6, -1, -5, 77, -28, 13, -18, 9, 13, -3, 5, -11, 33, -16, 0, -15, 13, -11,
        15, -9, -3, -11, 12, -12, 5, 8, 7, -32, -53, 7, 17, -12, 4, 0, 2, -11, 12, -12, 5, 8, 7, 56, -57, -3, -4, 17, -7, -4, 72, -49, 0, -15, 13, -4, 3, 66, -29, 14,
        -6, -3, -41, 11, -37, 7, 16, -3, 12, -9, -6};

    /**
     * Gets instance of DeviceInfo.
     *
     * @param context the context used to collect the information
     * @return DeviceInfo
     */
    public static DeviceInfo getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument and return
        // cached values without refreshing them.
        if (instance == null)
            instance = new DeviceInfo(context);

        return instance;
    }

    public DeviceInfo(Context context) {
        model = Build.MODEL;
        osName = decodeString(stringTable[6], -stringTable[16], stringTable[117] - 1);
        cpuAbi = Build.CPU_ABI;
        processor = decodeString(stringTable[61], stringTable[61] | 69, 46);

        // If getSystemService returns null, info keeps a totalMem of zero, and formatBytes turns
        // that into its zero-byte default text.
        ActivityManager manager = (ActivityManager) context.getSystemService(decodeString(stringTable[46], stringTable[46] | 66, (stringTable[46] | 66) & 497));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

        if (manager != null)
            manager.getMemoryInfo(info);
        ram = formatBytes(info.totalMem);

        // Three separate StatFs reads of the same data directory give total, used (count minus
        // available) and available space. With 4096-byte blocks, 1,000,000 total and 250,000
        // available, used is 750,000 blocks, or 3,072,000,000 bytes, about 2.86 GB. The reads
        // happen at different moments, so used plus available need not equal total exactly.
        File filesPath = Environment.getDataDirectory();
        StatFs mStats = new StatFs(filesPath.getPath());
        long blockSize = mStats.getBlockSizeLong();
        long totalBlocks = mStats.getBlockCountLong();
        internalTotalSpace = formatBytes(totalBlocks * blockSize);

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize2 = stat.getBlockSizeLong();
        long used = stat.getBlockCountLong() - stat.getAvailableBlocksLong();
        internalUsedSpace = formatBytes(used * blockSize2);

        File stat2 = Environment.getDataDirectory();
        StatFs stat3 = new StatFs(stat2.getPath());
        long block = stat3.getBlockSizeLong();
        long availableBlocks = stat3.getAvailableBlocksLong();
        internalAvailableSpace = formatBytes(availableBlocks * block);

        // The helper returns entries in the order total, available, used, which the assignments
        // below map to fields.
        String[] ex = getExternalStorageInfo(context);
        if (ex.length == 3) {
            externalTotalSpace = ex[0];
            externalAvailableSpace = ex[1];
            externalUsedSpace = ex[2];
        } else {
            externalTotalSpace = decodeString(stringTable[61], stringTable[61] | 69, 46);
            externalUsedSpace = decodeString(stringTable[61], stringTable[61] | 69, 46);
            externalAvailableSpace = decodeString(stringTable[61], stringTable[61] | 69, 46);
        }

        screenSize = getScreenDiagonal(context);

        String[] res = new String[2];

        WindowManager wm = (WindowManager) context.getSystemService(decodeString(stringTable[36], 121, 87));
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // getRealSize reports the full display size without subtracting system decorations.
            display.getRealSize(size);
            int height = size.y;
            int width = size.x;

            // Keep the shorter side first
            if (height > width) {
                // For a portrait 1080 by 2400 screen, height starts at 2400 and width at 1080; the
                // swap gives res[0] 1080 and res[1] 2400.
                int h = height;
                height = width;
                width = h;
            }

            res[0] = height + decodeString(stringTable[61], stringTable[123], stringTable[61]);
            res[1] = width + decodeString(stringTable[61], stringTable[123], stringTable[61]);
        }

        screenResolution = res;
        installedAppCount = getNonSystemPackages(context).size();
        appUsageFrequency = decodeString(stringTable[61], stringTable[61] | 69, 46);
    }

    /**
     * Queries activities matching a launcher-style intent built from decodeString and keeps the
     * package name of each one whose application lacks FLAG_SYSTEM. The list is raw but holds only
     * strings. An exception ends the scan and returns whatever was added so far, possibly nothing.
     */
    private ArrayList getNonSystemPackages(Context context) {
        ArrayList nonSystemPackages = new ArrayList();

        try {
            Intent mainIntent = new Intent(decodeString(stringTable[15], stringTable[15] << 2, stringTable[117] - 1), null);
            mainIntent.addCategory(decodeString(-stringTable[118], stringTable[26] + 1, stringTable[117] - 1));
            mainIntent.setFlags(270532608);

            List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

            for (ResolveInfo res : pkgAppsList) {
                ApplicationInfo info = res.activityInfo.applicationInfo;
                boolean flag = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                if (!flag)
                    nonSystemPackages.add(info.packageName);
            }
        } catch (Exception e) {
            // Both return values are discarded, so the exception produces no output here.
            decodeString(-stringTable[68], stringTable[126], -stringTable[16]);
            Log.getStackTraceString(e);
        }

        return nonSystemPackages;
    }

    /**
     * All three entries start with the same default text. They are overwritten only when
     * getExternalFilesDirs returns exactly two directories and the second one exists; that second
     * directory is treated as removable storage. With one directory or more than two, or after an
     * exception, the defaults are returned.
     */
    private String[] getExternalStorageInfo(Context context) {
        String[] res = new String[3];
        res[0] = decodeString(stringTable[61], stringTable[61] | 69, 46);
        res[1] = decodeString(stringTable[61], stringTable[61] | 69, 46);
        res[2] = decodeString(stringTable[61],stringTable[61] | 69, 46);

        try {
            File[] files = ContextCompat.getExternalFilesDirs(context, null);
            if (files.length == 2) {
                File file = files[1];
                if (file.exists()) {
                    StatFs stat2 = new StatFs(file.getPath());
                    long blockSize2 = stat2.getBlockSizeLong();
                    long totalBlocks2 = stat2.getBlockCountLong();
                    long availableBlocks2 = stat2.getAvailableBlocksLong();

                    res[0] = formatBytes(totalBlocks2 * blockSize2);
                    res[1] = formatBytes(availableBlocks2 * blockSize2);
                    res[2] = formatBytes((totalBlocks2 - availableBlocks2) * blockSize2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    /**
     * Divides by 1024 repeatedly and picks the largest unit whose value is strictly above 1. The
     * number is formatted with a decoded DecimalFormat pattern, and a unit suffix is appended. For
     * 1,572,864 bytes, mb is 1.5 and gb about 0.0015, so the megabyte branch is taken. Exactly
     * 1024 bytes gives kb equal to 1.0, which fails the test and falls to the byte branch. Zero
     * returns the default text; negative input reaches the byte branch.
     */
    public static String formatBytes(long bytes) {
        String ret = decodeString(stringTable[61],stringTable[61] | 69, 46);
        if (bytes != 0) {
            NumberFormat format;
            double kb = (double) bytes / 1024;
            double mb = kb / 1024;
            double gb = mb / 1024;
            double tb = gb / 1024;

            format = new DecimalFormat(decodeString(stringTable[31], stringTable[31] | 88, stringTable[126]));

            if (tb > 1)
                ret = format.format(tb) + decodeString(stringTable[61],stringTable[19], stringTable[61]);
            else if (gb > 1)
                ret = format.format(gb) + decodeString(stringTable[61],stringTable[61] | 119,stringTable[61]);
            else if (mb > 1)
                ret = format.format(mb) + decodeString(stringTable[61],stringTable[8], stringTable[61]);
            else if (kb > 1)
                ret = format.format(kb) + decodeString(stringTable[61],stringTable[61] | 117, stringTable[61]);
            else
                ret = format.format((double) bytes) + decodeString(stringTable[36],84, stringTable[61]);
        }

        return ret;
    }

    /**
     * Starts from the metrics width and height, then calls a Display method by reflection to
     * replace them with the real pixel size. If that call fails, the metrics values remain. The
     * diagonal is the square root of (width/xdpi)² + (height/ydpi)²: 1080 by 2400 at 400 dpi gives
     * 2.7² + 6² = 43.29, about 6.58 inches.
     */
    public static String getScreenDiagonal(Context context) {
        String screenDiagonal = decodeString(stringTable[61],stringTable[61] | 69, 46);

        WindowManager wm = (WindowManager) context.getSystemService(decodeString(stringTable[36], 121, 87));
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;

            try {
                Point realSize = new Point();

                Display.class.getMethod(decodeString(stringTable[47],stringTable[31], stringTable[31] | 70), Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception e) {
                decodeString(-stringTable[68], stringTable[126], -stringTable[16]);
                Log.getStackTraceString(e);
            }

            DisplayMetrics realMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(realMetrics);
            // widthPixels divided by the float xdpi is floating-point division, so fractional
            // inches are kept.
            double x = Math.pow(widthPixels / realMetrics.xdpi, 2);
            double y = Math.pow(heightPixels / realMetrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            // The decoded format pattern controls the decimal places; without a window manager the
            // default text is returned.
            screenDiagonal = String.format(decodeString(stringTable[31], stringTable[3], stringTable[46]), screenInches);
        }

        return screenDiagonal;
    }

    /**
     * Builds helper1 + 3 bytes. The first byte is helper3 + 32, and each later byte equals the
     * previous one minus stringTable[helper2 + 5 + i] plus 2. Entries helper2 + 5 through helper1
     * + helper2 + 6 are read, so they must lie inside the table. For example, helper1 = 0 gives
     * three characters from two entries. The hibyte-0 String constructor maps each byte to one
     * Latin-1 character, and the result is interned. helper1 of -3 or below throws.
     */
    public static String decodeString(int helper1, int helper2, int helper3) {
        int stringCounter = helper2 + 4;
        int counter = helper1;
        int key = helper3 + 32;
        int chars = counter + 3;

        byte ch[] = new byte[chars];
        int size = ch.length - 1;

        int i = 0;
        do {
            stringCounter++;
            ch[i] = (byte) key;

            if (i == size)
                break;

            key = key - stringTable[stringCounter] + 2;
            i++;
        } while (true);

        return new String(ch, 0).intern();
    }
}
