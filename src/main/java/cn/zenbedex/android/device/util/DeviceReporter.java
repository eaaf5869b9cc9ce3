package cn.zenbedex.android.device.util;

import cn.zenbedex.android.http.AppConfig2;
import cn.zenbedex.android.device.annotation.ReportField;
import cn.zenbedex.android.device.ShellHost;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReporter {
    // Results are not used
    static {
        decode("27202e3130253d3d", 74);
        decode("200f060c1513080f", 104);
    }

    private final static List FIRST_IDS = Arrays.asList(214, 10, 11, 12, 13, 67, 27, 69, 79, 90, 86, 91, 101, 102, 103, 206, 49, 36, 80, 50, 39, 199, 26, 92);
    private static final List SECOND_IDS = Arrays.asList(126, 213, 121, 88, 72, 73, 70, 66, 145, 33, 207, 58, 123, 57, 25, 98, 87, 107, 128, 106, 132, 108, 64, 212, 47, 74, 127, 93, 22, 24, 220, 221);

    // Hex-decodes the input and undoes the chained XOR obfuscation
    private static String decode(String input, int base) {
        try {
            byte[] bs = new byte[input.length() / 2];
            char[] chars = input.toCharArray();
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (base ^ 0x66);
            bs[0] = (byte) (bs[0] ^ 0x44);
            byte tmp = bs[0];
            for (int i = 1; i < bs.length; i++) {
                bs[i] = (byte) (tmp ^ bs[i] ^ key);
                tmp = bs[i];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Only fields declared on the runtime class itself are scanned, not inherited ones, and only
     * those marked with ReportField.
     */
    public static void report(ShellHost obj, String apiName, List reports) throws IllegalAccessException {
        Field[] fields = obj.getClass().getDeclaredFields();
        HashSet filtered = new HashSet();
        // Mode 1 suppresses both id lists and any other mode only the first, but suppression
        // applies only when applyFilter is set.
        if (AppConfig2.MODE == 1) {
            filtered.addAll(FIRST_IDS);
            filtered.addAll(SECOND_IDS);
        } else {
            filtered.addAll(FIRST_IDS);
        }
        // Call 35 is made with the API name before any call 36 for a field value.
        HelperJNI.₵₲₲₵₲₵¢(35, new Object[]{apiName});
        boolean applyFilter = decode("20040d071e180304", 99).equals(apiName);
        long times = 0L;
        long uptime = 0L;
        Object uptime_realtime = null;
        for (Field field : fields) {
            if (!field.isAnnotationPresent(ReportField.class)) {
                continue;
            }
            field.setAccessible(true);
            ReportField ann = field.getAnnotation(ReportField.class);
            int id = ann != null ? ann.id() : 0;
            if (id < 0) {
                continue;
            }
            ShellHost.ReportValue value = (ShellHost.ReportValue) field.get(obj);
            if (value == null) {
                continue;
            }
            ShellHost.ReportValue value2 = ShellHost.ReportValue.convert(value);
            // Id 51 is never sent as read; it is held back and sent after the loop.
            if (id == 51 && value2.value instanceof Long) {
                uptime = (Long) value2.value;
                uptime_realtime = value2.value;
                continue;
            }
            // Id 42 is recorded here, but it is still reported as a normal field, because there is
            // no continue.
            if (id == 42 && value2.value instanceof Long) {
                times = (Long) value2.value;
            }

            // Null values, empty strings and the two marker strings below are never sent.
            if (value2.value == null) {
                continue;
            }

            if ("".equals(value2.value)) {
                continue;
            }

            if (decode("1f68", 8).equals(value2.value)) {
                continue;
            }

            if (decode("3f14", 116).equals(value2.value)) {
                continue;
            }

            // Only encrypted values can be suppressed by the id filter; plain values are sent
            // through their plain form, or dropped if that form is null.
            if (value2.encrypted) {
                if (!applyFilter) {
                    HelperJNI.₵₲₲₵₲₵¢(36, new Object[]{id, value2.value});
                } else {
                    if (filtered.contains(id)) {
                        continue;
                    }
                    HelperJNI.₵₲₲₵₲₵¢(36, new Object[]{id, value2.value});
                }
            } else {
                if (value2.plain != null) {
                    HelperJNI.₵₲₲₵₲₵¢(36, new Object[]{id, value2.plain});
                }
            }
        }
        // Field 51 is reported XOR-combined with the value of field 42
        if (times != 0 && uptime_realtime != null) {
            // This is sent only if id 42 was nonzero and id 51 was seen; for example 5 ^ 3 sends
            // 6.
            HelperJNI.₵₲₲₵₲₵¢(36, new Object[]{51, uptime ^ times});
        }

        // Common info is added under id 199 only when no filter applies; a JSONException is
        // ignored, so an empty object may be sent.
        if (!applyFilter) {
            String commonInfo = CommonInfo.getInfo();
            if (!StringUtils.isBlank(commonInfo) && !decode("1f43", 35).equals(commonInfo)) {
                JSONObject jso = new JSONObject();
                try {
                    jso.put(decode("2b1a1d0c16", 103), commonInfo);
                } catch (JSONException e) {
                }
                ShellHost.ReportValue value2 = new ShellHost.ReportValue();
                value2.encrypted = true;
                value2.kind = 2;
                value2.value = jso.toString();
                // Only the JSON text is passed on; the other fields of value2 are not used.
                HelperJNI.₵₲₲₵₲₵¢(36, new Object[]{199, value2.value});
            }
        }
    }
}
