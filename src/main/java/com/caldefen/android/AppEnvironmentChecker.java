/*
 * Decides whether the app runs in an expected environment by combining four checks: a prefix test
 * on the string from Utility.getUID, prefix tests on the files directory path, agreement between
 * the package uid, Process.myUid and the running-process record, and a regular expression test on
 * the data directory. Every literal these checks compare against comes from decodeString, which
 * expands spans of the shared stringTable delta table built in the static initializer. The
 * constructor keeps the application context that isEnvironmentSafe later uses. The two static
 * helpers, describeCurrentProcess and checkDataDirPattern, feed their results into that final
 * decision.
 */
package com.caldefen.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.caldefen.android.internal.vguard.util.Utility;

import java.io.File;
import java.util.List;

public class AppEnvironmentChecker {
    /**
     * Shared and mutable, and passed as the length argument of several decodes in
     * describeCurrentProcess and isEnvironmentSafe, so changing it changes how long each of those
     * decoded strings is.
     */
    public static int offset;
    /**
     * Delta table read by every decodeString call in this class, each call reading one contiguous
     * span. Many call arguments are also read from this table, so editing one entry can change the
     * content, start or length of other strings.
     */
    public static final byte[] stringTable;
    /**
     * Decoded with the same arguments isEnvironmentSafe uses for its first path prefix test, so it
     * holds the same interned string.
     */
    public final String storageRootPrefix;
    /**
     * Same arguments as the second path prefix test in isEnvironmentSafe.
     */
    public final String appDataPrefix;
    /**
     * Same arguments as the uid prefix test in isEnvironmentSafe.
     */
    public final String procPidPrefix;
    /**
     * Context used by isEnvironmentSafe for the directory, package manager and uid lookups. It is
     * not final, so reassigning it changes what every later check inspects.
     */
    public Context appContext;

