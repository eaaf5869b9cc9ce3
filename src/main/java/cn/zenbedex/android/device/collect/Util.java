package cn.zenbedex.android.device.collect;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What this package's providers read from the device.
 */
final class Util {

    private Util() {
    }

    /** The sensors the device has (name and vendor) and the display they belong to. */
    static Object readSensors(SensorManager sensorManager, WindowManager windowManager) {
        JSONObject json = new JSONObject();
        try {
            JSONArray sensors = new JSONArray();
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                sensors.put(sensor.getName() + "|" + sensor.getVendor());
            }
            json.put("sensors", sensors);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            json.put("display", metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi);
        } catch (Exception ignored) {
        }
        return json;
    }
}
