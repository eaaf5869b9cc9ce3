/*
 * Records Android sensor readings for a captcha web view and turns them into one string payload.
 * configure sets the number formats, gets the SensorManager and registers the listener.
 * onSensorChanged then appends one line per reading, prefixed with the milliseconds since
 * startTime, throttled per sensor type by minIntervalMs and capped per list. getPayload copies the
 * host's event log into extraData. It then picks an index window from the longest list
 * (selectSnapshot), joins all lists row by row (buildSnapshot), trims the front to a configured
 * length and passes the result through Codec.decodeString. clearLogs, stopSensors and release
 * unregister the listener and drop state, and release also detaches the host and context.
 */
package cn.zenbedex.captchalib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.captchalib.config.CaptchaConfig;
import cn.zenbedex.captchalib.util.Codec;
import cn.zenbedex.captchalib.view.CaptchaWebView;

import java.util.ArrayList;
import java.util.List;

public class SensorCollector implements SensorEventListener {

    /**
     * Supplies the context at construction and the event log that getPayload reads; release sets
     * it to null, so getPayload cannot run after release.
     */
    private CaptchaWebView host;
    /**
     * Built in configure and used with String.format in onSensorChanged; events only start
     * arriving after configure registers the listener, so these are set by then.
     */
    private String tripleFormat;
    private String singleFormat;
    private Context appContext;
    private SensorManager sensorManager;

    /**
     * One list per sensor type, each in arrival order with the time offset as its first field;
     * buildSnapshot reads them by shared index, so row i pairs the i-th kept reading of each
     * sensor, not readings taken at the same moment.
     */
    private final List<String> accelerometerLog = new ArrayList<>();
    private final List<String> gravityLog = new ArrayList<>();
    private final List<String> gyroscopeLog = new ArrayList<>();
    private final List<String> lightLog = new ArrayList<>();
    private final List<String> linearAccelLog = new ArrayList<>();
    private final List<String> magneticLog = new ArrayList<>();
    private final List<String> orientationLog = new ArrayList<>();
    private final List<String> rotationLog = new ArrayList<>();
    private final List<String> stepLog = new ArrayList<>();
    private final List<String> pressureLog = new ArrayList<>();
    /**
     * Refilled from the host's event log on each getPayload call and appended as the last column
     * of each row.
     */
    private final List<String> extraData = new ArrayList<>();

    /**
     * Set when sensors are registered; every logged offset and the 5000 ms window in
     * selectSnapshot count from it.
     */
    private long startTime = 0;
    /**
     * Minimum gap between stored readings of one sensor type; configure only accepts values 1 to
     * 79, so it can lower this default but never raise it.
     */
    private int minIntervalMs = 80;

    /**
     * Wall-clock time of each type's last stored reading, used for throttling and by
     * selectSnapshot as the newest time of the chosen list; starting at 0 lets the first event of
     * each type pass the throttle.
     */
    private long accelerometerLastTime = 0;
    private long gravityLastTime = 0;
    private long gyroscopeLastTime = 0;
    private long lightLastTime = 0;
    private long linearAccelLastTime = 0;
    private long magneticLastTime = 0;
    private long orientationLastTime = 0;
    private long rotationLastTime = 0;
    private long stepLastTime = 0;
    private long pressureLastTime = 0;

    public SensorCollector(final CaptchaWebView currentHost) {
        this.host = currentHost;
        // Keeps the application context, which configure later uses to look up the sensor service.
        this.appContext = currentHost.getContext().getApplicationContext();
    }

    // Skips leading separators until the remaining tail is no longer than maxLength
    private String trimLogPrefix(String raw, int maxLength) {
        // Cuts raw just after the last decoded delimiter so an incomplete trailing part is
        // dropped; if no delimiter is found, lastIndexOf gives -1 and sub is empty.
        String sub = raw.substring(0, raw.lastIndexOf(decodeString("")) + 1);
        int total = sub.length();
        int remaining = total;
        int pos = -1;
        // Each pass finds the next separator after pos and measures the tail from it, stopping
        // once the tail is at most maxLength. Example: total 500, maxLength 300, separators at 150
        // and 260 give tails 350 then 240, so the result is sub.substring(261).
        while (remaining > maxLength) {
            String separator = unscrambleString("", 43);
            pos++;
            pos = sub.indexOf(separator, pos);
            if (pos != -1) {
                remaining = total - pos;
            }
        }
        // Steps past the chosen separator; when no trimming was needed pos goes from -1 to 0 and
        // the whole string is returned.
        pos++;
        return sub.substring(pos);
    }

    private void registerSensors() {
        // Recorded before registration so offsets count from when listening began.
        startTime = System.currentTimeMillis();
        int[] types = new int[]{};
        for (int i = 0; i < 10; i++) {
            int type = types[i];
            // Each registration runs in its own try, so a failure for one sensor type skips only
            // that type.
            try {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            } catch (Throwable th) {

            }
        }
    }

