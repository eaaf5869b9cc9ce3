/*
 * Turns server configuration and a detected-threat list into reactions for the user. parseConfig
 * loads message templates, a report delay and a per-package level table into fields, and may
 * replay a stored level-3 report that is still inside its delay window. processThreatList groups
 * threats by package, takes the highest configured level, fills the matching template, queues a
 * NoticeItem when notices are on, and calls dispatchThreats. dispatchThreats broadcasts the
 * details and, when notices are off at level 2 or 3, schedules one AppExitTask on the shared
 * timer.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;
import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGuardFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreatReportHandler {
    public static final byte[] keyBytes = {};

    public static int keyOffset = 43;
    /**
     * Holds the time and filled message of the last level-3 report under two keys;
     * processThreatList clears and rewrites them, and parseConfig reads them back.
     */
    public final SecurePreferences preferences;
    public final Context context;

    // Templates
    public String codeA;
    /**
     * Set by parseConfig: codeA serves level 3, codeB level 2, codeC level 1 and extraData level
     * 4.
     */
    public String codeB;
    public String codeC;
    public String extraData;

    /**
     * Highest level found by the last processThreatList call; it is 0 when no grouped package has
     * a configured level.
     */
    public int threatLevel;
    /**
     * Seconds a level-3 report stays replayable, and the offset added to a report's timestamp; 0
     * when the config omits it.
     */
    public int reportDelaySeconds;
    /**
     * Non-null only while an AppExitTask is pending, so at most one exit is scheduled at a time.
     */
    public Timer timer;
    /**
     * Maps a package id, held as the decimal string of a config integer, to its level; parseConfig
     * only adds or overwrites entries.
     */
    public final HashMap threatCounts;

    public ThreatReportHandler(Context context) {
        codeA = ("");
        codeB = ("");
        codeC = ("");
        extraData = ("");
        threatLevel = 0;
        this.context = context;
        preferences = SecurePreferences.getInstance(context);
        threatCounts = new HashMap();
    }

    /**
     * Returns the highest value the map holds for the given keys, skipping absent keys. It starts
     * from 0, so no match, an empty set or only negative values give 0. For example, {"3":2,"7":3}
     * with keys {"7","9"} gives 3.
     */
    public static int findMaxLevel(Map value, Set keys) {
        Iterator iterator = keys.iterator();
        int max = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return max;
            }
            String next = (String) iterator.next();
            if (value.containsKey(next)) {
                int newValue = ((Integer) value.get(next));
                if (newValue > max) {
                    max = newValue;
                }
            }
        }
    }

    // Decodes an obfuscated string from the key table
    public static String decodeString(int keyByteOffset, int expectedOffset, int expectedKey) {
        // The length is 57 minus expectedKey, and the first byte is keyByteOffset plus 36. Each
        // later byte adds (entry + 1), reading from index 716 minus expectedOffset because i is
        // bumped before first use. For example, expectedKey 54 gives 3 bytes.
        int keyByteIndex = keyByteOffset;
        int i = 715 - expectedOffset;
        int j = keyByteIndex + 36;
        byte[] decoded = new byte[(57 - expectedKey)];
        int keyPosition = -1;
        int k = decoded.length - 1;
        while (true) {
            keyPosition++;
            byte[] bArr = keyBytes;
            i++;
            decoded[keyPosition] = (byte) j;
            if (keyPosition != k) {
                j += bArr[i] + 1;
            } else {
                return new String(decoded, 0).intern();
            }
        }
    }

    public static Timer getTimer(ThreatReportHandler threatReportHandler) {
        return threatReportHandler.timer;
    }

    public static Timer setTimer(ThreatReportHandler threatReportHandler, Timer timer) {
        // Clears the field whatever Timer is passed and returns null; AppExitTask calls it after
        // cancelling, so dispatchThreats can create a fresh timer.
        threatReportHandler.timer = null;
        return null;
    }

    /**
     * Used for levels 2 and 3: sends a local broadcast whose boolean extra is true, then records
     * the send in the database log.
     */
    private void notifyReportSent() {
        Intent intent = new Intent(decodeString(keyBytes[111], keyBytes[417], keyBytes[18]));
        intent.putExtra(decodeString(keyBytes[111], keyBytes[417], keyBytes[18]), true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        DatabaseHandler databaseHandler = AppState.databaseHandler;
        String str = AppState.logTag;
        databaseHandler.writeLog(str, decodeString(keyBytes[101], 690, keyBytes[270]), true);
    }

    private void dispatchThreats(List list, int level, String msg, String hosName, long timeStamp) {
        int level2 = level;
        String template = msg;
        String host = hosName;
        long timestamp = 0L;
        // The timestamp stays 0 unless a positive time is given; then the delay is added in
        // milliseconds. For example, 1,000,000 with a 30-second delay gives 1,030,000.
        if (timeStamp > 0) {
            timestamp = timeStamp + reportDelaySeconds * 1000;
        }
        ArrayList<BasicThreatInfo> threatList = new ArrayList<>();
        // The HashSet drops duplicates by ThreatInfo2 equality, and the loop then runs in set
        // order rather than list order.
        Set<ThreatInfo2> threats = new HashSet<>(list);
        if (!threats.isEmpty()) {
            DatabaseHandler databaseHandler = AppState.databaseHandler;
            String tagThreat = AppState.logTag;
            databaseHandler.writeLog(
                    tagThreat,
                    decodeString(
                            keyBytes[346],
                            615,
                            keyBytes[72]),
                    true);
            // Each threat is converted once for the broadcast list; its detail, name and class
            // name are logged only when the debug flag is on and both tag and text are non-null.
            for (ThreatInfo2 threatInfo : threats) {
                BasicThreatInfo basicThreatInfo = threatInfo.toBasicThreatInfo();
                threatList.add(basicThreatInfo);
                String loggingTag = decodeString(keyBytes[167], 620, keyBytes[409]);

                String threatDetail = basicThreatInfo.getThreatInfo();
                if (VGuardFactory.debug && loggingTag != null && threatDetail != null) {
                    Log.e(loggingTag, threatDetail);
                }
                Object tag = decodeString(keyBytes[167], 620, keyBytes[409]);
                String threatName = basicThreatInfo.getThreatName();
                if (VGuardFactory.debug && tag != null && threatName != null) {
                    Log.e((String) tag, threatName);
                }
                tag = decodeString(keyBytes[167], 620, keyBytes[409]);
                String threatClassName = ThreatInfo2.lookup(basicThreatInfo.getThreatClass());
                if (VGuardFactory.debug && tag != null && threatClassName != null) {
                    Log.e((String) tag, threatClassName);
                }
            }
        } else {
            DatabaseHandler databaseHandler2 = AppState.databaseHandler;
            String tagThreat2 = AppState.logTag;
            databaseHandler2.writeLog(tagThreat2,
                    decodeString(
                            keyBytes[346],
                            250,
                            keyBytes[19]),
                    true);
        }
        try {
            // The intent carries the converted threats, the level, the third and fourth string
            // arguments, and the timestamp; callers pass the notice tag third and the filled
            // message fourth.
            Intent intent = new Intent(
                    decodeString(
                            keyBytes[111],
                            keyBytes[107],
                            -keyBytes[430]));
            intent.putExtra(decodeString(
                    keyBytes[111],
                    185,
                    keyBytes[19]), true);
            intent.putParcelableArrayListExtra(decodeString(
                    keyBytes[111],
                    139,
                    keyBytes[32]), threatList);
            intent.putExtra(decodeString(
                    keyBytes[373],
                    keyBytes[72],
                    keyOffset),
                    level2);
            intent.putExtra(decodeString(
                    keyBytes[93] - 1,
                    394,
                    keyBytes[26]),
                    template);
            intent.putExtra(decodeString(keyBytes[93] - 1, 534, keyBytes[97]), host);
            intent.putExtra(decodeString(keyBytes[48], 560, keyBytes[270]), timestamp);
            LocalBroadcastManager.getInstance(AppState.getContext()).sendBroadcast(intent);
            // Exit is scheduled only when notices are off and the level is 2 or 3.
            if (!AppState.useNotices) {
                boolean exitLevel = level2 == 2 ? true : level2 == 3;
                if (exitLevel) {
                    // A non-positive delay is replaced with 5000 ms and stored back, so later
                    // exits use it too.
                    if (AppState.timerDelayMs <= 0) {
                        AppState.timerDelayMs = 5000;
                    }
                    if (timer == null) {
                        timer = new Timer(decodeString(keyBytes[97], 281, keyBytes[26]));
                        timer.schedule(new AppExitTask(this), AppState.timerDelayMs);
                    }
                }
            }
            AppState.databaseHandler.writeLog(AppState.logTag, decodeString(keyBytes[101], 475, keyBytes[33]), true);
        } catch (Exception e) {
            DatabaseHandler databaseHandler3 = AppState.databaseHandler;
            String tagHead = AppState.logTag;
            databaseHandler3.writeLog(tagHead, decodeString(-keyBytes[115], 708, -keyBytes[146]) + e.getMessage(), false);
        }
    }

    /**
     * Returns true only when parseConfig replayed a stored report or the new level is 3; a null
     * config returns false before any state changes.
     */
    public final boolean processThreatList(ServerConfig serverConfig, List list) {
        NoticeItem noticeItem = null;
        ServerConfig serverConfig2 = serverConfig;
        List<ThreatInfo2> tlist = list;
        decodeString(keyBytes[164], 486, keyBytes[97]);
        decodeString(keyBytes[454] + 1, keyBytes[33], keyBytes[167]);
        if (serverConfig2 == null) {
            decodeString(keyBytes[164], 486, keyBytes[97]);
            decodeString(-keyBytes[25], 272, keyBytes[318]);
            return false;
        }
        // ServerConfig is passed where parseConfig takes a JSONObject; a true result means a
        // stored level-3 report was replayed, so the new list is not processed.
        boolean isActive = parseConfig(serverConfig2);
        if (!isActive) {
            // Clears the stored level-3 time and message; case 3 below writes them again.
            preferences.remove(decodeString(keyBytes[111], 365, keyBytes[403]));
            preferences.remove(decodeString(keyBytes[111], 645, -keyBytes[430]));
            HashMap threatsByPackage = new HashMap();
            for (ThreatInfo2 threatInfo2 : tlist) {
                List list2 = (List) threatsByPackage.get(threatInfo2.threatPackage);
                if (list2 == null) {
                    list2 = new ArrayList();
                    threatsByPackage.put(threatInfo2.threatPackage, list2);
                }
                list2.add(threatInfo2.threatHash);
            }
            AppState.databaseHandler.writeLog(null,
                    decodeString(keyBytes[337], keyBytes[337] | 264, keyBytes[416]) +
                            threatsByPackage,
                    false);
            threatLevel = findMaxLevel(threatCounts, threatsByPackage.keySet());
            AppState.databaseHandler.writeLog(null,
                    decodeString(
                            keyOffset + 5,
                            385,
                            keyBytes[176])
                            + threatCounts,
                    false);
            AppState.databaseHandler.writeLog(null,
                    decodeString(keyBytes[176], 517, keyBytes[270]) + threatLevel,
                    false);
            StringBuffer stringBuffer = new StringBuffer();
            // Builds the text substituted into the template: for each package whose level is above
            // 0, a decoded prefix followed by the looked-up package name.
            for (String name : (Set<String>) threatsByPackage.keySet()) {
                Integer num = (Integer) threatCounts.get(name);
                if (num != null && num > 0) {
                    stringBuffer.append(decodeString(keyBytes[403], 712, -keyBytes[69]));
                    stringBuffer.append(ThreatInfo2.lookup(name));
                }
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair(decodeString(keyBytes[33], -keyBytes[138], keyBytes[26]), stringBuffer.toString()));

            AppState.databaseHandler.writeLog(null, decodeString(keyBytes[199], keyBytes[199] | 468, -keyBytes[69]) + arrayList, false);
            String noticeTag = "";
            String message;
            long reportTime;
            // Levels 1 to 4 choose the template, notice type and callback. Level 4 sets
            // forceUpdate, reuses notice type 1 and keeps noticeTag empty. Any other level leaves
            // the message empty and noticeItem null.
            switch (threatLevel) {
                case 1:
                    noticeTag = AppState.noticeTagC;
                    message = TemplateEngine.getInstance().applyTemplate(codeC, arrayList);
                    noticeItem = new NoticeItem(context, 1, AppState.noticeTagC, message, AppState.defaultCallback);
                    reportTime = 0;
                    break;
                case 2:
                    notifyReportSent();
                    noticeTag = AppState.noticeTagL;
                    message = TemplateEngine.getInstance().applyTemplate(codeB, arrayList);
                    noticeItem = new NoticeItem(context, 2, AppState.noticeTagL, message, AppState.alternateCallback);
                    reportTime = 0;
                    break;
                case 3:
                    notifyReportSent();
                    // Level 3 stores the current time and filled message, so parseConfig can
                    // replay this report while the delay lasts; dispatchThreats turns the same
                    // time into an expiry timestamp.
                    reportTime = System.currentTimeMillis();
                    preferences.put(decodeString(keyBytes[111], 365, keyBytes[403]), Long.toString(reportTime));
                    noticeTag = AppState.noticeTagE;
                    message = TemplateEngine.getInstance().applyTemplate(codeA, arrayList);
                    preferences.put(decodeString(keyBytes[111], 645, -keyBytes[430]), message);
                    noticeItem = new NoticeItem(context, 3, AppState.noticeTagE, message, AppState.alternateCallback);
                    isActive = true;
                    break;
                case 4:
                    AppState.forceUpdate = true;
                    message = TemplateEngine.getInstance().applyTemplate(extraData, arrayList);
                    noticeItem = new NoticeItem(context, 1, AppState.noticeTagF, message, AppState.defaultCallback);
                    reportTime = 0;
                    break;
                default:
                    message = "";
                    reportTime = 0;
                    break;
            }
            if (AppState.useNotices) {
                NoticeManager.getInstance().addItem(noticeItem);
            }
            dispatchThreats(tlist, threatLevel, noticeTag, message, reportTime);
        }
        return isActive;
    }

    /**
     * Loads config fields, then checks the stored level-3 report; returns true only when that
     * report was replayed.
     */
    public final boolean parseConfig(JSONObject jSONObject) {
        decodeString(keyBytes[164], 486, keyBytes[97]);
        decodeString(keyBytes[125], keyBytes[125] | 264, keyBytes[346]);
        boolean isActive = false;
        try {
            decodeString(keyBytes[164], 486, keyBytes[97]);
            decodeString(keyBytes[451], 100, keyBytes[417]);
            // The three templates and the threat array are required: a missing one throws
            // JSONException and skips the rest of parsing, while fields already assigned keep
            // their new values.
            codeA = jSONObject.getString(decodeString(keyBytes[451] + 1, 543, keyBytes[26]));
            codeB = jSONObject.getString(decodeString(keyBytes[451] + 1, 523, keyBytes[167]));
            codeC = jSONObject.getString(decodeString(keyBytes[451] + 1, 401, keyBytes[337]));
            extraData = jSONObject.has(decodeString(keyBytes[451] + 1, 572, keyBytes[346])) ? jSONObject.getString(decodeString(keyBytes[451] + 1, 572, keyBytes[346])) : "";
            if (jSONObject.has(decodeString(keyBytes[48], keyBytes[48] | 432, keyBytes[164]))) {
                reportDelaySeconds = jSONObject.getInt(decodeString(keyBytes[48], keyBytes[48] | 432, keyBytes[164]));
            } else {
                reportDelaySeconds = 0;
            }
            JSONArray jSONArray = jSONObject.getJSONArray(decodeString(keyBytes[93], 321, keyOffset + 5));
            // Each array entry adds one id-to-level pair, with the id turned into its decimal
            // string so it matches threat package keys.
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                threatCounts.put(
                        Integer.toString(jSONObject2.getInt(decodeString(keyBytes[0], 291, keyBytes[164]))),
                        jSONObject2.getInt(decodeString(-keyBytes[25], -keyBytes[25] - 1, keyBytes[164])));
            }
        } catch (JSONException e) {
            decodeString(keyBytes[164], 486, keyBytes[97]);
            decodeString(keyBytes[164], 486, keyBytes[97]);
        }
        // Without a stored time, a decoded default string is parsed in its place.
        long longValue = Long.valueOf(preferences.get(decodeString(keyBytes[111], 365, keyBytes[403])) != null
                ? preferences.get(decodeString(keyBytes[111], 365, keyBytes[403]))
                : decodeString(keyBytes[114], 615, 56));
        String cachedMessage = preferences.get(decodeString(keyBytes[111], 645, -keyBytes[430]));
        // Elapsed time beyond the delay means the stored report has expired; otherwise it is
        // replayed. For example, stored 1,000,000, now 1,030,000 and a 60-second delay: 30,000 is
        // not above 60,000, so it replays.
        if (System.currentTimeMillis() - longValue > ((long) (1000 * reportDelaySeconds))) {
            decodeString(keyBytes[164], 486, keyBytes[97]);
            decodeString(keyBytes[125], 204, keyBytes[4]);
        } else {
            decodeString(keyBytes[164], 486, keyBytes[97]);
            decodeString(keyBytes[125], 419, -keyBytes[146]);
            NoticeItem noticeItem;
            // Without notices, the replay goes to dispatchThreats at level 3 with an empty list
            // and the stored time, which can schedule the exit. With notices, a level-3 notice is
            // queued and an event fired.
            if (!AppState.useNotices) {
                dispatchThreats(new ArrayList(), 3, AppState.noticeTagC, cachedMessage.intern(), longValue);
            } else {
                noticeItem = new NoticeItem(context, 3, AppState.noticeTagE, cachedMessage
                        .intern(), AppState.alternateCallback);
                NoticeManager.getInstance().addItem(noticeItem);
                NoticeManager.getInstance().onEvent(AppState.getContext(), decodeString(keyBytes[125], 258, keyOffset + 5), true);
            }
            isActive = true;
        }
        decodeString(keyOffset | 20, 673, keyBytes[214]);
        return isActive;
    }
}
