/*
 * Reports a threat when an installed application whose package name contains a decoded substring
 * carries a signature matching neither of two decoded expected values. The constructor keeps the
 * PackageManager. checkThreats calls hasUntrustedSignature, which first filters every installed
 * application by name and then compares each candidate's first signature. On a mismatch, one
 * ThreatInfo2 built from decoded JSON is returned.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PackageSignatureChecker implements ThreatCheck {

    public static final byte[] DECODE_KEYS = {};

    // Decodes an obfuscated string from DECODE_KEYS.
    public static String decodeString(int keyOffset, int length, int seed){
        // Each output byte is a running sum: the first is 99 - seed * 16, so seed 1 gives 83, and
        // each later byte adds keys[keyIndex] + 3. The output holds 1828 - length bytes, and the
        // high-byte constructor maps each byte to one char.
        int keyIndex = 3663 - keyOffset;
        int size = 1828 - length;
        int result = 99 - seed * 16;
        byte[] keys = DECODE_KEYS;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int i = 0;
        while (true) {
            bytes[i] = (byte) result;
            if (i == last) {
                return new String(bytes, 0);
            }
            i++;
            result = result + keys[keyIndex] + 3;
            keyIndex++;
        }
    }

    public final PackageManager packageManager;

    public PackageSignatureChecker(Context context) {
        packageManager = context.getPackageManager();
    }

    private boolean hasUntrustedSignature() {
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<ApplicationInfo> candidateList = new ArrayList<>();
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            // If no package name matches, no signature is ever read.
            if (applicationInfo.packageName.contains(decodeString(2360 + 1299 , 1806 , DECODE_KEYS[29]).intern())) {
                candidateList.add(applicationInfo);
            }
        }
        if (candidateList.isEmpty()) {
            return false;
        }

        for (ApplicationInfo applicationInfo : candidateList) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_SIGNATURES);
                // Only the first signature is compared, in its hex char form.
                String signature = packageInfo.signatures[0].toCharsString();
                if (!decodeString(1220 + 2418 , 16 , DECODE_KEYS[9]).intern().equals(signature) && !decodeString(1827, DECODE_KEYS[29], DECODE_KEYS[9]).intern().equals(signature)) {
                    // The first mismatching candidate ends the scan with true.
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A candidate whose lookup fails is skipped.
                byte key = DECODE_KEYS[29];
                decodeString(key, key | 0x717, DECODE_KEYS[18]).intern();
                byte nextKey = DECODE_KEYS[29];
                decodeString(nextKey, nextKey | 0x717, DECODE_KEYS[18]).intern();
            }
        }
        return false;
    }

    @Override
    public final List checkThreats() {
        // An empty list means no threat was found.
        ArrayList result = new ArrayList<>();
        if (hasUntrustedSignature()) {
            byte key = DECODE_KEYS[29];
            result.add(ThreatInfo2.fromJson(decodeString(key, key | 0x717, DECODE_KEYS[18]).intern()));
        }
        return result;
    }
}