    private String decryptPayload() {
        // Returns Codec.decodeString of the built snapshot, or an empty string if Codec throws.
        String content = buildSnapshot();
        try {
            return Codec.decodeString(content);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /** snapshot */
    private String selectSnapshot() {
        // Picks the longest list and remembers its last store time. Comparisons are strict, so on
        // a tie the earlier list in this order wins, and orientationLog is not a candidate.
        int max = accelerometerLog.size();
        long latest = accelerometerLastTime;
        List<String> target = accelerometerLog;

        if (max < gravityLog.size()) {
            max = gravityLog.size();
            target = gravityLog;
            latest = gravityLastTime;
        }
        if (max < gyroscopeLog.size()) {
            max = gyroscopeLog.size();
            target = gyroscopeLog;
            latest = gyroscopeLastTime;
        }
        if (max < magneticLog.size()) {
            max = magneticLog.size();
            target = magneticLog;
            latest = magneticLastTime;
        }
        if (max < lightLog.size()) {
            max = lightLog.size();
            target = lightLog;
            latest = lightLastTime;
        }
        if (max < linearAccelLog.size()) {
            max = linearAccelLog.size();
            target = linearAccelLog;
            latest = linearAccelLastTime;
        }
        if (max < rotationLog.size()) {
            max = rotationLog.size();
            target = rotationLog;
            latest = rotationLastTime;
        }
        if (max < stepLog.size()) {
            max = stepLog.size();
            target = stepLog;
            latest = stepLastTime;
        }
        if (max < pressureLog.size()) {
            max = pressureLog.size();
            target = pressureLog;
            latest = pressureLastTime;
        }
        // Start of the window, 5000 ms before the chosen list's newest reading. Example: startTime
        // 1000 and latest 9000 give 3000. The result is "start index, delimiter, list size";
        // before 5 s of collection a fixed start part is used instead.
        long target_start = latest - startTime - 5000;
        if (target_start < 0) {
            return unscrambleString("", 81) + max;
        } else {
            return findIndexByTime(target, target_start) + decodeString("") + max;
        }
    }

    /** index by time */
    private int findIndexByTime(List<String> list, long timestamp) {
        // Binary search on the offset parsed from each entry's first field; entries stay sorted
        // because they are appended in time order and only removed from the front.
        int low = 0;
        int high = list.size();
        int pos = 0;
        while (low < high) {
            pos = (high + low) / 2;
            String s = list.get(pos).toString();
            long value = Long.parseLong(s.split(decodeString(""))[0]);
            if (value == timestamp) {
                return pos;
            } else if (value < timestamp) {
                low = pos + 1;
            } else {
                high = pos - 1;
            }
        }

        // On a miss, returns the first entry later than timestamp. Example: offsets [100, 200,
        // 300] with timestamp 250 leave pos 2; pos-- gives 1, 200 is not above 250, so 2 is
        // returned.
        pos--;

        // prev index
        int pre = pos < 0 ? 0 : pos;

        String p = list.get(pre).toString();

        long prevTimestamp = Long.parseLong(p.split(decodeString(""))[0]);

        if (prevTimestamp > timestamp) {
            return pre;
        }

        return pos + 1;
    }

    /** b64 + xor */
    public static String decodeString(String token) {
        // Base64-decodes token, XORs byte i with key byte i modulo the key length, and builds a
        // String in the named charset; any exception gives null.
        try {
            int tmplen;

            byte[] postData = Base64.decode(token, Base64.DEFAULT);

            tmplen = postData.length;

            byte[] keyBytes = "".getBytes();

            int keylen = keyBytes.length;

            for (int i = 0; i < tmplen; i++) {
                postData[i] ^= keyBytes[i % keylen];
            }

            return new String(postData, "");
        } catch (Exception e) {

        }
        return null;
    }

    /** unscramble */
    public static String unscrambleString(String token, int key) {
        try {
            // Each pair of characters becomes one byte from their positions in an alphabet string,
            // first character as the high nibble; a trailing odd character is ignored.
            byte[] out = new byte[token.length() / 2];
            char[] value = token.toCharArray();
            for (int i = 0; i < out.length; i++) {
                int vi = 4;
                out[i] = (byte) ((("".indexOf(value[(i * 2) + 0])) << vi) | ("".indexOf(value[(i * 2) + 1])));
            }

            // The first byte is XORed with 66, and each later byte with the previous input byte
            // and key ^ 11. current holds the input byte before it is overwritten, so the chain
            // uses input bytes, not output bytes.
            byte currentKey = (byte) (key ^ 11);
            out[0] ^= 66;

            byte prev = out[0];
            byte current;
            for (int i = 1; i < out.length; i++) {
                current = out[i];
                out[i] = (byte) (out[i] ^ prev ^ currentKey);
                prev = current;
            }
            return new String(out, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private String buildSnapshot() {
        // Expects "lower, delimiter, upper" from selectSnapshot; if parsing fails, upper stays 0
        // and no rows are built.
        String[] indexPair = selectSnapshot().split(decodeString(""));
        int lower = 0;
        int upper = 0;
        try {
            lower = Integer.parseInt(indexPair[0]);
            upper = Integer.parseInt(indexPair[1]);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // Rows run from lower to upper - 2, and upper is the longest list's size, so its last
        // entry is left out. Example: lower 3 and upper 10 give rows 3 to 8. Lists shorter than i
        // + 1 get a filler, so each column keeps its position.
        for (int i = lower; i < upper - 1; ++i) {
            sb.append((i < accelerometerLog.size()) ? accelerometerLog.get(i) : decodeString(""));
            sb.append((i < gravityLog.size()) ? gravityLog.get(i) : decodeString(""));
            sb.append((i < gyroscopeLog.size()) ? gyroscopeLog.get(i) : unscrambleString("", 38));
            sb.append((i < lightLog.size()) ? lightLog.get(i) : decodeString(""));
            sb.append((i < linearAccelLog.size()) ? linearAccelLog.get(i) : unscrambleString("", 3));
            sb.append((i < magneticLog.size()) ? magneticLog.get(i) : decodeString(""));
            sb.append((i < orientationLog.size()) ? orientationLog.get(i) : unscrambleString("", 116));
            sb.append((i < rotationLog.size()) ? rotationLog.get(i) : unscrambleString("", 120));
            sb.append((i < stepLog.size()) ? stepLog.get(i) : decodeString(""));
            sb.append((i < pressureLog.size()) ? pressureLog.get(i) : unscrambleString("", 67));
            // Event-log entries get a delimiter appended after them.
            sb.append((i < extraData.size()) ? extraData.get(i) + decodeString("") : decodeString(""));
        }
        String buffer = sb.toString();

        if(TextUtils.isEmpty(buffer))
            return "";
        // Drops the last character, then trims the front so the tail is at most
        // CaptchaConfig.getDelayMillis() characters.
        return trimLogPrefix(buffer.substring(0, buffer.length()-1), CaptchaConfig.getDelayMillis());

    }

    /** release */
    public void release() {
        // After this, host and appContext are null, so configure and getPayload can no longer be
        // used on this instance.
        this.clearLogs();
        this.stopSensors();
        host = null;
        appContext = null;
    }

    /** clear */
    public void clearLogs() {
        // Unregisters but keeps sensorManager, so configure can register again; startTime and the
        // last-store times are not reset.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        accelerometerLog.clear();
        gravityLog.clear();
        gyroscopeLog.clear();
        lightLog.clear();
        linearAccelLog.clear();
        magneticLog.clear();
        orientationLog.clear();
        rotationLog.clear();
        stepLog.clear();
        pressureLog.clear();
        if (extraData != null) {
            extraData.clear();
        }
    }

    /** payload */
    public String getPayload() {
        // Replaces extraData with the host's current log on each call; the sensor lists are not
        // cleared, so successive payloads can share rows.
        extraData.clear();
        extraData.addAll(host.getEventLog());
        return decryptPayload();
    }

    public void configure(int interval, int precision) {
        // Only intervals 1 to 79 are accepted; anything else keeps the current value.
        if (interval > 0 && interval < 80) {
            minIntervalMs = interval;
        }

        // Precision 1 to 9 is placed inside singleFormat; any other value uses a fixed format.
        if (precision > 0 && precision < 10) {
            singleFormat =  unscrambleString("", 34) + precision + decodeString("");
        } else {
            singleFormat = decodeString("");
        }
        // Three singleFormat parts joined by delimiters, filled with x, y and z for three-axis
        // sensors.
        tripleFormat = singleFormat + decodeString("") +
                singleFormat + unscrambleString("", 108) +
                singleFormat + decodeString("");
        // Calling configure again registers again and resets startTime, so older entries keep
        // offsets from the previous start.
        this.sensorManager = (SensorManager) appContext.getSystemService("");
        if (sensorManager != null) {
            registerSensors();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Wall-clock milliseconds, not event.timestamp, drive both throttling and offsets.
        long timestamp = System.currentTimeMillis();
        try {
            String offset;
            // Numeric cases match Android sensor type constants. Each case stores only if
            // minIntervalMs has passed since that type's last store: with 80 ms, readings 50 and
            // 90 ms after a store give only the second.
            switch (event.sensor.getType()) {
                case 1://ACCELEROMETER
                    if (timestamp - accelerometerLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        offset = timestamp - startTime + decodeString("") + String.format(tripleFormat,
                                x,
                                y,
                                z);
                        // Evicts the oldest entry before adding, so each list holds at most 63
                        // entries.
                        if (accelerometerLog.size() > 62) {
                            accelerometerLog.remove(0);
                        }
                        accelerometerLog.add(offset);
                        accelerometerLastTime = timestamp;
                    }
                    break;
                case 2://MAGNETIC_FIELD
                    if (timestamp - magneticLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        offset = Long.toString(timestamp - startTime) + decodeString("") + String.format(tripleFormat,
                                x,
                                y,
                                z);
                        if (magneticLog.size() > 62) {
                            magneticLog.remove(0);
                        }
                        magneticLog.add(offset);
                        magneticLastTime = timestamp;
                    }
                    break;
                case 9://GRAVITY
                    if (timestamp - gravityLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        offset = Long.toString(timestamp - startTime) + unscrambleString("", 10) + String.format(tripleFormat,
                                x,
                                y,
                                z);
                        if (gravityLog.size() > 62) {
                            gravityLog.remove(0);
                        }
                        gravityLog.add(offset);
                        gravityLastTime = timestamp;
                    }
                    break;
                case 4://GYROSCOPE
                    if (timestamp - gyroscopeLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        offset = Long.toString(timestamp - startTime) + decodeString("") + String.format(tripleFormat,
                                x,
                                y,
                                z);
                        if (gyroscopeLog.size() > 62) {
                            gyroscopeLog.remove(0);
                        }
                        gyroscopeLog.add(offset);
                        gyroscopeLastTime = timestamp;
                    }
                    break;
                case 5://LIGHT
                    if (timestamp - lightLastTime >= minIntervalMs) {
                        // Light level is stored truncated to an integer.
                        int level = (int) event.values[0];
                        offset = Long.toString(timestamp - startTime) + unscrambleString("", 12) + level + decodeString("");
                        if (lightLog.size() > 62) {
                            lightLog.remove(0);
                        }
                        lightLog.add(offset);
                        lightLastTime = timestamp;
                    }
                    break;
                case 10://LINEAR_ACCELERATION
                    if (timestamp - linearAccelLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        // Stores the squared magnitude rather than the axes: x=1, y=2, z=2 store
                        // 9.
                        offset = Long.toString(timestamp - startTime) + decodeString("") + String.format(singleFormat,
                                x * x + y * y + z * z) + decodeString("");
                        if (linearAccelLog.size() > 62) {
                            linearAccelLog.remove(0);
                        }
                        linearAccelLog.add(offset);
                        linearAccelLastTime = timestamp;
                    }
                    break;
                case 11://ROTATION_VECTOR
                    if (timestamp - rotationLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        // w stays 0 when the event has only three values; x is stored alone, then
                        // y²+z²+w².
                        float w = 0;
                        if (event.values.length > 3)
                            w = event.values[3];
                        offset = Long.toString(timestamp - startTime) + decodeString("") + String.format(singleFormat,
                                x) + decodeString("") + String.format(singleFormat,
                                y * y + z * z + w * w) + decodeString("");
                        if (rotationLog.size() > 62) {
                            rotationLog.remove(0);
                        }
                        rotationLog.add(offset);
                        rotationLastTime = timestamp;
                    }
                    break;
                case 3://ORIENTATION
                    if (timestamp - orientationLastTime >= minIntervalMs) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        offset = Long.toString(timestamp - startTime) + unscrambleString("", 125) + String.format(tripleFormat,
                                x,
                                y,
                                z);
                        if (orientationLog.size() > 62) {
                            orientationLog.remove(0);
                        }
                        orientationLog.add(offset);
                        orientationLastTime = timestamp;
                    }
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    if (timestamp - stepLastTime >= minIntervalMs) {
                        // The step count is stored truncated to an integer.
                        int steps = (int) event.values[0];
                        offset = Long.toString(timestamp - startTime) + unscrambleString("", 29) + steps + unscrambleString("", 32);
                        if (stepLog.size() > 62) {
                            stepLog.remove(0);
                        }
                        stepLog.add(offset);
                        stepLastTime = timestamp;
                    }
                    break;
                case 6://PRESSURE
                    if (timestamp - pressureLastTime >= minIntervalMs) {
                        float pressure = event.values[0];
                        offset = Long.toString(timestamp - startTime) + decodeString("") + String.format(singleFormat,
                                pressure) + decodeString("");
                        if (pressureLog.size() > 62) {
                            pressureLog.remove(0);
                        }
                        pressureLog.add(offset);
                        pressureLastTime = timestamp;
                    }
                    break;
            }

        } catch (Exception ignored) {
            // A failed reading, such as one with too few values, is printed and dropped.
            ignored.printStackTrace();
        }
    }

    public void stopSensors() {
        // Nulling the manager makes later calls no-ops.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }
}
