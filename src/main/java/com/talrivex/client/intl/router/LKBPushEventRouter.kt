/*
 * Joins push message receiving from PushMessageReceiver with ARouter provider registration, and
 * its init does nothing.
 */
package com.talrivex.client.intl.router

import android.content.Context
import app.rn.push.PushMessageReceiver
import com.alibaba.android.arouter.facade.template.IProvider

class LKBPushEventRouter : PushMessageReceiver(), IProvider {

    override fun init(context: Context?) {}
}
