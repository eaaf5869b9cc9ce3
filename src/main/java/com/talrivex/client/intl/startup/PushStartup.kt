/*
 * Wires push notifications at startup. It first sets four handlers on the shared PushCallbacks
 * instance: map conversion, registration-id upload, message display and click filtering. It then
 * finds CallbackRegistry implementations through ServiceLoader. Each registry whose name is one of
 * the five listed channels and that reports itself enabled is stored and registered. The
 * forwarders attached to it pass push events back to those handlers. A message whose payload is a
 * string is parsed into PushObj and shown as a system notification tagged with a random UUID.
 */
package com.talrivex.client.intl.startup

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import app.base.ContextParams
import com.alibaba.fastjson.JSONObject
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.PushObj
import com.talrivex.client.platform.launch.PlatformStartup
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.text.DeviceIdentifier
import com.alibaba.fastjson.JSON
import kotlin.jvm.internal.Ref
import app.net.Logger
import app.notify.NotificationBuilder
import app.notify.NotificationPayload
import app.notify.RegIdUploader
import app.jsbridge.callback.CallbackRegistry
import app.jsbridge.callback.FilterForwarder
import app.jsbridge.callback.MessageForwarder
import app.jsbridge.callback.PushCallbacks
import app.jsbridge.callback.RegIdForwarder
import java.util.ServiceLoader
import java.util.UUID

class PushStartup : PlatformStartup<Boolean>() {

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Boolean {
        val callbacks = PushCallbacks.instance
        // Converts any object to a map through fastjson; the cast throws if the object does not
        // serialize to a JSON object.
        callbacks.dataMapper = { obj ->
            val jsonObj = JSON.toJSON(obj) as JSONObject
            jsonObj.innerMap
        }
        // The uploaded value combines channel and id, so channel "fcm" with id "abc" becomes
        // "android_lucky_fcm_abc".
        callbacks.regIdListener = { channelName, regId ->
            Logger.Root.tag("PushStartup")
            Logger.Root.info("push register[$channelName]:$regId")
            val deviceIdentifier = DeviceIdentifier.getDeviceId()
            RegIdUploader.upload(deviceIdentifier, "android_lucky_${channelName}_$regId")
        }
        // Only a String payload leads to a notification; other or missing payloads are just
        // logged.
        callbacks.messageListener = { channelName, dataMap ->
            Logger.Root.tag("PushStartup")
            Logger.Root.info("push onNotification[$channelName]:${dataMap["content"]}")
            // 如果push带有title和content可以直接组装后显示出来
            val payload = dataMap["payload"]
            if (payload is String) {
                showNotification(context, payload)
            }
        }
        // Always returns false for a clicked notification, after logging it.
        callbacks.filterListener = { channelName, dataMap ->
            Logger.Root.tag("PushStartup")
            Logger.Root.info("push onNotificationClicked[$channelName]:${dataMap["content"]}")
            false
        }
        val enabledPushChannels = arrayOf<String?>("xiaomi", "oppo", "vivo", "huawei", "fcm")
        // This guard must come after the handler assignments above and before any registry is
        // registered.
        if (callbacks.dataMapper == null) {
            throw RuntimeException("DataParser must be set")
        }
        val channelRef = Ref.ObjectRef<String>()
        // Implementations come from service declarations on the classpath; null entries are
        // skipped.
        val iterator = ServiceLoader.load(CallbackRegistry::class.java).iterator()
        while (iterator.hasNext()) {
            val registry = iterator.next()
            if (registry != null) {
                channelRef.element = registry.getName()
                // A registry needs both a listed name and isEnabled() to be used; a second
                // registry with the same name replaces the first in the map.
                if (enabledPushChannels.contains(channelRef.element) && registry.isEnabled()) {
                    callbacks.registries[channelRef.element] = registry
                    // Each forwarder is given the callbacks and channelRef, through which push
                    // events return to the handlers set above.
                    registry.register(ContextParams(context, null))
                    registry.setTitleListener(RegIdForwarder(callbacks, channelRef))
                    registry.setResultListener(MessageForwarder(callbacks, channelRef))
                    registry.setFilterListener(FilterForwarder(callbacks, channelRef))
                }
            }
        }
        return true
    }

    private fun showNotification(context: Context, payload: String?) {
        // A null or empty payload returns at once without parsing.
        if (TextUtils.isEmpty(payload)) {
            return
        }
        try {
            val pushObj = JSON.parseObject(payload, PushObj::class.java)
            val obj: Map<String, Any?>? = pushObj.entity
            if (obj != null) {
                val title = obj["title"]
                val content = obj["content"]
                val routerUrl = obj["routeUrl"]
                val notifyPayload = NotificationPayload()
                // Missing or non-string title or content makes these casts throw, and the outer
                // catch logs it, so no notification is shown.
                notifyPayload.title = title as String
                notifyPayload.content = content as String
                notifyPayload.timeMillis = System.currentTimeMillis()
                notifyPayload.iconResId = getIcon(context)
                notifyPayload.intent = Intent()
                if (routerUrl is String) {
                    val url: String = routerUrl + "&source=push"
                    notifyPayload.intent.data = Uri.parse(url)
                }
                val notification = NotificationBuilder.buildNotification(context, notifyPayload)
                try {
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // A fresh UUID tag per notification keeps a new push from replacing an earlier
                    // one with the same id.
                    val uuid: String = UUID.randomUUID().toString()
                    val id = NotificationBuilder.monthlyRandomSeed()
                    manager.notify(uuid, id, notification)
                    // Analytics tracking receives the same manager, tag, id and notification that
                    // were just posted.
                    PushAutoTrackHelper.onNotify(manager, uuid, id, notification)
                } catch (e: Exception) { // 获取系统通知服务失败
                    Logger.report(e)
                }
            }
        } catch (e: Exception) {
            Logger.Root.exception(e)
        }
    }

    /**
     * 获取应用icon
     */
    private fun getIcon(context: Context): Int {
        var icon = 0
        val manager = context.packageManager
        try {
            // Returns the launcher icon from the package's own ApplicationInfo, which can be 0 if
            // none is set.
            val info = manager.getApplicationInfo(context.packageName, 0)
            icon = info.icon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // If the package lookup fails, the context's applicationInfo icon is used when
            // non-zero; otherwise the bundled splash icon is used.
            if (context.applicationInfo != null && context.applicationInfo.icon != 0) {
                icon = context.applicationInfo.icon
            } else {
                icon = R.drawable.app_splash_icon
            }
        }
        return icon
    }
}
