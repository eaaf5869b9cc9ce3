/*
 * Reports device administrator components that are active but have no matching broadcast receiver
 * known to the package manager. checkThreats reads the active admins from the device policy
 * service and builds the receiver list through queryAdminReceivers. It then adds one threat entry
 * for each active admin that is missing from that list. Every string passed to the platform, the
 * log or the threat parser is built at run time by decodeString from the data table.
 */
package com.caldefen.android;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DeviceAdminCheck implements ThreatCheck {
    public static int mask = 136;
    public static final byte[] data = {};

    public final Context context;

    public DeviceAdminCheck(Context context) {
        this.context = context;
    }

    /**
     * Builds 43 - sizeKey characters, so sizeKey 41 gives two. The first is seed + 72, and each
     * later one is the previous value minus the next table entry, reading data from offset + 5
     * onward. The zero high byte keeps only the low 8 bits of each value, and the result is
     * interned.
     */
    public static String decodeString(int offset, int sizeKey, int seed) {
        int index = offset + 4;
        byte[] out = new byte[(43 - sizeKey)];
        int last = (43 - sizeKey) - 1;
        int pos = -1;
        int value = seed + 72;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            index++;
            value -= data[index];
        }
    }

    /**
     * Each resolved receiver becomes a ComponentName of package name plus class name. That lets
     * the caller match entries against getActiveAdmins results with contains, which relies on
     * ComponentName equality.
     */
    public static ArrayList queryAdminReceivers(Context context) {
        ArrayList arrayList = new ArrayList<>();
        Intent intent = new Intent(decodeString(data[89] - 1, data[31], data[192]), null);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ActivityInfo activityInfo = info.activityInfo;
            arrayList.add(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        }
        return arrayList;
    }

    @Override
    public final List checkThreats() {
        AppState.databaseHandler.log(AppState.logTag, decodeString(data[3], data[18], data[144]), true);
        ArrayList arrayList = new ArrayList<>();
        // getActiveAdmins returns null when no admin is active, which the null check below
        // handles.
        List<ComponentName> activeAdmins = ((DevicePolicyManager) this.context.getSystemService(decodeString(144, data[71], data[71] - 2))).getActiveAdmins();
        List queryAdminReceivers = queryAdminReceivers(this.context);
        decodeString(262, 21, data[17]);
        decodeString((mask | 87), data[4], data[95]);
        Objects.toString(activeAdmins);
        decodeString(262, 21, data[17]);
        decodeString(data[6], data[17], data[95]);
        Objects.toString(queryAdminReceivers);
        if (activeAdmins != null) {
            for (ComponentName componentName : activeAdmins) {
                // Active admins without a matching broadcast receiver are reported
                if (!queryAdminReceivers.contains(componentName)) {
                    decodeString(262, 21, data[17]);
                    decodeString((mask | 20), data[42], 32);
                    componentName.getPackageName();
                    decodeString(262, 21, data[17]);
                    decodeString(-data[8], data[102], data[17]);
                    // The entry is parsed from a fixed decoded string and does not use
                    // componentName.
                    arrayList.add(ThreatInfo2.fromJson(decodeString(262, 21, data[17])));
                }
            }
        }
        decodeString((mask | 51), data[25], data[31]);
        // Empty when no admin is active or every active admin resolves to a receiver.
        return arrayList;
    }
}