    static {
        // All 387 entries are written before the array is published. decodeString reads up to
        // index 4 + s + offsetParam, so any new call must keep that at 386 or below.
        byte[] bArr = new byte[387];
        bArr[0] = 42;
        bArr[1] = -88;
        bArr[2] = 33;
        bArr[3] = 116;
        bArr[4] = 11;
        bArr[5] = -34;
        bArr[6] = 18;
        bArr[7] = 18;
        bArr[8] = -16;
        bArr[9] = 12;
        bArr[10] = -6;
        bArr[11] = 8;
        bArr[12] = 1;
        bArr[13] = -24;
        bArr[14] = 30;
        bArr[15] = -14;
        bArr[16] = 3;
        bArr[17] = 3;
        bArr[18] = -42;
        bArr[19] = 11;
        bArr[20] = -28;
        bArr[21] = 20;
        bArr[22] = 10;
        bArr[23] = 3;
        bArr[24] = 2;
        bArr[25] = -19;
        bArr[26] = 12;
        bArr[27] = -24;
        bArr[28] = 30;
        bArr[29] = -14;
        bArr[30] = 3;
        bArr[31] = 3;
        bArr[32] = -42;
        bArr[33] = -26;
        bArr[34] = 86;
        bArr[35] = -11;
        bArr[36] = -4;
        bArr[37] = -41;
        bArr[38] = 69;
        bArr[39] = 2;
        bArr[40] = -4;
        bArr[41] = 4;
        bArr[42] = -16;
        bArr[43] = 7;
        bArr[44] = -1;
        bArr[45] = -53;
        bArr[46] = 55;
        bArr[47] = 9;
        bArr[48] = 9;
        bArr[49] = -8;
        bArr[50] = -10;
        bArr[51] = 20;
        bArr[52] = -14;
        bArr[53] = 0;
        bArr[54] = -52;
        bArr[55] = 2;
        bArr[56] = 0;
        bArr[57] = 9;
        bArr[58] = 73;
        bArr[59] = -6;
        bArr[60] = -4;
        bArr[61] = -41;
        bArr[62] = -25;
        bArr[63] = 2;
        bArr[64] = 18;
        bArr[65] = -3;
        bArr[66] = -2;
        bArr[67] = 10;
        bArr[68] = 0;
        bArr[69] = -14;
        bArr[70] = -68;
        bArr[71] = 71;
        bArr[72] = 4;
        bArr[73] = 4;
        bArr[74] = -6;
        bArr[75] = -68;
        bArr[76] = 81;
        bArr[77] = -14;
        bArr[78] = 20;
        bArr[79] = -11;
        bArr[80] = -71;
        bArr[81] = 74;
        bArr[82] = 11;
        bArr[83] = -82;
        bArr[84] = 11;
        bArr[85] = -30;
        bArr[86] = 21;
        bArr[87] = -2;
        bArr[88] = -17;
        bArr[89] = 15;
        bArr[90] = 13;
        bArr[91] = -7;
        bArr[92] = -20;
        bArr[93] = 35;
        bArr[94] = -2;
        bArr[95] = -11;
        bArr[96] = 3;
        bArr[97] = 15;
        bArr[98] = 1;
        bArr[99] = -41;
        bArr[100] = -4;
        bArr[101] = -9;
        bArr[102] = 46;
        bArr[103] = 1;
        bArr[104] = -2;
        bArr[105] = 4;
        bArr[106] = -81;
        bArr[107] = 49;
        bArr[108] = 18;
        bArr[109] = 3;
        bArr[110] = 9;
        bArr[111] = -9;
        bArr[112] = 7;
        bArr[113] = -1;
        bArr[114] = -68;
        bArr[115] = 79;
        bArr[116] = -12;
        bArr[117] = 13;
        bArr[118] = -7;
        bArr[119] = -68;
        bArr[120] = 79;
        bArr[121] = 2;
        bArr[122] = 6;
        bArr[123] = -83;
        bArr[124] = 71;
        bArr[125] = 10;
        bArr[126] = 7;
        bArr[127] = -6;
        bArr[128] = -9;
        bArr[129] = -67;
        bArr[130] = 54;
        bArr[131] = -2;
        bArr[132] = 20;
        bArr[133] = -18;
        bArr[134] = -50;
        bArr[135] = -3;
        bArr[136] = 6;
        bArr[137] = 0;
        bArr[138] = -3;
        bArr[139] = 51;
        bArr[140] = -45;
        bArr[141] = 1;
        bArr[142] = -3;
        bArr[143] = 6;
        bArr[144] = 0;
        bArr[145] = -2;
        bArr[146] = -26;
        bArr[147] = 86;
        bArr[148] = -11;
        bArr[149] = -4;
        bArr[150] = -41;
        bArr[151] = -25;
        bArr[152] = -11;
        bArr[153] = -4;
        bArr[154] = -67;
        bArr[155] = 71;
        bArr[156] = 13;
        bArr[157] = -2;
        bArr[158] = -1;
        bArr[159] = -76;
        bArr[160] = 49;
        bArr[161] = 18;
        bArr[162] = 3;
        bArr[163] = 9;
        bArr[164] = -9;
        bArr[165] = 7;
        bArr[166] = -1;
        bArr[167] = -68;
        bArr[168] = 46;
        bArr[169] = 21;
        bArr[170] = 14;
        bArr[171] = -12;
        bArr[172] = 7;
        bArr[173] = -1;
        bArr[174] = 14;
        bArr[175] = -55;
        bArr[176] = -11;
        bArr[177] = -4;
        bArr[178] = -35;
        bArr[179] = 68;
        bArr[180] = 6;
        bArr[181] = -2;
        bArr[182] = -1;
        bArr[183] = 9;
        bArr[184] = -5;
        bArr[185] = 14;
        bArr[186] = 3;
        bArr[187] = 18;
        bArr[188] = -10;
        bArr[189] = 14;
        bArr[190] = -12;
        bArr[191] = 12;
        bArr[192] = 6;
        bArr[193] = 69;
        bArr[194] = 2;
        bArr[195] = -4;
        bArr[196] = 4;
        bArr[197] = -16;
        bArr[198] = 7;
        bArr[199] = -1;
        bArr[200] = -53;
        bArr[201] = 55;
        bArr[202] = 9;
        bArr[203] = 9;
        bArr[204] = -8;
        bArr[205] = -10;
        bArr[206] = 20;
        bArr[207] = -14;
        bArr[208] = 0;
        bArr[209] = -52;
        bArr[210] = -14;
        bArr[211] = 0;
        bArr[212] = -1;
        bArr[213] = 18;
        bArr[214] = -13;
        bArr[215] = -67;
        bArr[216] = 88;
        bArr[217] = -4;
        bArr[218] = -8;
        bArr[219] = 12;
        bArr[220] = -14;
        bArr[221] = -3;
        bArr[222] = 2;
        bArr[223] = 11;
        bArr[224] = -6;
        bArr[225] = -42;
        bArr[226] = -25;
        bArr[227] = -14;
        bArr[228] = 0;
        bArr[229] = -1;
        bArr[230] = 18;
        bArr[231] = -13;
        bArr[232] = -67;
        bArr[233] = 83;
        bArr[234] = -12;
        bArr[235] = -3;
        bArr[236] = 4;
        bArr[237] = -2;
        bArr[238] = 2;
        bArr[239] = 11;
        bArr[240] = -6;
        bArr[241] = -68;
        bArr[242] = 11;
        bArr[243] = -37;
        bArr[244] = 21;
        bArr[245] = 9;
        bArr[246] = 6;
        bArr[247] = -26;
        bArr[248] = 30;
        bArr[249] = -14;
        bArr[250] = 3;
        bArr[251] = 3;
        bArr[252] = -20;
        bArr[253] = 18;
        bArr[254] = 20;
        bArr[255] = -11;
        bArr[256] = -45;
        bArr[257] = 73;
        bArr[258] = -6;
        bArr[259] = -4;
        bArr[260] = -41;
        bArr[261] = -68;
        bArr[262] = 48;
        bArr[263] = 3;
        bArr[264] = -2;
        bArr[265] = -11;
        bArr[266] = -40;
        bArr[267] = -25;
        bArr[268] = 16;
        bArr[269] = 1;
        bArr[270] = -3;
        bArr[271] = -2;
        bArr[272] = -5;
        bArr[273] = -1;
        bArr[274] = 20;
        bArr[275] = -10;
        bArr[276] = 7;
        bArr[277] = 0;
        bArr[278] = -29;
        bArr[279] = 18;
        bArr[280] = 20;
        bArr[281] = -11;
        bArr[282] = -45;
        bArr[283] = 3;
        bArr[284] = -2;
        bArr[285] = -11;
        bArr[286] = 3;
        bArr[287] = 15;
        bArr[288] = 1;
        bArr[289] = -82;
        bArr[290] = 71;
        bArr[291] = 13;
        bArr[292] = -2;
        bArr[293] = -1;
        bArr[294] = -76;
        bArr[295] = 34;
        bArr[296] = 35;
        bArr[297] = 18;
        bArr[298] = -10;
        bArr[299] = 14;
        bArr[300] = -12;
        bArr[301] = 12;
        bArr[302] = 6;
        bArr[303] = -88;
        bArr[304] = 46;
        bArr[305] = 21;
        bArr[306] = 14;
        bArr[307] = -12;
        bArr[308] = 7;
        bArr[309] = -1;
        bArr[310] = 14;
        bArr[311] = -55;
        bArr[312] = 16;
        bArr[313] = 1;
        bArr[314] = -3;
        bArr[315] = -2;
        bArr[316] = -5;
        bArr[317] = -1;
        bArr[318] = 20;
        bArr[319] = -10;
        bArr[320] = 7;
        bArr[321] = 0;
        bArr[322] = -24;
        bArr[323] = -11;
        bArr[324] = -4;
        bArr[325] = -9;
        bArr[326] = -11;
        bArr[327] = -4;
        bArr[328] = -67;
        bArr[329] = 71;
        bArr[330] = 13;
        bArr[331] = -2;
        bArr[332] = -1;
        bArr[333] = -76;
        bArr[334] = 34;
        bArr[335] = 46;
        bArr[336] = -9;
        bArr[337] = 15;
        bArr[338] = -2;
        bArr[339] = -5;
        bArr[340] = -4;
        bArr[341] = -67;
        bArr[342] = 48;
        bArr[343] = 5;
        bArr[344] = -50;
        bArr[345] = 49;
        bArr[346] = 35;
        bArr[347] = -2;
        bArr[348] = -11;
        bArr[349] = 3;
        bArr[350] = 15;
        bArr[351] = 1;
        bArr[352] = -56;
        bArr[353] = -2;
        bArr[354] = 20;
        bArr[355] = -18;
        bArr[356] = -64;
        bArr[357] = 69;
        bArr[358] = 6;
        bArr[359] = 10;
        bArr[360] = -81;
        bArr[361] = 74;
        bArr[362] = 11;
        bArr[363] = -82;
        bArr[364] = 11;
        bArr[365] = -37;
        bArr[366] = 21;
        bArr[367] = 9;
        bArr[368] = 6;
        bArr[369] = -29;
        bArr[370] = 18;
        bArr[371] = 20;
        bArr[372] = -11;
        bArr[373] = -38;
        bArr[374] = 48;
        bArr[375] = 1;
        bArr[376] = -3;
        bArr[377] = -2;
        bArr[378] = -5;
        bArr[379] = -1;
        bArr[380] = 20;
        bArr[381] = -10;
        bArr[382] = 7;
        bArr[383] = 0;
        bArr[384] = -36;
        bArr[385] = -4;
        bArr[386] = -9;
        stringTable = bArr;
        // With 23, decodeString(..., offset) yields 24 characters and offset + 4 yields 28.
        offset = 23;
    }

