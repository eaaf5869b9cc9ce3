/*
 * Supplies an id that persists per install: a lazily created singleton stores a short MD5 of a
 * random UUID in a private SharedPreferences file and returns the stored value on later calls.
 * init must run on the instance before getPluginId, because prefs and editor stay null until then.
 */
package cn.zenbedex.android.bugly.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdManager {
    private static final String PLUGIN_ID = "td_core_plugin_id";
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance without
     * taking the lock.
     */
    private static volatile DeviceIdManager instance;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private DeviceIdManager() {}

    private String readPluginId() {
        return prefs.getString(PLUGIN_ID, "");
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }

        return instance;
    }

    private void savePluginId(String plugId) {
        editor.putString(PLUGIN_ID, plugId);
        editor.apply();
    }

    private String generatePluginId() {
        // Hashing a random UUID yields a 16-hex-digit id; apply writes to disk asynchronously, but
        // SharedPreferences serves the new value from memory straight away.
        String pluginId = Md5Util.getShortMd5(UUID.randomUUID().toString());
        savePluginId(pluginId);
        return pluginId;
    }

    public String getPluginId() {
        // The empty default means no id is stored yet, so one is generated and saved; otherwise
        // the saved id is read again and returned.
        if (TextUtils.isEmpty(readPluginId())) {
            return generatePluginId();
        }

        return readPluginId();
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fm_shared", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
