/*
 * Starts the push client with this device's id and a host-info endpoint built from pushBase, and
 * attaches a PushMessageReceiver for incoming messages.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.intl.push.PushClient
import com.talrivex.client.platform.launch.PlatformStartup
import environment.BuildEnvironment
import app.text.DeviceIdentifier
import app.push.PushMessageReceiver

class SocketStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        // The !! throws here if no device id is available yet, before any push setup is done.
        val deviceId = DeviceIdentifier.getDeviceId()!!
        val pushBase = BuildEnvironment.urls.pushBase()
        PushClient.INSTANCE.initPush(
            context, "lucky",
            pushBase + "iupushnetmanager/hostmanage/getnetinfo",
            "1.0.0", deviceId
        ).pushMessageCallBack(PushMessageReceiver())
        return true
    }

    override fun callCreateOnMainThread() = true
    override fun waitOnMainThread() = true
}