    /**
     * Decodes the three prefixes eagerly, so a bad table span fails here with an array exception
     * instead of later. The context must be non-null.
     */
    public AppEnvironmentChecker(Context context) {
        byte[] stringBytes = stringTable;
        this.storageRootPrefix = decodeString(188, stringBytes[89], -stringBytes[88]);
        this.appDataPrefix = decodeString(stringBytes[2], stringBytes[89], -stringBytes[25]);
        this.procPidPrefix = decodeString(256, stringBytes[34] - 1, stringBytes[24]);
        // Keeps the application-wide context rather than the given one, so an Activity passed in
        // is not held by this object.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Scans the running processes for the entry whose pid equals Process.myPid and returns its
     * name, pid and uid joined by decoded separators and ending in a decoded suffix. Returns the
     * empty string when no entry matches or when an exception is thrown inside the try, for
     * example from a null process list. isEnvironmentSafe relies on the uid appearing in decimal
     * in this text.
     */
    public static String describeCurrentProcess(Context context) {
        // The service name is decoded from the table. This lookup and cast sit before the try, so
        // an exception here reaches the caller.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(decodeString(181, 65, stringTable[43]));
        String current = "";
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                byte[] stringBytes = stringTable;
                decodeString(171, -stringBytes[45], stringBytes[22]);
                decodeString(258, stringBytes[76] - 1, stringBytes[343]);
                String processName = info.processName;
                decodeString(-stringBytes[54], stringBytes[53], stringBytes[122]);
                decodeString(141, offset + 4, stringBytes[122]);
                decodeString(147, stringBytes[47], stringBytes[53]);
                // Only the calling process's own entry is formatted. If the list held it more than
                // once, the last match would win.
                if (info.pid == android.os.Process.myPid()) {
                    int base = -stringBytes[20];
                    // The order is name, separator, pid, separator, uid, suffix. pid and uid are
                    // ints, so they appear as plain decimal digits that a later contains test can
                    // find.
                    current = info.processName + decodeString(252, stringBytes[11], stringBytes[41]) + info.pid + decodeString(base, base - 1, stringBytes[343]) + info.uid + decodeString(147, stringBytes[47], stringBytes[53]);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so the caller gets whatever current held when it
            // occurred, normally the empty string.
            e.getMessage();
        }
        return current;
    }

    /**
     * Looks up the app's data directory through PackageManager and tests it against a regular
     * expression decoded from the table. String.matches needs the whole path to match, not just
     * part of it. If the package is not found, the package name itself is tested instead. The
     * result is boxed; in isEnvironmentSafe a true result alone forces that method to return true.
     */
    public static Boolean checkDataDirPattern(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            // The variable is reused, so from here on packageName holds the data directory path,
            // not the package name.
            packageName = packageManager.getPackageInfo(packageName, 0).applicationInfo.dataDir;
            decodeString(348, stringTable[179], stringTable[4]);
            File filesDir = context.getFilesDir();
            decodeString(58, 65, stringTable[86]);
            filesDir.toString();
        } catch (PackageManager.NameNotFoundException e) {
            decodeString(97, -stringTable[243], -stringTable[20]);
        }
        return Boolean.valueOf(packageName.matches(decodeString(125, stringTable[89], stringTable[268])));
    }

