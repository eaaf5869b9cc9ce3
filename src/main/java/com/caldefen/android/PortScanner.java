/*
 * Turns a port-usage report from a native checker into threat entries. The constructor reads an
 * owner name and a base string from AppState.config. checkThreats refreshes hotspotActive, fetches
 * the report and splits it into lines and then fields. It builds a ThreatInfo2 for each
 * three-field line whose second field is not filtered out. Keys, separators and comparison values
 * come from decode over encodedData.
 */
package com.caldefen.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PortScanner implements ThreatCheck{

    /**
     * Refreshed at the start of each checkThreats call and used there to drop lines carrying three
     * specific second-field values.
     */
    public boolean hotspotActive;
    public String ownerName;
    /**
     * Prefix of each threat's third argument.
     */
    public String baseUrl;
    public final NativeThreatsChecker threatsChecker;
    public final Context context;

    public static final byte[] encodedData = new byte[]{50, -47, -24, -70, -16, -2, 13, -78, 76, -7, 17, -17, 7, -76, 19, 7, -26, 48, 31, 3,
            2, -1, -48, 37, -3, -2, 8, 0, 1, -9, -1, 3, 2, -1, -57, -26, 0, 0, 0, 0, 0, 1, -2, -14, -3, 3, -2, 0, 0, 4,
            -9, 0, 4, -9, 1, 0, 1, 1, -5, 0, 0, -9, 0, 8, -25, -19, 48, 31, 3, 2, -1, -83, 67, 5, -3, -2, 8, -75, 68,
            17, -3, -17, 19, -11, 6, -1, -51, -27, -12, 10, -13, -4, 19, -21, 10, 5, -8, 9, -2, 15, -29, 18, -3, 3, -40,
            47, -29, 33, -19, 19, -15, 7, 5, -1, -3, -1, 5, -84, 69, 9, -13, 1, 10, -7, -1, -42, -26, 82, -3, 0, 5, -84,
            79, 8, -9, -9, -1, -68, 80, -1, 3, 2, -84, 22, 1, -23, 73, 5, -78, 85, -2, -14, -1, -67, -1, 46, 33, 5, -84,
            70, 6, -11, 6, 0, 2, 5, -7, -71, 65, 18, -83, 85, -7, 9, -22, 13, 6, -15, -1, -68, 80, -1, 3, 2, -1, 31, 3,
            2, -1, -48, 37, -3, -2, 8, 7, -8, -77, 80, 2, -3, -12, 2, 14, 0, -57, -26, -12, 10, -13, -4, 19, -21, 15,
            -13, 12, -8, -1, 3, 1, 0, 0, 3, -8, 0, 3, -8, 1};
    /**
     * Feeds several decode arguments directly and through OR, so changing it changes the
     * separators and comparison values they produce.
     */
    public static int portBase = 50;

    /**
     * A JSONException leaves ownerName and baseUrl unset and is not rethrown.
     */
    public PortScanner(final Context context, final NativeThreatsChecker threatsChecker) {

        this.threatsChecker = threatsChecker;
        this.context = context;

        try {
            JSONObject packageSetting = AppState.config.getJSONObject(decode(39, 180, encodedData[168]));
            ownerName = packageSetting.getString(decode(encodedData[19], 201, 64));
            baseUrl = packageSetting.getString(decode(encodedData[19],-encodedData[71],(-encodedData[71]) & 0x1e0));
        } catch (JSONException e) {
            decode(39, 180, encodedData[168]);
            decode(39, 180, encodedData[168]);
        }
    }

    /** Decodes a string stored in encodedData; several call sites discard the result. */
    public static String decode(int offset, int start, int lengthKey) {
        // The first character is 119 minus offset and needs no table read; each following
        // character adds the next table byte.
        int value = 119 - offset;
        // index starts one before the first byte read, so start 0 makes the first read
        // encodedData[5].
        int index = start + 4;
        // The length is 75 minus lengthKey, so lengthKey must be below 75; lengthKey 74 yields a
        // single character.
        int length = 75 - lengthKey;
        byte[] data = encodedData;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            decoded[pos] = (byte) value;
            if (pos == last) {
                return new String(decoded, 0).intern();
            }
            index++;
            pos++;
            value += data[index];
        }
    }

    /**
     * Looks up a method by name, through reflection, on the WifiManager's runtime class and calls
     * it with no arguments. Returns true only when the int it returns is 13, and false when the
     * method is missing, inaccessible or throws.
     */
    private boolean isHotspotEnabled() {

        Method method;


        try {

            WifiManager manager = (WifiManager) this.context.getApplicationContext().getSystemService(decode(encodedData[27],encodedData[27] | 0x26,-encodedData[167]));
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones.
            method = manager.getClass().getDeclaredMethod(decode(-encodedData[4],-encodedData[4] | 0x4d,61));
            // setAccessible lets a non-public method be invoked.
            method.setAccessible(true);
            int state = (Integer)method.invoke(manager);
            return state == 13;

        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            decode(39, 180, encodedData[168]);
            decode(39, 180, encodedData[168]);
        }
        return false;
    }

    @Override
    public final List checkThreats() {

        // Set before the report is read, so the filter below uses the current state.
        hotspotActive = isHotspotEnabled();

        AppState.databaseHandler.log(AppState.logTag, decode(encodedData[49],encodedData[21],-encodedData[86])+ "", true);

        ArrayList<ThreatInfo2> found = new ArrayList<>();

        String res = threatsChecker.listPortUsing(context);
        String lineSep;
        String[] lines;

        // A null report yields an empty list.
        if (res == null) {
            return found;
        }

        decode(39, 180, encodedData[168]);
        decode(encodedData[12],-encodedData[64],encodedData[78]);
        lineSep = decode(portBase + 5, portBase, encodedData[146] + 1);
        // String.split treats the decoded separator as a regular expression.
        lines = res.split(lineSep);
        decode(39, 180, encodedData[168]);
        decode(encodedData[97],encodedData[97] | 0xb4,portBase | 0xc);

        for(String currentLine : lines) {

            decode(39, 180, encodedData[168]);
            // Trimming first means lines holding only whitespace are skipped.
            currentLine = currentLine.trim();
            if (currentLine.length() <= 0) {
                continue;
            }

            ThreatInfo2 threat = null;
            String separator = decode(61, 44, encodedData[146] + 1);
            String[] cur = currentLine.split(separator);

            // Lines with any other field count are ignored.
            if (cur.length == 3) {

                // If the second field equals any of these nine values, the threat takes a
                // different name, decoded in the else branch.
                if (!decode(portBase | 0xd, encodedData[18],-encodedData[167]).equals(cur[1])
                        && !decode(portBase | 0xd,(portBase | 0xd) & 0xe2,-encodedData[167]).equals(cur[1])
                        && !decode(portBase | 0xd,encodedData[143],-encodedData[167]).equals(cur[1])
                        && !decode(portBase | 0xd, 213,-encodedData[167]).equals(cur[1])
                        && !decode(portBase | 0xc,(portBase | 0xc) & 0xf8,-encodedData[167]).equals(cur[1])
                        && !decode(encodedData[72] - 1, 44,-encodedData[167]).equals(cur[1])
                        && !decode(encodedData[72] - 1,encodedData[105],-encodedData[167]).equals(cur[1])
                        && !decode(encodedData[72] - 1, 216,-encodedData[167]).equals(cur[1])
                        && !decode(encodedData[72] - 1,(encodedData[72] - 1) | 0x99,-encodedData[167]).equals(cur[1])) {

                   // A second field matching neither of these two is reported, unless it is one of
                   // three values while the hotspot is on.
                   if (!decode(encodedData[118],portBase,encodedData[146]).equals(cur[1])
                            && !decode(encodedData[118],-encodedData[86],encodedData[146]).equals(cur[1])) {

                        String threatName =  decode(encodedData[118], 41, -encodedData[167]);

                       // These three values are dropped only when hotspotActive is true.
                       if ((decode(encodedData[168],portBase + 2, encodedData[146]).equals(cur[1]) || decode(encodedData[72] - 1, encodedData[23], encodedData[146]).equals(cur[1]) || decode(encodedData[72] - 1, (encodedData[72] - 1) | 0x91, (encodedData[146] - 1)).equals(cur[1])) && hotspotActive) {
                            decode(39, 180, encodedData[168]);
                            decode(encodedData[99],106,encodedData[27]);
                        } else {
                            // The third argument is baseUrl followed by the second, first and
                            // third fields, joined and ended by decoded separators.
                            threat = new ThreatInfo2(threatName,ownerName, baseUrl +  cur[1] + decode(encodedData[132],41,encodedData[146] +1)  + cur[0] + decode(-encodedData[77],44,encodedData[146] +1) + cur[2] + decode(-encodedData[7],41,encodedData[146] +1));
                        }
                    }else {
                       // Values matching either of the two are always reported, under the same
                       // name as the case above.
                       String threatName = decode(encodedData[118], 41, -encodedData[167]);
                       threat = new ThreatInfo2(threatName, ownerName, baseUrl + cur[1] + decode(encodedData[132], 41, encodedData[146] +1) + cur[0] + decode(-encodedData[77], 44, encodedData[146] +1) + cur[2] + decode(-encodedData[7], 41, encodedData[146] +1));
                    }
                } else {

                    // Lines whose second field is one of the nine values are reported under this
                    // separate name.
                    String threatName = decode(encodedData[72] - 1, portBase + 3, -encodedData[167]);
                    threat = new ThreatInfo2(threatName,ownerName, baseUrl + cur[1] + decode(encodedData[132], 41,encodedData[146] +1)  + cur[0] + decode(-encodedData[77],44,encodedData[146] +1) + cur[2] + decode(-encodedData[7],41,encodedData[146] +1));
                }
            }

            if (threat != null) {
                found.add(threat);
            }
        }

        decode(43, 59, portBase);
        return found;
    }
}
