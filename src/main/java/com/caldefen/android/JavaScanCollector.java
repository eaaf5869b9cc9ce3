/*
 * Runs a fixed series of Java-side threat checks and merges what they report into one list. The
 * constructor builds all six check objects up front, giving the shared NativeThreatsChecker to the
 * SUID/SGID, port and dex checks. checkThreats calls them in a fixed order and appends each result
 * to one ArrayList. Before the first check and after each later one, it writes a status entry to
 * AppState.databaseHandler under AppState.databaseKey. The label for that entry is built by decode
 * from DATA. Two checks run only when a runtime condition holds.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Build;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;
import com.caldefen.android.internal.vguard.engine.checks.FuncPtrCheck;
import com.caldefen.android.internal.vguard.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class JavaScanCollector
implements ThreatCheck {
    /**
     * Byte table read only by decode; checkThreats passes bytes taken from fixed indices as
     * decode's arguments.
     */
    public static final byte[] DATA;
    public SuidSgidCheck suidSgidCheck;
    public FuncPtrCheck funcPtrCheck;
    public PortScanner portScanner;
    public DeviceAdminCheck deviceAdminCheck;
    public DuplicateEntryChecker duplicateEntryChecker;
    public DexIntegrityChecker dexIntegrityChecker;

    static {
        byte[] table = new byte[]{104, 18, -31, -10, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -38, -31, 7, 2, 1, -7, 44, -31, -15, 15, 8, 0, 38, -33, -7, 6, -3, 45, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 54, 28, -81, 1, 21, -15, 0, 17, 3, 70, -74, 9, -15, 19, -5, 78, -17, 21, -65, -3, 5, 4, -6, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -49, 0, 20, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -32, -40, -7, 18, 5, -11, -7, 45, -18, -16, 1, 17, -11, 41, -24, -18, 54, -49, 10, 6, -1, 8, -9, 51, -35, 5, 4, -6, 77, -66, -9, 3, 11, -23, -15, 19, -5, 78, -17, 21, -66, -15, 5, 19, -17, 13, -4, 3, 53, 29, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -36, -45, 9, 13, 21, -34, 4, 49, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -31, -45, 2, 35, -19, 1, -17, 55, -35, 5, 4, -6, 77, -66, -9, 3, 11, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -17, -5, 28, -46, -29, -1, 0, 3, 50, -35, 5, 4, -6, 77, -66, -9, 3, 11};
        DATA = table;
    }

    /**
     * Every check is built here, whether or not checkThreats will later run it on this device.
     */
    public JavaScanCollector(Context context, NativeThreatsChecker checker) {
        this.suidSgidCheck = new SuidSgidCheck(checker);
        this.funcPtrCheck = new FuncPtrCheck();
        this.portScanner = new PortScanner(context, checker);
        this.deviceAdminCheck = new DeviceAdminCheck(context);
        this.duplicateEntryChecker = new DuplicateEntryChecker(context);
        this.dexIntegrityChecker = new DexIntegrityChecker(context, checker);
    }

    // Decodes an obfuscated string from the embedded byte table.
    public static String decode(int valueOffset, int start, int lengthOffset) {
        // The result has 47 - lengthOffset bytes, so lengthOffset 40 gives 7. The first byte is
        // valueOffset * 39 + 76, so valueOffset 0 gives 76. position starts at start + 4 but is
        // incremented before the first read, so the first table read is at start + 5. Each later
        // byte is the previous value minus table[position] plus 2. With 76 and a table byte of 10,
        // the next byte is 68. A lengthOffset of 47 or more leaves no room for the first byte and
        // throws.
        int length = 47 - lengthOffset;
        byte[] table = DATA;
        int value = valueOffset * 39 + 76;
        int position = start + 4;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            chars[index] = (byte)value;
            ++position;
            if (index == last) break;
            ++index;
            value = value - table[position] + 2;
        }
        // The deprecated String(byte[], hibyte) constructor with hibyte 0 maps each byte to a char
        // from 0 to 255. intern returns the canonical instance for equal strings.
        return new String(chars, 0).intern();
    }

    @Override
    public final List checkThreats() {
        DatabaseHandler database = AppState.databaseHandler;
        String key = AppState.databaseKey;
        byte[] table = DATA;
        byte value = table[21];
        // This status write happens before any check runs. Every later status label reuses
        // table[21] as its valueOffset and varies only start and length.
        database.updateStatus(key, JavaScanCollector.decode(value, value | 0x26, table[85]), true);
        ArrayList list = new ArrayList<>();
        list.addAll(this.suidSgidCheck.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], -table[65], table[51]), true);
        list.addAll(this.funcPtrCheck.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], table[21] | 0x98, -table[117]), true);
        // The port scanner and its status update are skipped from API level 22 upward.
        if (Build.VERSION.SDK_INT < 22) {
            list.addAll(this.portScanner.checkThreats());
            AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], table[21] | 0xd4, table[1]), true);
        }
        list.addAll(this.deviceAdminCheck.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], table[128], table[32]), true);
        list.addAll(this.duplicateEntryChecker.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], 90, table[28]), true);
        byte[] utilityTable = Utility.DATA;
        // Runs the dex integrity check only when the first digit of the decoded system property is below 2.
        if ((Character.getNumericValue(System.getProperty(Utility.decode(utilityTable[70], -utilityTable[10], utilityTable[6])).charAt(0)) >= 2 ? 1 : 0) == 0) {
            // Character.getNumericValue returns -1 for a non-digit first character, so that case
            // also passes the test and the dex check runs.
            list.addAll(this.dexIntegrityChecker.checkThreats());
            AppState.databaseHandler.updateStatus(AppState.databaseKey, JavaScanCollector.decode(table[21], table[21] | 0xb6, -table[117]), true);
        }
        byte finalValue = table[28];
        JavaScanCollector.decode(finalValue, finalValue | 0x88, table[157]);
        // The list holds every result in the order the checks ran; checks that were skipped add
        // nothing.
        return list;
    }
}
