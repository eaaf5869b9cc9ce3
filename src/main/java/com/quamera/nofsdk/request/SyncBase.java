/*
 * Base class for SDK requests. It holds the table of threat classes and the threat names that
 * force the SDK to stop, and helpers that match scan results against that table and format threat
 * text from NofService. onScanCompleted wakes any thread waiting on synchObj. needToQuitSDKLoop
 * writes the first matching threat into NofService, and getThreatErrorString reads it back from
 * there.
 */
package com.quamera.nofsdk.request;

import com.quamera.nofsdk.card.SdkLogger;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This base class is used by SDK requests to determine if there
 * is an application error or a detected threat that requires the
 * SDK to stop.
 *
 */
public class SyncBase {
    private static final String TAG = "com.quamera.nofsdk.request.SyncBase";
    /**
     * Monitor that onScanCompleted notifies. A thread must be waiting on it already, or the
     * notification is lost.
     */
    public Object synchObj = new Object();
    public final int VKEY_WAIT_SCAN_COMPLETED = 1024;
    public Map<String, String[]> threatIdsByClass;

    public static int STAT = 0;
    /**
     * Static and shared by all requests. Registration reads it to decide whether to open the
     * progress screen.
     */
    public static boolean isVGuardScanRun = false;


    public SyncBase() {
        // Each instance builds its own copy of the table.
        threatIdsByClass = new HashMap<String, String[]>();

        // Threat names per threat class that make the SDK stop
       threatIdsByClass.put("1000", new String[]{"5"});
        threatIdsByClass.put("3000", new String[]{"2", "86","87"});
        threatIdsByClass.put("4000", new String[]{"79", "80", "81", "83", "88", "89", "90", "91", "92", "93", "94", "95", "96", "97", "99"});
        threatIdsByClass.put("5000", new String[]{"6", "7", "8", "9", "10", "77", "78"});
    }

    public void onScanCompleted(String r) {
        SdkLogger.logDebug(TAG, "onScanCompleted: " + r);


        synchronized (synchObj) {
            synchObj.notifyAll();
        }
    }

    public String getThreatErrorString() {
        StringBuilder errorDetected = new StringBuilder();
        // Needs a non-null threat class. Only classes 3000 and 4000 get a code prefix; for example
        // class "4000" with name "80" gives "[9990] Threat detected - Class:4000,Name:80,...".
        if (NofService.getThreatClass().equalsIgnoreCase("3000")) {
            errorDetected.append("[9991] ");
        } else if (NofService.getThreatClass().equalsIgnoreCase("4000")) {
            errorDetected.append("[9990] ");
        }

        errorDetected.append("Threat detected - Class:")
                .append(NofService.getThreatClass())
                .append(",Name:")
                .append(NofService.getThreatName())
                .append(",Info:")
                .append(NofService.getThreatInfo())
                .append(" [TroubleshootingId]:")
                .append(NofService.getTroubleshootingId());

        return errorDetected.toString();

    }

    public String getApplicationError() {
        return NofService.getErrorDetectedString();
    }

    /**
     * Compares both class and name without regard to case. For example ("3000","86") returns true,
     * while ("3000","5") returns false because "5" is listed only under "1000".
     */
    public boolean needToQuitSDK(String threatClass, String threatName) {
        for (Map.Entry<String, String[]> set : threatIdsByClass.entrySet()) {
            if (threatClass.equalsIgnoreCase(set.getKey().toString())) {
                String[] arrayOfString = set.getValue();

                //check if array contain threat predefined name
                for (int i = 0; i < arrayOfString.length; i++) {
                    if (threatName.equalsIgnoreCase(arrayOfString[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean needToQuitSDKLoop(String[] threatClassNameInfo) {
        boolean b = false;
        // Each entry is "class,name,info"
        if (threatClassNameInfo != null) {
            SdkLogger.logDebug(TAG, "threatClassNameInfo is not null, size:" + threatClassNameInfo.length);
            for (int i = 0; i < threatClassNameInfo.length; i++) {
                // The -1 limit keeps trailing empty fields, so "4000,80," gives three parts with
                // an empty info. An entry with fewer than three comma-separated fields makes
                // arrOfStr[1] or arrOfStr[2] throw.
                String[] arrOfStr = threatClassNameInfo[i].split(",", -1);
                SdkLogger.logDebug(TAG, "Class:" + arrOfStr[0] + ",name:" + arrOfStr[1] + ",Info:" + arrOfStr[2]);

                // Stops at the first match, so only that entry is written to NofService and later
                // entries are not checked.
                if (needToQuitSDK(arrOfStr[0], arrOfStr[1])) {
                    NofService.setThreatClass(arrOfStr[0]);
                    NofService.setThreatName(arrOfStr[1]);
                    NofService.setThreatInfo(arrOfStr[2]);

                    b = true;
                    break;
                }
            }
        } else {
            SdkLogger.logDebug(TAG, "threatClassNameInfo is null");
        }

        return b;
    }


}
