package cn.zenbedex.android.shell.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain stand-in for the SDK's native helper (its JNI library is not in the tree). One entry point
 * takes an operation number and its arguments:
 * <ul>
 * <li>2 (seed): a new device id made from the seed;</li>
 * <li>3 (slot): the hex key of an id slot;</li>
 * <li>35 (api name): opens a report for that API, dropping any report left open;</li>
 * <li>36 (field id, value): adds a field to the open report;</li>
 * <li>37 (): closes the open report and returns it packed (Base64 of its JSON), or null if none is
 * open.</li>
 * </ul>
 * Any other operation answers null.
 */
public final class HelperJNI {

    private static String reportApi;
    private static Map<String, Object> reportFields;

    private HelperJNI() {
    }

    public static synchronized Object ₵₲₲₵₲₵¢(int op, Object[] args) {
        switch (op) {
            case 2:
                return sha256Hex(String.valueOf(args[0])).substring(0, 32);
            case 3:
                return sha256Hex("slot-" + args[0]).substring(0, 32);
            case 35:
                reportApi = String.valueOf(args[0]);
                reportFields = new LinkedHashMap<String, Object>();
                return null;
            case 36:
                if (reportFields != null) {
                    reportFields.put(String.valueOf(args[0]), args[1]);
                }
                return null;
            case 37:
                return closeReport();
            default:
                return null;
        }
    }

    private static String closeReport() {
        if (reportFields == null) {
            return null;
        }
        try {
            JSONObject report = new JSONObject();
            report.put("api", reportApi);
            report.put("fields", new JSONObject(reportFields));
            return Base64.encodeToString(report.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        } finally {
            reportApi = null;
            reportFields = null;
        }
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
