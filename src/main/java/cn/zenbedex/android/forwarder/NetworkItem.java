package cn.zenbedex.android.forwarder;

import org.json.JSONObject;

/**
 * One network the device sees: a Wi-Fi network by its name (SSID), any other by its alternative
 * name (the carrier or interface).
 */
public class NetworkItem {
    public String name;
    public String altName;
    public boolean wifi;

    public final boolean isWifi() {
        return wifi;
    }

    public final boolean isEmpty() {
        return name == null && altName == null;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("altName", altName);
            json.put("wifi", wifi);
        } catch (Exception ignored) {
        }
        return json;
    }
}