    // Each character is the previous one plus a delta from the table, minus one.
    public static String decodeString(int s, int s2, int offsetParam) {
        // The output has offsetParam + 1 bytes. The first byte is 32 + s2, and the k-th later byte
        // adds table[4 + s + k] - 1 to the previous one, truncated to a byte. For example, s = 10
        // and offsetParam = 2 give three bytes, built from table[15] and table[16]. offsetParam
        // must be at least 0: with -1 the zero-length array fails on the first write, and below
        // that the array cannot be created.
        byte[] stringBytes = stringTable;
        byte[] bytes = new byte[offsetParam + 1];
        int position = 4 + s;
        int decryptedChar = 32 + s2;
        int index = 0;
        while (true) {
            int nextPosition = position + 1;
            bytes[index] = (byte) decryptedChar;
            if (index == bytes.length - 1) {
                // new String(bytes, 0) turns each byte into the char with high byte 0, so negative
                // bytes become chars 128 to 255. Interning lets equal decodes share one instance.
                return new String(bytes, 0).intern();
            }
            position = nextPosition;
            index++;
            // The shift by 0 leaves the sum unchanged. The int may leave the byte range, and only
            // its low 8 bits are kept on the next write.
            decryptedChar = ((decryptedChar + stringBytes[nextPosition]) - 1) >> 0;
        }
    }

