/*
 * Lists the accessibility services installed on the device, records which package installed each
 * non-system service, and publishes that record as a JSON array through a local broadcast. scan is
 * the entry point: it resets installerPackages, walks the services, lets trackInstaller look up
 * and filter each installer, then calls broadcastInstallers once at the end. Literal text such as
 * installer names, JSON keys, the intent action and the system-service name is produced at run
 * time by decodeString from the encodedStrings table. getInstance hands out one shared instance,
 * and the scanning flag stops a second scan from starting on that instance while one is running.
 */
package com.caldefen.android;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessibilityServiceScanner {
    public static AccessibilityServiceScanner instance;

    /**
     * Source bytes for decodeString; each call reads a run of consecutive entries, and several
     * callers also pass single entries as decodeString arguments.
     */
    public static final byte[] encodedStrings = {
            26,73,-71,-26,-3,-1,-3,-15,-1,9,6,-8,-4,2,-12,-6,-13,1,62,-73,12,-14,6,64,-52,-16,-1,-4,-2,4,-4,12,-13,1,
            62,-75,14,7,-15,1,3,58,-64,3,-8,6,5,-9,-9,10,5,-21,74,-52,-14,9,-15,2,5,4,53,-73,14,-15,19,-18,13,53,-41,
            14,-15,19,-18,13,-28,11,9,4,-2,-8,-4,13,-4,-2,0,-28,29,-16,-1,-16,7,13,-12,11,-24,29,-3,-1,-3,-15,-1,9,6,
            -8,-4,2,-12,-6,-7,14,10,-14,4,3,-11,-1,9,-7,0,-18,26,-2,-16,14,1,-18,14,0,-3,-1,-3,-15,-1,9,6,-8,-4,2,
            -12,-6,88,-84,13,-14,-5,12,5,-3,68,-60,-25,13,-14,-5,12,5,-3,7,34,25,-25,1,-8,79,-13,1,62,-52,-14,9,-15,
            2,5,4,53,-73,16,-10,9,-6,-6,6,11,-42,-44,76,-77,82,-74,-11,82,-84,-7,5,-2,14,-9,76,-84,13,-14,-5,12,5,-3,
            68,-80,-4,81,-74,-6,77,-88,14,-2,-12,14,-8,2,-11,-2,-42,-7,6,9,67,-13,1,62,-59,2,-21,4,18,-16,65,-70,-2,
            4,-4,12,-13,1,62,-59,2,-21,4,18,-16,65,-64,11,-12,-1,30,-19,-13,1,62,-59,-14,19,-23,17,-5,58,-52,-16,-1,
            2,11,-18,6,5,-16,26,8,-27,25,-74,-6,-6,-2,18,-12,-1,6,0,67,-67,-24,88,-13,1,62,-66,-2,-1,0,64,-64,11,-18,
            6,5,-16,3,-7,2,14,-3,-27,21,-6,-6,-2,18,-12,-1,6,0,-13,1,62,-52,-13,11,-26,10,0,63,-73,16,-10,8,-22,16,
            7,-13,1,62,-70,13,1,52,-52,-14,9,-15,2,5,4,53,-52,-16,-1,65,-70,17,-13,-7,-3,6,6,5,-16,-1,-4,10,5,-21,
            74,-52,-14,9,-15,2,5,4,53,-73,14,-15,19,-18,13,53,-41,14,-15,19,-18,13,-28,11,9,4,-2,-8,-4,13,-4,-2,0,
            -28,12,12,-15,-3,8,-9,14,-3,-9,9,-7,1,-27,21,4
    };
    /**
     * Set for the duration of scan so that an overlapping call on the same instance returns
     * without doing anything; volatile so the change is visible across threads.
     */
    public volatile boolean scanning = false;
    /**
     * Masked with literal constants to form the first argument of some decodeString calls.
     */
    public static int decodeKey = 221;
    /**
     * Filled by trackInstaller with one entry per service package, so several services from one
     * package share one entry; the value may be null or empty when no installer is known.
     */
    public HashMap installerPackages = new HashMap(); // <service pkg, installer>

    /**
     * Builds a string of i2 + 1 characters. The first byte is 118 - i3, and each later byte is the
     * previous one minus the next encodedStrings entry minus 1, reading upward from index 412 - i;
     * for example, i = 408 starts at index 4. The String constructor with high byte 0 maps each
     * byte to the char with that value in 0..255, and interning makes equal results share one
     * instance.
     */
    public static String decodeString(int i, int i2, int i3) {
        int i4 = 118 - i3;
        int i5 = 411 - i;
        int length = i2 + 1;
        byte[] bArr = new byte[length];
        int i6 = 0;
        while (true) {
            int i7 = i6 + 1;
            i5++;
            bArr[i6] = (byte) i4;
            if (i7 == length) {
                return new String(bArr, 0).intern();
            }
            i4 = i4 - encodedStrings[i5] - 1;
            i6 = i7;
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AccessibilityServiceScanner getInstance() {
        if (instance == null) {
            instance = new AccessibilityServiceScanner();
        }
        return instance;
    }

    /**
     * Tests bit 1, ApplicationInfo.FLAG_SYSTEM; a null applicationInfo throws inside the try and
     * is reported as not a system app.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        try {
            return (applicationInfo.flags & 1) != 0;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return false;
        }
    }

    /**
     * Returns true and records the installer unless isKnownSuspiciousApp accepts it. From API 30
     * the initiating package comes from getInstallSourceInfo, with a decoded constant used when
     * the package is not found; earlier releases use getInstallerPackageName.
     */
    private boolean trackInstaller(PackageManager packageManager, ServiceInfo serviceInfo) {
        String installSourceInfo;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                installSourceInfo = packageManager.getInstallSourceInfo(serviceInfo.packageName).getInitiatingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                Log.getStackTraceString(e);
                installSourceInfo = decodeString(decodeKey & 959, encodedStrings[13], 40);
            }
        } else {
            installSourceInfo = packageManager.getInstallerPackageName(serviceInfo.packageName);
        }
        byte[] bArr = encodedStrings;
        decodeString(284, 32, bArr[313]);
        String name = serviceInfo.name;
        byte b = bArr[84];
        decodeString(248, b, b | 78);
        decodeString(decodeKey & 938, bArr[17], -bArr[229]);
        decodeString(135, bArr[176], bArr[211]);
        boolean isKnownSuspiciousApp = isKnownSuspiciousApp(installSourceInfo, packageManager);
        if (isKnownSuspiciousApp) {
            return false;
        }
        // Keyed by package name, so a later service from the same package overwrites the entry
        // with the same lookup result.
        this.installerPackages.put(serviceInfo.packageName, installSourceInfo);
        return true;
    }

    /**
     * Returns true only when str equals one of nine decoded package names and that package is
     * installed as a system app; a null or empty name, an unmatched name or a failed lookup all
     * give false.
     */
    private boolean isKnownSuspiciousApp(String str, PackageManager packageManager) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int i = -1;
        // The hash picks a candidate and equals confirms it, which leaves i at 0..8 on a match and
        // -1 otherwise; all nine matches are handled the same way below.
        switch (str.hashCode()) {
            case -1859733809:
                byte[] bArr = encodedStrings;
                if (str.equals(decodeString(90, bArr[264], bArr[64]))) i = 7;
                break;
            case -1833292153:
                byte[] bArr2 = encodedStrings;
                if (str.equals(decodeString(186, -bArr2[7], bArr2[64]))) i = 3;
                break;
            case -1637701853:
                byte b = encodedStrings[64];
                if (str.equals(decodeString(155, b, b))) i = 8;
                break;
            case -1225090538:
                byte[] bArr3 = encodedStrings;
                if (str.equals(decodeString(bArr3[1], bArr3[255], bArr3[64]))) i = 6;
                break;
            case -1046965711:
                byte[] bArr4 = encodedStrings;
                if (str.equals(decodeString(248, bArr4[233], bArr4[64]))) i = 0;
                break;
            case 421787184:
                byte[] bArr5 = encodedStrings;
                if (str.equals(decodeString(380, bArr5[264], bArr5[64]))) i = 2;
                break;
            case 931347805:
                byte[] bArr6 = encodedStrings;
                if (str.equals(decodeString(119, bArr6[36], bArr6[64]))) i = 5;
                break;
            case 1757178037:
                byte[] bArr7 = encodedStrings;
                if (str.equals(decodeString(396, bArr7[176], bArr7[64]))) i = 1;
                break;
            case 1880327086:
                byte[] bArr8 = encodedStrings;
                if (str.equals(decodeString(171, bArr8[36], bArr8[64]))) i = 4;
                break;
        }
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                try {
                    // Flag 128 is PackageManager.GET_META_DATA; an absent package throws
                    // NameNotFoundException, which the catch turns into false.
                    return isSystemApp(packageManager.getPackageInfo(str, 128).applicationInfo);
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Does nothing when no installer was recorded. Otherwise each entry becomes an object with two
     * decoded keys, one for the service package and one for its installer, and a null or empty
     * installer is written as an empty string. An entry whose put fails is logged and skipped. The
     * array is sent as a string extra on a decoded action.
     */
    private void broadcastInstallers(Context context) {
        if (this.installerPackages != null && this.installerPackages.size() > 0) {
            JSONArray jSONArray = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) this.installerPackages.entrySet()) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    byte[] bArr = encodedStrings;
                    jSONObject.put(decodeString(bArr[84], bArr[9], 38), entry.getKey());
                    jSONObject.put(decodeString(105, -bArr[7], bArr[158] + 1),
                            TextUtils.isEmpty((CharSequence) entry.getValue()) ? "" : entry.getValue());
                    jSONArray.put(jSONObject);
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
            }
            byte[] bArr2 = encodedStrings;
            Intent intent = new Intent(decodeString(363, bArr2[163], bArr2[84]));
            intent.putExtra(decodeString(43, 43, bArr2[84]), jSONArray.toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Runs synchronously on the calling thread. The system-app test comes first and
     * short-circuits, so trackInstaller is asked only about non-system services.
     */
    public final void scan(Context context) {
        if (!this.scanning) {
            this.scanning = true;
            byte[] bArr = encodedStrings;
            List<AccessibilityServiceInfo> installedAccessibilityServiceList = ((AccessibilityManager) context.getSystemService(decodeString(408, bArr[20], bArr[313]))).getInstalledAccessibilityServiceList();
            PackageManager packageManager = context.getPackageManager();
            // A fresh map for each scan means the broadcast covers only the services found in this
            // run.
            this.installerPackages = new HashMap();
            for (AccessibilityServiceInfo accessibilityServiceInfo : installedAccessibilityServiceList) {
                ServiceInfo serviceInfo = accessibilityServiceInfo.getResolveInfo().serviceInfo;
                if (serviceInfo != null) {
                    if (!isSystemApp(serviceInfo.applicationInfo) && trackInstaller(packageManager, serviceInfo)) {
                        decodeString(191, encodedStrings[46], 48);
                        continue;
                    }
                    byte[] bArr2 = encodedStrings;
                    decodeString(252, bArr2[29], bArr2[158] + 1);
                    decodeString(230, 39, bArr2[52]);
                }
            }
            broadcastInstallers(context);
            this.scanning = false;
        }
    }
}
