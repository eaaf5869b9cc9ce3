/*
 * Runs eight independent root probes and, if any one reports a hit, returns a list holding a
 * single ThreatInfo2 built from a decoded string. The probes cover file existence, scans of output
 * from external commands, installed packages, existing prefixed paths, a native file check and
 * non-empty directories. Every path, command and pattern comes from decodeString over the static
 * encodedStrings table. The constructor must run first: it merges the DetectionSettings lists with
 * the static defaults into the instance arrays that checkThreats reads.
 */
package com.caldefen.android;

import android.content.Context;


import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;
import com.caldefen.android.internal.vguard.util.Utility;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public final class RootDetector implements ThreatCheck {

    public Context context;
    public NativeThreatsChecker nativeChecker;
    public DetectionSettings settings;
    /**
     * Set only by the constructor: either the merged set or the static default array itself, never
     * null after construction.
     */
    public String[] packages;
    public String[] filePaths;
    public String[] suPaths;
    public String[] directoryPaths;

    // Rebuilds an obfuscated string from the encoded table
    public static String decodeString(int lastIndex, int offset, int start) {
        // Output length is lastIndex + 1 bytes. The first byte is start + 10, and each later byte
        // subtracts the next table entry, reading from offset + 5 onward. With lastIndex 2 and
        // offset 0, the bytes are start+10, that minus encodedStrings[5], then minus
        // encodedStrings[6]. A negative lastIndex, or a run past the table end, throws. new
        // String(bytes, 0) maps each byte to the char with that unsigned value, 0 to 255, and
        // intern returns the shared instance for equal text.
        byte[] bytes = new byte[lastIndex + 1];
        int value = start + 10;
        int index = offset + 4;
        for (int i = 0; ; i++) {
            bytes[i] = (byte) value;
            if (i == lastIndex) {
                return new String(bytes, 0).intern();
            }
            value -= encodedStrings[++index];
        }
    }

    /**
     * Not final, so assigning it changes the arguments of every decodeString call that reads it,
     * and so the text decoded. For example, mask & 0x17f is 102 and mask - 3 is 227 while mask is
     * 230.
     */
    public static int mask = 230;

    /**
     * Static fields initialise in textual order, so this table must stay declared above the
     * default arrays and processMatchers; otherwise their decodeString calls would read a null
     * table and class loading would fail.
     */
    public static final byte[] encodedStrings = {49, 38, 124, 113, -68, -6, 6, -1, 15, -8, 62, -73, 22, -7, -5, 63, -3,
            -53, 3, -19, 19, 50, -68, -2, -52, 2, -2, -5, 3, 54, -68, -2, -12, 2, 63, -75, 20, -7, 0, -3, -8, 18, -14,
            69, -69, -2, -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, -68, -2, -54, -15, 17, -80, 15, -19, 12, 72, -73,
            -10, 83, -77, -2, -6, 7, -6, 15, 1, 68, -87, 14, -11, 12, 72, -82, -5, 87, -80, 11, -13, 5, 4, -10, 0, 10,
            -6, 1, -5, 82, 1, -2, -6, 7, -6, 34, -19, 4, -3, -1, -13, 56, -53, 3, -19, 19, 50, -61, -3, 12, 2, -11, 61,
            -51, -7, -5, 63, -68, 17, -7, -5, 63, -68, -6, 6, -1, 15, -8, 62, -73, 22, -7, -5, -34, 5, 11, -13, 31, -2,
            18, -37, 3, 2, -8, -5, 3, 2, -8, 24, -34, 48, -51, 15, -10, -1, 1, 71, 12, -83, -2, 85, -70, -9, -6, 7, 10,
            54, 0, -16, 71, -53, -5, 7, -8, -5, 8, -3, -9, 13, 55, -69, -2, 5, 11, -13, -1, -2, -68, -6, 6, -1, 15, -8,
            62, -50, -15, 0, 65, -54, -16, 71, -53, -5, 7, -8, -5, 8, -3, -9, 13, 56, -70, -2, 5, 11, -13, -1, -2, 72,
            -4, 3, -51, -15, 5, 16, 2, -13, 78, -76, 7, -17, 17, -7, 76, -17, -9, 26, -51, -34, 5, 11, -13, 31, -2, 18,
            -37, 3, 2, -8, 27, 17, -51, -34, 5, 11, -13, 31, -2, 53, -67, -5, 3, 2, -8, 75, -68, -17, 3, 17, -19, 11,
            -6, 1, 51, 27, -53, -1, -17, 71, -68, -2, -12, 2, 63, -64, -1, -4, 11, -13, 15, -9, -6, 71, -51, -13, 10,
            -14, 3, 6, 5, 54, -69, -2, 71, -55, -7, 3, -11, 15, 3, -4, -8, -2, 1, -5, -2, 59, -51, -2, -6, 7, -6, 58,
            -51, 12, -18, -1, 15, -13, -12, 2, 63, -70, 12, -1, -9, 14, -12, 15, -17, -2, -5, 75, -69, -2, 5, 11, -13,
            -3, 2, 14, -13, -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, -68, -6, 6, -1, 15, -8, 62, -68, 15, 53, -73,
            22, -7, -5, 63, -68, -2, -68, -6, 6, -1, 15, -8, 62, -73, 22, -7, -5, 63, -68, -2, -68, -6, 6, -1, 15, -8,
            62, -51, -7, -5, -2, -6, 7, -6, -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, 1, -55, -19, 4, 69, -68, -2,
            -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, -72, 15, -1, 6, -5, -68, 17, -7, -5, -68, -6, 6, -1, 15, -8,
            62, -51, -7, -5, 63, -55, 5, -8, -3, -7, 18, -5, 1, 54, -68, -6, 6, -1, 15, -8, 62, -70, 2, 1, 67, -72, 18,
            56, -65, 9, 0, 1, 55, -69, 3, 0, -5, 69, -68, -2, -68, -6, 6, -1, 15, -8, 62, -68, 15, 53, -73, 22, -7, -5,
            63, -5, 3, 2, -8, 37, -41, -3, 32, -29, 0, -5, 38, -19, -19, 11, -13, 17, 56, -5, -53, 3, -19, 19, 50, -61,
            -3, 12, 2, -11, 61, -51, -7, -5, 63, -68, -2, -68, -2, 7, -18, 47, -29, -4, -8, -2, 1, 27, -34, 3, -4, -8,
            -2, 1, -5, -2, -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, -55, 5, -8, -3, -7, 18, -5, 1, 54, -68, -2, -71,
            17, -9, 10, -11, -3, 67, -51, -7, -5, -2, 27, -68, -6, 6, -1, 15, -8, 62, -51, -7, -5, 63, 1, -55, -19, 4,
            69, -12, 2, 63, -64, -1, -4, 11, -13, 15, -9, -6, 71, -51, -13, 10, -14, 3, 6, 5, 54, -69, -2, -53, 3, -19,
            19, 50, -61, -3, 12, 2, -11, 61, -53, 3, -19, 19, 50, -61, -3, 12, 2, -11, 61, -73, 22, -7, -5, 63, -12, 2,
            63, -70, 5, -1, 6, -5, 7, -6, -9, 2, 71, -63, 12, -6, -2, -10, 8, -62, 12, -6, -2, -10, 8, 60, -65, 8, 0,
            -62, 12, -6, -2, -10, 8, -68, -2, 70, -51, -7, -5, 63, -68, -2, -53, 3, -19, 19, 50, -61, -3, 12, 2, -11,
            61, -73, 22, -7, -5, 63, -68, -2, -68, 17, -7, -5, 63, -68, -2, -68, -6, 6, -1, 15, -8, 62, -70, 2, 1, 67,
            -72, 18, 56, -65, 9, 0, 1, 55, -69, 3, 0, -5, 69, -53, 3, -19, 19, 50, -61, -3, 12, 2, -11, 61, -68, -2,
            -68, -6, 6, -1, 15, -8, 62, -68, 17, -7, -5, -53, 3, -19, 19, 50, -50, -15, 0, 65, -54, -16, 71, -53, -5, 7,
            -8, -5, 8, -3, -9, 13, 56, -70, -2, 5, 11, -13, -1, -2, 72, -4, 3, -51, -15, 5, -12, 2, 63, -61, -4, -6, 2,
            11, -1, -2, 7, -17, 1, 0, 19, 51, -69, -2, 5, 11, -13, -3, 2, 14, -13, -68, -6, 6, -1, 15, -8};

    /**
     * Returns true at the first path that exists; a null or empty array gives false without
     * touching the file system.
     */
    public static boolean anyFileExists(String[] filePaths) {
        if (filePaths == null || filePaths.length <= 0) {
            return false;
        }

        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists())
                return true;
        }
        return false;
    }

    public static boolean anyPrefixedFileExists(String[] prefixes) {
        // This suffix is decoded with the same arguments as the second command word in
        // checkSuCommand and the suffix in checkSuFiles, so all three use identical text.
        String shellPath = decodeString(encodedStrings[76], encodedStrings[76] | 0x254, 105);
        if (prefixes == null || prefixes.length <= 0) {
            return false;
        }

        for (String prefix : prefixes) {
            // Each prefix is joined directly to the suffix with no separator added; a null prefix
            // would become the text "null" through string concatenation.
            String fullPath = prefix + shellPath;
            File file = new File(fullPath);
            if (file.exists()) {
                decodeString(encodedStrings[87], 136, -encodedStrings[11]);
                return true;
            }
        }
        return false;
    }

    public static boolean anyDirectoryNonEmpty(String[] directoryPaths) {
        if (directoryPaths == null) {
            return false;
        }

        // Unlike the other probes there is no early return, so every directory is listed even
        // after a hit, and the result is true if any one had an entry.
        boolean result = false;
        for (String path : directoryPaths) {
            File dir = new File(path);
            // Check if it's a directory and exists
            if (dir.exists() && dir.isDirectory()) {
                // List files and check if the array is not null and not empty
                File[] files = new File(path).listFiles();
                // listFiles returns null on an I/O error, so an unreadable directory counts as
                // empty rather than as a hit.
                if (files != null && files.length > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean checkProcessList() {
        boolean result = false;
        decodeString(encodedStrings[87], 136, -encodedStrings[11]);
        decodeString(encodedStrings[93], 548, 94);
        try {
            // The command is a single decoded string given to ProcessBuilder as one argument; if
            // it cannot start, the IOException leaves the result false.
            Process process = new ProcessBuilder(decodeString(encodedStrings[76],
                    encodedStrings[87], mask & 0x17f)).start();
            try (Scanner scanner = new Scanner(new DataInputStream(
                    process.getInputStream()))) {
                // The first output line is dropped before matching, so a match on that line alone
                // is never reported.
                if (scanner.hasNextLine())
                    scanner.nextLine();
                // hasNext looks for a token, so if only blank or whitespace lines remain, the loop
                // ends without reading them.
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    if (line.contains(decodeString(encodedStrings[73], 558, 90)) ||
                            line.contains(decodeString(encodedStrings[36], 312, 90))) {
                        decodeString(encodedStrings[87], 136, -encodedStrings[11]);
                        result = true;

                        break;
                    }
                }
            }
        } catch (IOException e) {
            decodeString(encodedStrings[87], 136, -encodedStrings[11]);
            decodeString(encodedStrings[87], 136, -encodedStrings[11]);
        }
        return result;
    }

    private String[] mergeArrays(String[] customArray, String[] defaultArray) {
        // When no custom values are given, the default array itself is returned, not a copy.
        String[] resultArray = defaultArray;
        // A non-empty custom list is unioned with the defaults through a HashSet, so duplicates
        // and nulls are dropped and order is lost. For example, {"a","b"} with {"b","c"} yields
        // three entries in hash order.
        if (customArray != null &&
                customArray.length > 0) {
            // unique value only
            Set<String> set =
                    unionSets(customArray, defaultArray);
            // set 2 array
            resultArray = set.toArray(new String[set.size()]);
        }

        return resultArray;
    }

    public static String[] readPsOutput() {
        InputStream output = null;
        try {
            // If the command cannot start, output stays null and the method returns an empty
            // array.
            output = Runtime.getRuntime()
                    .exec(decodeString(encodedStrings[90],
                            encodedStrings[90] | 0x193, 99)).getInputStream();
        } catch (IOException e) {
            decodeString(encodedStrings[87], 136, -encodedStrings[11]);
            decodeString(encodedStrings[87], 94, 99);
            e.getMessage();
        }

        if (output == null) {
            return new String[0];
        }

        String text = "";
        try (Scanner s = new Scanner(output)) {
            // Only the first token under the decoded delimiter pattern is kept. On empty output,
            // next() throws, the catch keeps text as "", and the split then returns a one-element
            // array holding "", not an empty array.
            text = s.useDelimiter(decodeString(encodedStrings[76], 598, encodedStrings[97])).next();
        } catch (Exception e) {
            decodeString(encodedStrings[87], 136, -encodedStrings[11]);
            decodeString(encodedStrings[87], 94, 99);
            e.getMessage();
        }

        if (text != null) {
            return text.split(decodeString(encodedStrings[38], encodedStrings[257], encodedStrings[38]));
        }
        return new String[0];
    }

    private boolean checkProcessMatches(final String[] processMatchers) {
        boolean result = false;
        // Each element is one piece of the split output from readPsOutput; the parameter here is
        // the static processMatchers array passed in by checkThreats.
        String[] processes = readPsOutput();
        if (processes.length > 0) {
            processLoop:
            for (String process : processes) {
                if (process == null)
                    continue;
                // Lines are split into columns with a decoded pattern, and only column 1 and
                // column 3 are read below, hence the minimum of four columns.
                String[] getCol = process.split(decodeString(encodedStrings[38], encodedStrings[38] | 0xe3,
                        encodedStrings[12]));
                if (getCol.length < 4)
                    continue;
                if (getCol[1] != null && getCol[3] != null &&
                        processMatchers != null &&
                        processMatchers.length > 0) {
                    for (String matcher : processMatchers) {
                        // Column 1 is compared case-insensitively against each matcher; only a
                        // matching line has its column 3 split further.
                        if (!getCol[1].equalsIgnoreCase(matcher)) {
                            continue;
                        }

                        // Column 3 is cut into pieces by another decoded pattern, and a hit needs
                        // one piece to equal a fixed decoded value, ignoring case.
                        String cmd = getCol[3];
                        String[] commands =
                                cmd.split(decodeString(encodedStrings[38], encodedStrings[38] | 0x197,
                                        encodedStrings[103]));
                        for (String command : commands) {
                            if (command.equalsIgnoreCase(
                                    decodeString(encodedStrings[76], 528, 104))) {
                                decodeString(encodedStrings[87], 136, -encodedStrings[11]);
                                decodeString(encodedStrings[519], mask >>> 2, encodedStrings[12]);
                                result = true;
                                // This ends the scan with the result set to true, so later lines
                                // cannot reset it.
                                break processLoop;
                            }
                        }
                    }
                }
                // a line with enough columns but no match keeps the result false
                result = false;
            }
        }

        return result;
    }

    public static boolean checkSuCommand() {
        boolean result = false;
        Process process = null;
        try {
            // Runs a two-word command whose second word equals the suffix used by the path probes;
            // a failure to start returns false at once.
            process = Runtime.getRuntime().exec(new String[]{
                    decodeString(encodedStrings[232], 429, encodedStrings[519]),
                    decodeString(encodedStrings[76], encodedStrings[76] | 0x254, 105)});
        } catch (IOException e) {
            return result;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String output = in.readLine();
            // Any first line counts as a hit, including an empty one, because readLine returns
            // null only at end of stream.
            if (output != null) {
                decodeString(encodedStrings[87], 136, -encodedStrings[11]);
                decodeString(encodedStrings[156], 147, 89);
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private boolean checkSuFiles() {
        boolean result = false;
        // Needs a native checker and at least one prefix; otherwise it reports false without
        // calling native code.
        if (this.nativeChecker != null &&
                this.suPaths != null && this.suPaths.length > 0) {
            String path = decodeString(encodedStrings[76],
                    encodedStrings[76] | 0x254, 105);
            // Each prefix gets the same decoded suffix as in anyPrefixedFileExists; the native
            // call receives both the array and its length.
            String[] fullPaths = new String[this.suPaths.length];
            for (int i = 0; i < fullPaths.length; i++) {
                fullPaths[i] = new StringBuilder().append(this.suPaths[i]).append(path).toString();
            }
            result = this.nativeChecker.checkForSuFilesNative(fullPaths, fullPaths.length);
            decodeString(encodedStrings[87], 136, -encodedStrings[11]);
            decodeString(encodedStrings[41], encodedStrings[41] | 0x1ec, 89);
        }
        return result;
    }


    /**
     * customArray must be non-null because the loop iterates it directly; mergeArrays only calls
     * this after checking it is non-empty, while defaultArray may be null or empty.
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

    public RootDetector(Context context, DetectionSettings settings,
                        NativeThreatsChecker nativeChecker) {
        // Each merged array is built once here, so later changes to the settings object do not
        // reach this instance.
        this.context = context;
        this.nativeChecker = nativeChecker;
        this.settings = settings;

        if (this.settings != null) {
            packages = mergeArrays(this.settings.rootPackages, defaultPackages);
            filePaths = mergeArrays(this.settings.rootFilePaths, defaultFilePaths);
            suPaths = mergeArrays(this.settings.suPaths, defaultSuPaths);
            directoryPaths = mergeArrays(this.settings.rootDirectories, defaultDirectoryPaths);
        } else {
            // Without settings, the fields share the static default arrays, so writing into their
            // elements would alter the defaults for every other instance.
            packages = defaultPackages;
            filePaths = defaultFilePaths;
            suPaths = defaultSuPaths;
            directoryPaths = defaultDirectoryPaths;
        }
    }

    /**
     * Passed to Utility.hasAnyPackage as a list; a hit on any one entry marks a threat.
     */
    public static final String[] defaultPackages = {
            decodeString(encodedStrings[12], 615, 89),
            decodeString(encodedStrings[257] + 1, (encodedStrings[257] + 1) | 0x100, 89),
            decodeString(encodedStrings[20], 171, 91),
            decodeString(encodedStrings[244] - 1, 816, 89),
            decodeString(encodedStrings[156] - 1, 332, 89),
            decodeString(encodedStrings[79],
                    encodedStrings[257], 89),
            decodeString(encodedStrings[20], 664, 89)};

    public static final String[] defaultFilePaths = {
            decodeString(encodedStrings[103] + 1, 781,
                    encodedStrings[519]),
            decodeString(encodedStrings[519], 190, encodedStrings[519])
    };

    /**
     * Used as prefixes by both anyPrefixedFileExists and checkSuFiles, each joined to the same
     * decoded suffix.
     */
    public static final String[] defaultSuPaths = {
            decodeString(encodedStrings[87], 637, encodedStrings[519]),
            decodeString(encodedStrings[8], 105, encodedStrings[519]),
            decodeString(encodedStrings[232], 648, encodedStrings[519]),
            decodeString(encodedStrings[89], 120, encodedStrings[519]),
            decodeString(encodedStrings[87], 355, encodedStrings[519]),
            decodeString(encodedStrings[232], encodedStrings[232] | 0x247, encodedStrings[519]),
            decodeString(encodedStrings[36], 449, encodedStrings[519]),
            decodeString(encodedStrings[8], encodedStrings[8] | 0x1e0, encodedStrings[519]),
            decodeString(encodedStrings[156], encodedStrings[156] | 0x2c5, encodedStrings[519]),
            decodeString(encodedStrings[65], encodedStrings[7], encodedStrings[519]),
            decodeString(encodedStrings[93], encodedStrings[93] | 0x2a1, encodedStrings[519]),
            decodeString(encodedStrings[183], encodedStrings[20], encodedStrings[519]),
            decodeString(encodedStrings[61], encodedStrings[61] | 0x200, encodedStrings[519]),
            decodeString(encodedStrings[186], 757, encodedStrings[519]),
            decodeString(encodedStrings[41], 708, encodedStrings[519]),
            decodeString(encodedStrings[73], encodedStrings[65], encodedStrings[519]),
            decodeString(encodedStrings[12], 565, encodedStrings[519]),
            decodeString(encodedStrings[41], encodedStrings[41] | 0x189, encodedStrings[519]),
            decodeString(encodedStrings[489], encodedStrings[489] | 0x2b2, encodedStrings[519]),
            decodeString(encodedStrings[73], 726, encodedStrings[519]),
            decodeString(encodedStrings[6], encodedStrings[6] | 0x110, encodedStrings[519]),
            decodeString(encodedStrings[79], encodedStrings[79] | 0x171, encodedStrings[519]),
            decodeString(encodedStrings[244], 469, encodedStrings[519]),
            decodeString(encodedStrings[61], 366, encodedStrings[519]),
            decodeString(encodedStrings[186], -encodedStrings[520], encodedStrings[519])
    };

    public static final String[] defaultDirectoryPaths = {
            decodeString(encodedStrings[25], encodedStrings[25] | 0x220,
                    encodedStrings[519]),
            decodeString(encodedStrings[6], 693, encodedStrings[519])
    };

    /**
     * Public and not final, so reassigning it changes what checkProcessMatches compares against
     * for every instance.
     */
    public static String[] processMatchers = {
            decodeString(encodedStrings[6], 841, encodedStrings[519]),
            decodeString(encodedStrings[93], 397,
                    encodedStrings[519]),
            decodeString(encodedStrings[87], 770, encodedStrings[519]),
            decodeString(encodedStrings[87], encodedStrings[2] + 1, encodedStrings[519]),
            decodeString(encodedStrings[93], encodedStrings[93] | 0x241, encodedStrings[519]),
            decodeString(encodedStrings[90], encodedStrings[90] | 0x1b9, encodedStrings[519]),
            decodeString(encodedStrings[18], encodedStrings[29], encodedStrings[519])
    };

    @Override
    public final List checkThreats() {
        // Raw list, left empty when no probe hits and holding exactly one entry otherwise.
        List threats = new ArrayList();
        // Records a status entry through the shared AppState handler before any probe runs, so
        // that handler must already be set.
        AppState.databaseHandler.updateStatus(AppState.databaseName,
                decodeString(
                        encodedStrings[244] - 1, mask - 3, 105), true);
        // Each probe stores its own result before the combined test, so all eight always run; none
        // is skipped after an earlier hit.
        boolean fileFound = anyFileExists(filePaths);
        boolean processListFound = checkProcessList();
        boolean packageFound = Utility.hasAnyPackage(context,
                Arrays.asList(packages));
        boolean wildValueFound =
                anyPrefixedFileExists(suPaths);
        boolean suCommandFound = checkSuCommand();
        boolean suFSChecker = checkSuFiles();
        boolean directoryChecker = anyDirectoryNonEmpty(directoryPaths);
        boolean processMatchesFound = checkProcessMatches(processMatchers);
        if (fileFound || processListFound ||
                packageFound || wildValueFound ||
                suCommandFound ||
                suFSChecker ||
                directoryChecker ||
                processMatchesFound) {
            // However many probes hit, only one threat entry is added, built from a single decoded
            // string.
            threats.add(ThreatInfo2.fromJson(decodeString(encodedStrings[87], 136, -encodedStrings[11])));
        }
        decodeString(encodedStrings[244], 252, mask & 0x15b);
        return threats;
    }
}