    // Returns false only when every check matches the expected environment.
    public final boolean isEnvironmentSafe() {
        String uid = Utility.getUID();
        byte[] stringBytes = stringTable;
        decodeString(307, 65, stringBytes[170]);
        // Returned whenever any of the four checks fails. Only the case where all of them pass
        // replaces it with false.
        boolean defaultResult = true;
        // Uses the same arguments as procPidPrefix, so the uid string is tested against that
        // prefix.
        boolean uidHasPrefix = uid.startsWith(decodeString(256, stringBytes[34] - 1, stringBytes[24]));
        decodeString(359, stringBytes[58], offset);
        // Passing null asks for the app's top-level external files directory. It is null when
        // shared storage is unavailable, which triggers the fallback below.
        File externalFilesDir = this.appContext.getExternalFilesDir((String) null);
        if (externalFilesDir == null) {
            // The internal files directory then goes through the same two prefix tests as an
            // external path would.
            externalFilesDir = this.appContext.getFilesDir();
            decodeString(205, stringBytes[233], -stringBytes[88]);
            Utility.init();
            decodeString(222, stringBytes[233], stringBytes[89]);
            String externalStorageState = Environment.getExternalStorageState();
            byte[] utilityBytes = Utility.stringTable;
            if (!Utility.decodeString(utilityBytes[99], 219, utilityBytes[16]).equals(externalStorageState)) {
                Utility.decodeString(utilityBytes[99], 1220, utilityBytes[13]).equals(externalStorageState);
            }
        }
        // Reached only if both lookups gave null. The method then returns false without running
        // the uid or data directory checks.
        if (externalFilesDir == null) {
            return false;
        }
        String absolutePath = externalFilesDir.getAbsolutePath();
        decodeString(263, 65, stringBytes[89]);
        // Both prefixes must hold. The second test runs only after the first passes, and it uses
        // the same arguments as appDataPrefix.
        boolean startsWith = absolutePath.startsWith(decodeString(188, stringBytes[89], -stringBytes[88]));
        if (startsWith) {
            startsWith = absolutePath.startsWith(decodeString(stringBytes[2], stringBytes[89], -stringBytes[25]));
        }
        decodeString(237, stringBytes[58], stringBytes[89]);
        // Built before the uid lookup so that its text can be searched for the package uid. It is
        // empty if the process was not found.
        String describeCurrentProcess = describeCurrentProcess(this.appContext);
        decodeString(278, stringBytes[76] - 1, -stringBytes[278]);
        // Stays -1 when the lookup throws NameNotFoundException. The equality with Process.myUid
        // below then fails, because Android uids are non-negative.
        int appUID = -1;
        try {
            PackageManager packageManager = this.appContext.getPackageManager();
            String packageName = this.appContext.getPackageName();
            appUID = packageManager.getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException e) {
            // Any other runtime failure during the lookup ends the method with false and skips the
            // remaining checks.
            return false;
        }
        decodeString(147, stringBytes[34] - 1, -stringBytes[13]);
        int myUID = android.os.Process.myUid();
        decodeString(321, stringBytes[34] - 1, offset + 4);
        // The package uid must equal the running uid and also appear as text in the process
        // description. contains is a substring test, so the digits can also be found inside the
        // pid or the process name.
        boolean uidConsistent = appUID == myUID && describeCurrentProcess.contains(String.valueOf(appUID));
        decodeString(stringBytes[115], stringBytes[58], stringBytes[6]);
        // A true result here makes the combined test fail, because that test needs the pattern not
        // to match.
        boolean dataDirMatches = checkDataDirPattern(this.appContext);
        decodeString(stringBytes[44], stringBytes[58], stringBytes[89]);
        // For example, if the prefix, paths and uids all pass and the pattern does not match, the
        // result is false. Flipping any one of these four gives defaultResult, which is true.
        boolean result = (uidHasPrefix && startsWith && uidConsistent && !dataDirMatches) ? false : defaultResult;
        decodeString(stringBytes[170], stringBytes[58], stringBytes[170]);
        return result;
    }
}
