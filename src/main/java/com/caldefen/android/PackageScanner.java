/*
 * Scans installed apps against a JSON rule set and returns the threats it finds. The constructor
 * loads rules, knownApps and allowedPackages through loadConfig, then builds two further checks
 * whose results checkThreats merges. checkThreats first flags each knownApps package that is
 * installed but fails isFromStore, then appends the two sub-checks' results. Next, for every
 * installed package that fails isFromStore and is named in some rule's entries, it asks
 * collectMatches which rules that package's services or receivers hit. JSON keys, comparison
 * values and log text all come from decode over encodedData.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageScanner implements ThreatCheck{

    /**
     * Rules parsed from the first JSON array of the package settings; collectMatches works on
     * copies, so a scan leaves these unchanged.
     */
    public ArrayList<ThreatInfoWithSets> rules;
    /**
     * Apps from the second JSON array, reported by checkThreats when installed and not passing
     * isFromStore.
     */
    public ArrayList<ThreatInfoWithHash> knownApps;
    /**
     * Union of every rule's entries; checkThreats inspects components only of installed packages
     * whose name is in this set.
     */
    public HashSet<String> allowedPackages;

    public PackageManager packageManager;
    /**
     * Used only by isFromStore for installer lookups, obtained the same way as packageManager.
     */
    public PackageManager installerPackageManager;

    /**
     * Extra check whose checkThreats results are appended right after the known-app results.
     */
    public InputMethodCheck appSource;
    /**
     * Second extra check, appended after appSource's results and before the component matches.
     */
    public PackageSignatureChecker receiverSource;

    /**
     * ORed into several decode arguments, so changing it changes which bytes those calls read and
     * how long their results are.
     */
    public static int salt = 14;

    /**
     * Table read by decode; each decoded string is a run of consecutive bytes here, so editing or
     * shifting a byte alters every string that spans it.
     */
    public static final byte[] encodedData = new byte[]{105, 116, 67, 27, -3, 20, -15, 4, -18, 20, 12, -12, 13, -8, -2, 6, 5, -4, 8, 72,
            -67, 0, 1, -10, 12, -12, 83, -64, -12, 14, -10, -12, 7, 11, -9, 70, 1, 1, -4, 4, 3, -7, 3, -4, 8, 72, -83,
            3, 4, 6, 10, -12, -4, 3, 4, 6, 10, -12, 79, -82, -2, 20, 68, -69, -8, -5, 8, 11, 13, -9, 14, 5, -18, 22, -3,
            -8, 12, -17, 1, 6, 5, -11, -4, 4, 3, -7, 3, -4, 8, 72, -82, 4, -8, 3, 23, -16, 14, -3, 20, -2, 20, -15, -19,
            -10, -10, 23, -16, 14, 35, -36, 4, 3, -7, -11, 3, 64, -50, -12, 11, -13, 4, 7, 6, 55, -71, 18, -8, 11, -4,
            -4, 8, 3, 4, 6, 10, -12, 4, -8, 3, 23, -16, 14, 44, 27, -1, 3, 4, 12, 3, -16, 16, 2, 69, -83, 3, 4, 6, 10,
            -12, 79, -79, 16, -1, -7, 11, -5, 3, 44, 27, 17, 3, -12, 79, -75, 8, -16, 18, -6, 77, -16, -8, 27, -44, -19,
            -10, -10, 23, -16, 14, 35, -36, 4, 3, -7, 14, -11, 9, 28, 18, -44, -19, -10, -10, 23, -16, 14, 70, -66, -4,
            4, 3, -7, 76, -67, -16, 4, 18, -18, 12, -5, 2, 52, 28, 3, 4, 6, 10, -12, -4, 11, 3, -6, 14, -18, 0, 4, 14,
            3, 4, 6, 10, -12, 79, -81, -3, 20, 68, -69, -8, -5, 8, 11, 13, -9, 14, 5, -18, 22, -9, -4, 9, -8, 4, -8, 3,
            23, -16, 14, -17, 1, 5, 13, -5, 9, -18, 16, 2, 69, -83, 3, 4, 6, 10, -12, 53, 27, 16, -1, -7, 11, -5, 3, 70,
            -64, -17, 1, 5, 13, -5, 9, -18, 16, 2, 69, -86, 15, -10, 13, 73, -83, 3, 4, 6, 10, -12, 78, 2, -49, -34, 8,
            79, -72, -4, 66, -54, 0, -10, -3, 13, 73, -83, 16, -13, 0, 2, 83, 3, 4, 6, 10, -12, -4, 58, 27, -2, 20, -50,
            22, -1, -10, -3, 12, -5, 2, 13, -9, 14, 5, -18, 22, -14, 14, -11, 9, 3, -14, 44, -36, -4, 0, 20, -10, 1, 8,
            -12, 35, -16, -1, -7, 11, -5, 3, 24, -18, -11, 9, 70, -70, -7, -4, 85, -68, -12, 1, 4, -2, 83, 13, -9, 14,
            5, -18, 22, -16, 16, -1, -7, 11, -5, 3};

    /**
     * loadConfig catches JSON errors itself, so a malformed setting still yields a scanner, with
     * rules and knownApps holding whatever parsed before the error.
     */
    public PackageScanner(final Context context, final JSONObject applicationSetting) {

        packageManager = context.getPackageManager();
        installerPackageManager = context.getPackageManager();

        loadConfig(applicationSetting);
        appSource = new InputMethodCheck(context);
        receiverSource = new PackageSignatureChecker(context);

    }

    /** Decodes a string stored in encodedData; several call sites discard the result. */
    public static String decode(int offset, int start, int lengthKey) {
        // The length is 44 minus lengthKey, so lengthKey must be below 44; for example, lengthKey
        // 40 yields four characters.
        int length = 44 - lengthKey;
        // The first character is start plus 32 and needs no table read.
        int value = start + 32;
        byte[] data = encodedData;
        // index begins one before the first byte read, so offset 396 makes the first read
        // encodedData[1]; a result of n characters reads n minus 1 bytes.
        int index = 396 - offset;
        byte[] decoded = new byte[length];
        int pos = 0;
        while (true) {
            index++;
            int next = pos + 1;
            decoded[pos] = (byte) value;
            if (next == length) {
                // The hibyte form of the String constructor maps each byte to a char from 0 to
                // 255, and intern returns the shared instance, so equal results are the same
                // object.
                return new String(decoded, 0).intern();
            }
            // Each following character is the previous one minus the next table byte, plus one.
            value = value - data[index] + 1;
            pos = next;
        }
    }

    /**
     * Returns each rule whose entries list contains packageName. When both component arrays are
     * null, every such rule is returned. Otherwise a rule is kept only if a service or a receiver
     * matches it. Each kept rule is returned as its own copy, with threatPackage set to packageName.
     */
    private ArrayList<ThreatInfo2> collectMatches(String packageName, ServiceInfo[] packageServices, ActivityInfo[] packageReceivers) {

        ArrayList<ThreatInfo2> collection;
        boolean service, receiver;
        collection = new ArrayList<>();
        decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
        decode(salt | 0x61, encodedData[58] + 1, -encodedData[109]);
        decode(encodedData[0] - 1, encodedData[21], encodedData[21]);
        ArrayList<ThreatInfoWithSets> threats;
        threats = new ArrayList<>();

        // Copies each matching rule with its lists, so setting threatPackage below leaves rules
        // untouched; a package named by several rules yields one copy per rule.
        for (ThreatInfoWithSets cur : rules) {
            if (cur.entries.contains(packageName)) {
                threats.add(new ThreatInfoWithSets(cur.threatPackage, cur.threatName, cur.threatClass, cur.description,
                        new ArrayList<>(cur.entries), new ArrayList<>(cur.signatures), new ArrayList<>(cur.hashes)));
            }
        }
        for (ThreatInfoWithSets threat : threats) {

            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(129, encodedData[323] - 1, encodedData[382] + 1);
            String threatName = "";
            threatName = threat.description;
            // scan only calls this with at least one array non-null, so this branch applies only
            // to other callers.
            if (packageServices == null && packageReceivers == null) {
                threat.threatPackage = packageName;
                collection.add(threat);
            } else {
                // Both checks run even when the first one matches; a rule is added once, however
                // many of its components match.
                service = matchesServices(packageServices, threat);
                receiver = matchesReceivers(packageReceivers, threat);
                if (!service && !receiver) {
                    continue;
                } else {
                    threat.threatPackage = packageName;
                    collection.add(threat);
                }

            }
        }
        return collection;
    }

    /**
     * Reads the string under one decoded key from each object of the array and keeps the array's
     * order. An empty array gives an empty list, and an element that is not an object or lacks the
     * key throws JSONException to the caller.
     */
    public static ArrayList<String> parseStrings(final JSONArray stringsList) throws JSONException {

        final ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < stringsList.length(); i++) {
            final JSONObject application = stringsList.getJSONObject(i);
            arrayList.add(application.getString(decode(203,encodedData[315],40)).intern());
        }

        return arrayList;
    }

    /**
     * Rebuilds rules and knownApps from two arrays nested two objects deep in the settings. Any
     * JSONException stops parsing at that point and is swallowed, so entries already added stay in
     * place.
     */
    private void loadConfig(final JSONObject applicationSetting) {

        rules = new ArrayList<>();
        knownApps = new ArrayList<>();
        ThreatInfoWithHash knownApp;

        try {
            JSONObject packageSetting = applicationSetting.getJSONObject(decode(168,encodedData[26],encodedData[108])).getJSONObject(decode(390,encodedData[62],40));
            JSONArray jsonPackages = packageSetting.getJSONArray(decode(salt | 0xa0,encodedData[390] - 1,37));

            for (int i = 0; i < jsonPackages.length(); i++) {
                JSONObject threatInfo = jsonPackages.getJSONObject(i);
                String eventName = threatInfo.getString(decode(329,encodedData[390] - 1,32));
                String description = threatInfo.getString(decode(encodedData[142] - 1,encodedData[390] - 1,33));
                String devName = threatInfo.getString(decode(145,encodedData[390] - 1,33));
                String appName = threatInfo.getString(decode(266,encodedData[390] - 1,38));
                // matchesServices compares service names against the sign list, and
                // matchesReceivers compares receiver names against the hash list.
                ArrayList<String> entryPackageNames = parseStrings(threatInfo.getJSONArray(decode(salt | 0x130,encodedData[58] + 1,(encodedData[58] + 1)>>>1)));
                ArrayList<String> sign = parseStrings(threatInfo.getJSONArray(decode(298,encodedData[26],40)));
                ArrayList<String> hash = parseStrings(threatInfo.getJSONArray(decode(393,-encodedData[59],40)));
                ThreatInfoWithSets event = new ThreatInfoWithSets(eventName,description,devName,appName,entryPackageNames, sign, hash);
                rules.add(event);

            }

            // Assigned only after every rule has parsed, so a JSON error in the first array
            // returns before this set is built.
            allowedPackages = new HashSet<>();

            Iterator iterator = rules.iterator();

            while(iterator.hasNext()) {
                ThreatInfoWithSets rule = (ThreatInfoWithSets) iterator.next();
                allowedPackages.addAll(rule.entries);
            }

            jsonPackages = packageSetting.getJSONArray(decode(135,encodedData[26],37));

            for (int j = 0; j < jsonPackages.length(); j++) {

                // Each known app takes four string fields; the first three are read with the same
                // keys as a rule's first three fields.
                knownApp = new ThreatInfoWithHash(jsonPackages.getJSONObject(j).getString(decode(329,encodedData[390] - 1,32)),
                        jsonPackages.getJSONObject(j).getString(decode(encodedData[142] - 1,encodedData[390] - 1,33)),
                        jsonPackages.getJSONObject(j).getString(decode(145,encodedData[390] - 1,33)),
                        jsonPackages.getJSONObject(j).getString(decode(encodedData[21],encodedData[21] | 0x54,salt | 0x10)));
                knownApps.add(knownApp);
            }
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(61, encodedData[390] - 1, encodedData[108]);
            rules.size();
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(261, encodedData[26], encodedData[108]);
            knownApps.size();

        } catch (JSONException e) {
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
        }
    }

    /** Returns whether the given package is installed. */
    private boolean isInstalled(String uri) {
        boolean installed;

        try {
            // Flag 0 asks for no extra package data; only NameNotFoundException counts as not
            // installed.
            packageManager.getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(encodedData[221] - 1, 37, encodedData[108]);
            installed = false;
        }

        return installed;
    }

    /**
     * Returns true on the first receiver whose class name contains, as a substring, any string
     * from the rule's hashes list; a null array, an empty array or an empty list gives false.
     */
    public static boolean matchesReceivers(ActivityInfo[] receivers, ThreatInfoWithSets threat) {

        int i;
        boolean isFound = false;

        if (receivers != null) {

            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(300, -encodedData[59], (-encodedData[59]) >>> 1);

            for(i = 0; i < receivers.length; ++i) {

                ActivityInfo receiver = receivers[i];
                decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                String pRecName = receiver.name;
                String receiverName = receiver.name;

                for (String omittedName : threat.hashes) {

                    byte[] data = ThreatInfoWithSets.encodedStrings4;
                    ThreatInfoWithSets.decode(data[14], data[9] - 1, data[9] - 1);
                    ThreatInfoWithSets.decode(ThreatInfoWithSets.offset - 1, data[9] - 1, data[18]);
                    // Matching is by substring, so a short entry can match many class names.
                    if (receiverName.contains(omittedName)) {
                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                    decode(160, encodedData[390] - 1, encodedData[197]);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true on the first service whose class name contains, as a substring, any string from
     * the rule's signatures list; a null array, an empty array or an empty list gives false.
     */
    public static boolean matchesServices(ServiceInfo[] services, ThreatInfoWithSets threat) {

        int i;
        boolean isFound = false;

        if (services != null) {
            decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
            decode(encodedData[284], encodedData[26], encodedData[26] >>> 1);
            for(i = 0; i < services.length; ++i) {

                decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                ServiceInfo service = services[i];
                String pSerName = service.name;
                String serviceName = service.name;

                for (String omittedName : threat.signatures) {

                    byte[] data = ThreatInfoWithSets.encodedStrings4;
                    ThreatInfoWithSets.decode(data[14], data[9] - 1, data[9] - 1);
                    ThreatInfoWithSets.decode(ThreatInfoWithSets.offset, data[9] - 1, (data[9] - 1) | 0x3c);
                    if (serviceName.contains(omittedName)) {
                        isFound = true;
                        break;
                    }
                }

                if (isFound) {
                    decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                    decode(344, encodedData[390] - 1, encodedData[197]);
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Returns true only when the app-wide installer setting equals one decoded value and the
     * package's recorded installer equals another. In every other case owner stays null or
     * differs, and the result is false.
     */
    private boolean isFromStore(String uri) {

        String owner = null;

        if (AppState.installer != null && AppState.installer.equals(decode(228,encodedData[169],encodedData[142]-1))) {

            if (installerPackageManager == null) {
                return false;
            }

            try {

                // From Android R the initiating package of the install source is used, because
                // getInstallerPackageName is deprecated there; older versions use the installer
                // package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    owner = installerPackageManager.getInstallSourceInfo(uri).getInitiatingPackageName();
                } else {
                    owner = installerPackageManager.getInstallerPackageName(uri);
                }
            } catch (Exception e) {
                AppState.databaseHandler.log(AppState.logTag, decode(33,-encodedData[124],encodedData[50])+e.getMessage(), false);

            }
        }

        return (owner != null && owner.equals(decode(284, encodedData[2], encodedData[382] + 1)));
    }

    @Override
    public final List checkThreats() {

        AppState.databaseHandler.log(AppState.logTag, decode(228,encodedData[26],encodedData[125])+ "", true);

        PackageInfo packageInfo;
        List<PackageInfo> installedPackages;
        ActivityInfo[] packageActivities;
        ArrayList<ThreatInfo2> unsignedThreats;
        String packageUri;
        ServiceInfo[] packageServices;

        decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
        decode(315, encodedData[2], encodedData[197]);
        ArrayList<ThreatInfo2> collectSmsCalling = new ArrayList<>();

        // isFromStore runs only for installed apps, because of the short-circuit on installed.
        for (Iterator hashes = knownApps.iterator();hashes.hasNext(); ) {
            ThreatInfoWithHash knownApp = (ThreatInfoWithHash) hashes.next();
            packageUri = knownApp.threatPackage;
            boolean installed = isInstalled(packageUri);
            boolean fromStore = installed && isFromStore(packageUri);
            if (installed && !fromStore) {
                collectSmsCalling.add(knownApp);
            }
        }

        // Sub-check results follow the known-app results in the returned list.
        collectSmsCalling.addAll(appSource.checkThreats());
        collectSmsCalling.addAll(receiverSource.checkThreats());

        decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
        decode(359, encodedData[2], encodedData[197]);
        unsignedThreats = new ArrayList<>();
        // Flag 0 returns packages without component lists, so each candidate is fetched again
        // below with receivers and services.
        installedPackages = packageManager.getInstalledPackages(0);

        for(PackageInfo packageInfo2 : installedPackages) {

            // isFromStore is evaluated for every installed package before the set lookup.
            if (!isFromStore(packageInfo2.packageName) && allowedPackages.contains(packageInfo2.packageName)) {
                decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                decode(253, encodedData[26], encodedData[125]);
                decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                decode(387, encodedData[58] + 1, encodedData[305]);
                try {
                    packageInfo = packageManager.getPackageInfo(packageInfo2.packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);
                    packageServices = packageInfo.services;
                    packageActivities = packageInfo.receivers;
                    // A package that declares no services or no receivers leaves that array null.
                    // A package with both arrays null is skipped entirely.
                    if (packageServices != null || packageActivities != null) {
                        unsignedThreats.addAll(collectMatches(packageInfo2.packageName, packageServices, packageActivities));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                    decode(295, encodedData[142] + 1, (encodedData[142] + 1) & 0xf0);
                }
            }
        }

        // Result order: known apps, then the two sub-checks, then component matches.
        ArrayList<ThreatInfo2> res = new ArrayList<>();
        res.addAll(collectSmsCalling);
        res.addAll(unsignedThreats);

        decode(200, encodedData[142], encodedData[169]);

        return res;
    }
}
