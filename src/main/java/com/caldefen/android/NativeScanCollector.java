/*
 * Collects native-side threat results, such as build tags, tamper files, root indicators and
 * packages, into one list. The constructor first reads detection settings from the section of
 * AppState.config whose key decode builds. The same settings object goes to both TamperFileChecker
 * and RootDetector. PackageScanner instead receives the JSONObject passed to the constructor.
 * checkThreats runs the four checks in order and records a status entry through
 * AppState.databaseHandler after each one. decode builds every key and label from DATA, and
 * toStringArray turns the JSON arrays into String arrays.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeScanCollector
implements ThreatCheck {
    /**
     * Mutable static field, read only in toStringArray's error path as seed >>> 1, which is 112
     * for the initial 225.
     */
    public static int seed = 225;
    public static final byte[] DATA;
    public PackageScanner packageScanner;
    public BuildTagsCheck buildTagsCheck;
    public TamperFileChecker tamperFileChecker;
    public RootDetector nativeCheck;

    static {
        byte[] table = new byte[]{19, 94, -47, 98, 0, 7, 13, -11, 21, -20, 4, 16, -11, 21, 0, -13, 7, 14, -15, 17, -17, 14, -9, 0, 24, -1, -5, -3, 17, -15, 17, -17, 14, -9, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -15, -7, 28, -49, -32, 7, 13, -11, 33, 0, 20, -35, 5, 4, -6, 77, -66, -9, 3, 11, 5, 2, -3, 23, -2, -7, -1, 16, -8, 4, -3, 9, 10, 0, -13, 2, -1, -23, -15, 19, -5, 31, -29, 11, 36, -35, 5, 4, -6, 18, 4, -11, 54, 28, -81, 1, 21, -15, 0, 17, 3, 70, -74, 9, -15, 19, -5, 78, -15, 19, -65, -3, 5, 4, -6, 0, 24, -7, 1, 7, 1, 8, -15, 17, -17, 14, -9, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -15, -7, 28, -48, -27, 2, -3, 17, 3, 23, -2, 19, -49, 14, -1, 10, 35, -35, 5, 4, -6, 77, -66, -9, 3, 11, 0, 24, 0, -13, 2, -1, 4, -13, 50, -27, -17, 21, 29, -42, 5, 4, 37, -39, 6, 3, 47, -47, 2, 19, -22, 65, 0, 24, 0, -13, 7, 14, -15, 17, -17, 14, -9, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -15, -7, 28, -49, -32, 7, 13, -11, 31, -28, 16, -11, 49, -35, 5, 4, -6, 77, -66, -9, 3, 11, -27, 2, -3, 50, -31, -13, 17, 4, -15, 13, -4, 3, 4, -13, 36, -27, 2, -3, 50, -31, -13, 17, 4, -15, 13, -4, 3, 44, -27, -17, 21, 41, -23, -15, 19, -5, 78, -15, 19, -66, -15, 5, 19, -17, 13, -4, 3, 53, 29, 18, 4, -11, 80, -74, 9, -15, 19, -5, 78, -15, -7, 28, -43, -18, -9, -9, 24, -15, 15, 36, -35, 5, 4, -6, 77, -66, -9, 3, 11};
        DATA = table;
    }

    public NativeScanCollector(Context context, NativeThreatsChecker checker, JSONObject object) {
        // readConfig runs before the checks are built. When it returns null, both
        // TamperFileChecker and RootDetector receive null settings.
        DetectionSettings config = this.readConfig();
        this.packageScanner = new PackageScanner(context, object);
        this.buildTagsCheck = new BuildTagsCheck();
        this.tamperFileChecker = new TamperFileChecker(context, config);
        this.nativeCheck = new RootDetector(context, config, checker);
    }

    // Decodes an obfuscated string from the embedded byte table.
    public static String decode(int lengthOffset, int valueOffset, int start) {
        // The result has 37 - lengthOffset bytes. The first byte is 115 - valueOffset, so
        // valueOffset 0 gives 115. Reading starts at table[285 - start], and each later byte is
        // the previous value minus that entry plus 2, moving forward one entry per byte. A length
        // of 1 returns after writing the first byte, without touching the table.
        int length = 37 - lengthOffset;
        int value = 115 - valueOffset;
        byte[] table = DATA;
        int position = 285 - start;
        byte[] chars = new byte[length];
        int index = 0;
        while (true) {
            int next = index + 1;
            chars[index] = (byte)value;
            if (next == length) break;
            value = value - table[position] + 2;
            ++position;
            index = next;
        }
        return new String(chars, 0).intern();
    }

    public static String[] toStringArray(JSONArray array) {
        String[] result;
        // A null or empty JSONArray yields null rather than a zero-length array, so callers must
        // handle null for "no entries".
        if (array != null && array.length() > 0) {
            result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                try {
                    // If one element cannot be read as a string, its slot stays null and the loop
                    // continues with the next index.
                    result[i] = array.getString(i);
                }
                catch (JSONException jSONException) {
                    byte[] table = DATA;
                    NativeScanCollector.decode(table[24], -table[184], 204);
                    byte value = table[11];
                    NativeScanCollector.decode(value, value - 4, seed >>> 1);
                    jSONException.getMessage();
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns null when AppState.config is null, when the section lookup fails, or when any of the
     * six array lookups throws. The catch covers all six lookups, so one missing key discards the
     * whole settings object.
     */
    private DetectionSettings readConfig() {
        JSONObject jSONObject = AppState.config;
        DetectionSettings settings = null;
        if (jSONObject != null) {
            try {
                byte[] table = DATA;
                JSONObject section = jSONObject.getJSONObject(NativeScanCollector.decode(table[24], table[52], table[226]));
                if (section != null) {
                    // getJSONArray throws on a missing key or a non-array value, so every one of
                    // these keys must be present before anything is built.
                    JSONArray firstArray = section.getJSONArray(NativeScanCollector.decode(table[85] - 1, table[4], table[4] | 0x76));
                    JSONArray secondArray = section.getJSONArray(NativeScanCollector.decode(table[24] + 1, table[4], table[4] | 0x5c));
                    JSONArray thirdArray = section.getJSONArray(NativeScanCollector.decode(table[24] + 1, table[4], table[4] | 0x106));
                    JSONArray fourthArray = section.getJSONArray(NativeScanCollector.decode(table[24], table[4], table[4] | 0xa6));
                    JSONArray fifthArray = section.getJSONArray(NativeScanCollector.decode(table[19], table[4], table[4] | 0x119));
                    JSONArray sixthArray = section.getJSONArray(NativeScanCollector.decode(table[0], table[99], table[99] | 0xdc));
                    // settings is created only after all six arrays are fetched, so a partial
                    // failure never yields a half-filled object.
                    settings = new DetectionSettings();
                    settings.rootDirectories = NativeScanCollector.toStringArray(firstArray);
                    settings.rootFilePaths = NativeScanCollector.toStringArray(secondArray);
                    settings.rootPackages = NativeScanCollector.toStringArray(thirdArray);
                    settings.suPaths = NativeScanCollector.toStringArray(fourthArray);
                    settings.tamperFilePaths = NativeScanCollector.toStringArray(fifthArray);
                    settings.tamperPackages = NativeScanCollector.toStringArray(sixthArray);
                }
            }
            catch (JSONException jSONException) {
                byte[] table = DATA;
                NativeScanCollector.decode(table[24], -table[184], 204);
                byte value = table[11];
                NativeScanCollector.decode(value, value - 4, table[183]);
                jSONException.getMessage();
            }
        }
        return settings;
    }

    @Override
    public final List checkThreats() {
        DatabaseHandler database = AppState.databaseHandler;
        String key = AppState.databaseKey;
        byte[] table = DATA;
        // Status is recorded once before the first check and once after each check, in this order:
        // build tags, tamper files, root detection, then packages.
        database.updateStatus(key, NativeScanCollector.decode(table[76], table[4], table[4] | 0xc0), true);
        ArrayList list = new ArrayList<>();
        list.addAll(this.buildTagsCheck.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, NativeScanCollector.decode(table[4], table[4], table[4] | 0x9a), true);
        list.addAll(this.tamperFileChecker.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, NativeScanCollector.decode(table[10], table[4], -table[98]), true);
        list.addAll(this.nativeCheck.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, NativeScanCollector.decode(table[185], table[4], table[4] | 0xfb), true);
        list.addAll(this.packageScanner.checkThreats());
        AppState.databaseHandler.updateStatus(AppState.databaseKey, NativeScanCollector.decode(table[185], table[4], table[4]), true);
        NativeScanCollector.decode(table[0], -table[184], table[19]);
        // The list holds the four checks' results concatenated in the order they ran.
        return list;
    }
}
