/*
 * Sends a broadcast intent with the MAX_ATC_REACHED action and the card ID as the "cardID" extra,
 * through one lazily created shared instance.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.content.Intent;

public class MaxAtcNotifier {

    public Context context;

    public static MaxAtcNotifier instance;

    public MaxAtcNotifier(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and later arguments are ignored.
     */
    public static MaxAtcNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MaxAtcNotifier(context);
        }
        return instance;
    }

    public void sendMaxAtcReached(String cardId) {
        Intent intent = new Intent("com.zalnovex.nets.hcesdk.api.INTENT_MAX_ATC_REACHED");
        intent.putExtra("cardID", cardId);
        context.sendBroadcast(intent);
    }
}
