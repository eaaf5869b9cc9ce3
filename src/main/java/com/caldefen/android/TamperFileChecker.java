/*
 * Reports tampering when any configured file path exists or any listed package is installed,
 * returning a list with at most one ThreatInfo2 parsed from a decoded string. The constructor
 * merges the DetectionSettings lists with the static defaults into filePaths and packageNames, and
 * checkThreats reads those fields after recording a status entry through AppState. All strings
 * come from decodeString over the encodedData table.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TamperFileChecker implements ThreatCheck {

    public Context context;
    public DetectionSettings settings;
    public String[] filePaths;
    public String[] packageNames;

    // Rebuilds an obfuscated string from the encoded table
    public static String decodeString(int offset, int start, int lengthAdjust) {
        // Output length is 32 - lengthAdjust. The first byte is start + 47, and each later byte
        // adds the next table entry minus 3, reading from offset + 5 onward. A lengthAdjust of 29
        // gives three bytes; 32 or more makes the length zero or negative and throws.
        int length = 32 - lengthAdjust;
        byte[] bytes = new byte[length];
        int value = start + 47;
        int index = offset + 4;
        for (int i = 0; ; i++) {
            bytes[i] = (byte) value;
            if (i + 1 == length) {
                return new String(bytes, 0).intern();
            }
            value += encodedData[++index] - 3;
        }
    }

    /**
     * Not final and used in decode arguments: seed << 2 is 68, seed | 12 is 29 and seed | 0x8e is
     * 159 while seed is 17.
     */
    public static int seed = 17;

    /**
     * Must stay declared above defaultPaths and defaultFileNames, since static initialisers run in
     * textual order and those arrays decode from it.
     */
    public static final byte[] encodedData = {52, 21, 31, -103, 71, 9, -3, 4, -12, 11, -59, 53, 18, 3, -62, 39, 37, -2, -8, 16, 6, 1, -11, 16, -65, 54, 18, -2, 4, -52, 71, 0, -10, 23, -69, 54, 16, -7, 17, 0, -3, -2, -51, 77, -5, 2, 7, -11, 2, -51, 62, 8, 8, 4, -16, 14, 3, -4, 16, 15, 1, -60, 57, 4, 20, -18, 6, 21, -18, 16, -8, 5, -52, 71, 0, 3, 8, -14, 12, 6, -11, 13, -24, -14, 54, 37, -2, -8, 16, -26, 33, -11, 16, -79, 70, 8, 0, 1, 11, -72, 71, 20, 0, -14, 22, -8, 9, 2, -48, -24, -13, 1, 16, -75, 79, -4, 20, -14, 10, -73, 20, 12, -23, 54, 37, -2, -8, 16, -26, 33, -11, 16, -44, 40, 0, 1, 11, 15, 1, -60, 57, 4, 20, -18, 6, 21, -18, 16, -8, 5, -52, 71, 0, 3, 8, -14, 12, 6, -11, 13, 8, -1, 12, 1, 15, 1, -60, 79, -22, 5, 8, 14, 0, 2, 2, -4, -54, 73, -12, 11, 6, 5, 0, 3, 8, 1, -10, 11, 5, 10, -14, 8, -5, 15, 1, -60, 59, 12, 6, -2, 15, -14, 8, -60, 61, 4, -2, 4, 16, 0, 3, 8, 15, 1, -60, 72, -15, 23, 0, -6, 5, -58, 72, 5, -16, 20, 4, 1, -14, 22, -12, 15, 1, -60, 54, 15, 6, -5, 10, 6, -14, 21, -66, 61, 4, -2, 4, 11, 15, -4, 0, 3, 8, 37, -2, -8, 16, -26, 33, -11, 16, -44, 40, 0, 1, 11};

    public static final String[] defaultPaths = {
            decodeString(encodedData[161], encodedData[31], encodedData[46])};

    /**
     * Despite the name, these entries end up in packageNames and are checked as installed
     * packages.
     */
    public static String[] defaultFileNames = {
            decodeString(encodedData[25], encodedData[0], encodedData[51]),
            decodeString(encodedData[33], encodedData[11],
                    encodedData[31]),
            decodeString(207, encodedData[0], encodedData[78]),
            decodeString(132, encodedData[0], encodedData[7]),
            decodeString(seed | 0x8e, encodedData[0], encodedData[45]),
            decodeString(226, encodedData[0], encodedData[5]),
            decodeString(188, encodedData[0], encodedData[78])};

    public TamperFileChecker(Context context, DetectionSettings settings) {
        this.context = context;
        this.settings = settings;
        // Custom lists are merged with the defaults once here; null settings leave the fields
        // sharing the static arrays by reference.
        if (this.settings != null) {
            filePaths = mergeArrays(this.settings.tamperFilePaths, defaultPaths);
            packageNames = mergeArrays(this.settings.tamperPackages, defaultFileNames);
        } else {
            filePaths = TamperFileChecker.defaultPaths;
            packageNames = TamperFileChecker.defaultFileNames;
        }
    }

    /**
     * Returns the default array itself when no custom values are given, otherwise a deduplicated,
     * null-free union in hash order.
     */
    private String[] mergeArrays(String[] customArray, String[] defaultArray) {
        String[] resultArray = defaultArray;
        if (customArray != null &&
                customArray.length > 0) {
            Set<String> set = unionSets(customArray, defaultArray);
            resultArray = set.toArray(new
                    String[set.size()]);
        }

        return resultArray;
    }

    /**
     * customArray must be non-null, as the loop iterates it directly; mergeArrays checks this
     * before calling.
     */
    public static HashSet<String> unionSets(String[] customArray, String[] defaultArray) {
        HashSet<String> set = new HashSet<>();
        for (String element : customArray) {
            if (element != null) {
                set.add(element);
            }
        }

        if (defaultArray != null && defaultArray.length > 0) {
            for (String element : defaultArray) {
                if (element != null) {
                    set.add(element);
                }
            }
        }
        return set;
    }

    /**
     * Null entries are skipped, and the first existing path ends the scan with true.
     */
    private boolean anyFileExists() {
        if (filePaths != null && filePaths.length > 0) {
            boolean result = false;
            for (String filePath : filePaths) {
                if (null != filePath) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        return true;
                    }
                }
            }
            return result;
        }
        return false;
    }

    @Override
    public final List checkThreats() {
        List threats = new ArrayList();
        // The status entry is recorded before either check runs, so AppState.databaseHandler must
        // be set.
        AppState.databaseHandler.updateStatus(AppState.databaseName, decodeString(
                105, seed << 2, encodedData[7]), true);
        boolean fileFound = anyFileExists();
        boolean packageFound = Utility.hasAnyPackage(context,
                Arrays.asList(packageNames));
        // Both checks always run, because each result is stored first; either one alone adds the
        // single threat entry.
        if (fileFound || packageFound) {
            threats.add(ThreatInfo2.fromJson(decodeString(248,
                    encodedData[16] - 1, encodedData[12])));
        }
        decodeString(encodedData[43], seed | 12, encodedData[13]);
        return threats;
    }

}
