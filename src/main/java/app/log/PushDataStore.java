package app.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * The uuids of the last push messages shown, kept in the "pushEngine" preferences so a message the
 * server sends again (after a lost ack or a reconnect) is not shown twice. Callers hold
 * {@link #lock} while they read or change {@link #recentUuids}.
 */
public final class PushDataStore {

    private static final String KEY = "recentUuids";

    public final Object lock = new Object();
    public final LinkedList<String> recentUuids = new LinkedList<>();
    private final SharedPreferences preferences;

    public PushDataStore(Context context) {
        preferences = context.getSharedPreferences("pushEngine", Context.MODE_PRIVATE);
        String saved = preferences.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            recentUuids.addAll(Arrays.asList(saved.split(",")));
        }
    }

    public void persist() {
        preferences.edit().putString(KEY, TextUtils.join(",", recentUuids)).apply();
    }
}
