// Stand-in for the device-id vendor SDK (cn.shuzilm.core), which has no served artifact.
// init keeps the API key; getQueryID answers, on a thread of its own, an id made from that key, the
// channel and the device's Android id. Before init it answers the SDK's all-zero placeholder.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Main {

    static final String PLACEHOLDER = "000000000000000000000000000000000000";

    private static volatile String apiKey;

    private Main() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void getQueryID(final Context context, final String channel, final String message,
                                  final int flag, final Listener listener) {
        final String key = apiKey;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String id = PLACEHOLDER;
                if (key != null && context != null) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    String source = key + '|' + channel + '|' + androidId + '|' + context.getPackageName();
                    id = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
                }
                if (listener != null) {
                    listener.handler(id);
                }
            }
        }, "query-id");
        thread.start();
    }
}
