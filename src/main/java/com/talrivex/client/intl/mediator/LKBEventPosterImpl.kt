/*
 * Posts an in-app event as a broadcast with a fixed action, with the event name under "event" and
 * the Bundle under "params"; only receivers registered with LocalBroadcastManager for that action
 * receive it.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 坐标贴微内事件通知实现
 */
class LKBEventPosterImpl : LKBEventPoster {

    override fun postEvent(ctx: Context, eventName: String, data: Bundle) {
        val intent = Intent("com.talrivex.client.lkb.event")
        intent.putExtra("event", eventName)
        intent.putExtra("params", data)
        // The broadcast goes through LocalBroadcastManager, not a system-wide sendBroadcast.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
    }

    override fun init(context: Context?) {

    }
}
