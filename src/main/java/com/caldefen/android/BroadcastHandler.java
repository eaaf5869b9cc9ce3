package com.caldefen.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldefen.android.vguard.LocalBroadcastManager;

public final class BroadcastHandler extends Handler {

    public LocalBroadcastManager broadcastManager;

    public BroadcastHandler(LocalBroadcastManager aBroadcastManager, Looper aLooper) {
        super(aLooper);

        this.broadcastManager = aBroadcastManager;
    }

    @Override
    public final void handleMessage(Message msg){
        switch (msg.what){
            case 1:
                LocalBroadcastManager.executePendingBroadcasts(this.broadcastManager);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
