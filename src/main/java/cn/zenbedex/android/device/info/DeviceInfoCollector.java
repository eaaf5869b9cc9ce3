package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;

/**
 * Reads the Wi-Fi and memory facts this package's providers hand on, through the package's own
 * handlers; a fact that can't be read is left out.
 */
final class DeviceInfoCollector {

    private DeviceInfoCollector() {
    }

    static Object queryWifi(Context context, WifiManager wifiManager) {
        JSONObject json = new JSONObject();
        try {
            json.put("enabled", new WifiEnabledHandler(wifiManager).invoke());
            WifiInfo info = (WifiInfo) new WifiConnectionInfoHandler(wifiManager).invoke();
            if (info != null) {
                json.put("ssid", new SsidHandler(info).invoke());
                json.put("rssi", info.getRssi());
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    static Object queryActivityManager(Context context, ActivityManager manager) {
        JSONObject json = new JSONObject();
        try {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            json.put("totalMem", memory.totalMem);
            json.put("availMem", memory.availMem);
            json.put("memoryClass", manager.getMemoryClass());
        } catch (Exception ignored) {
        }
        return json;
    }
}
