/*
 * Carries native push data to React Native JavaScript and answers its requests for the push client
 * id. Between initialize and invalidate the module is subscribed on the default EventBus. Each
 * posted PushEvent has its data string parsed into a map and is emitted to JS as
 * "didReceivePushData". getPushClientId is routed to "/pushimpl/id" and is answered through a
 * PromiseCallback.
 */
package com.talrivex.client.lkb.bridge.push

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import app.base.Registrable
import bridge.SerializerHolder
import app.net.Logger
import app.bridge.callback.Navigator
import router.RouterHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class PushModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        // JavaScript looks this module up under this exact name.
        return "_PushModule"
    }

    override fun initialize() {
        super.initialize()
        // Must be paired with the unregister in invalidate, or EventBus keeps delivering events to
        // a torn-down module.
        EventBus.getDefault().register(this)
    }

    override fun invalidate() {
        super.invalidate()
        EventBus.getDefault().unregister(this)
    }

    /**
     * RN 事件订阅接口要求的空实现
     */
    @ReactMethod
    fun addListener(type: String?) {

    }

    /**
     * RN 事件订阅接口要求的空实现
     */
    @ReactMethod
    fun removeListeners(type: Int?) {

    }

    /**
     * 原生推送事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PushEvent) {
        // ThreadMode.MAIN makes this run on the main thread.
        onDataReceived(event.provider, event.data)
    }

    private fun onDataReceived(provider: String, data: String) {
        val eventEmitter = getEventEmitter()
        val map = Arguments.createMap().apply {
            putString("provider", provider)
            // With no SerializerHolder.bridge the data falls back to an empty map, so the event
            // still carries a data object.
            putMap("data", Arguments.makeNativeMap(SerializerHolder.bridge?.parseToMap(data) ?: mapOf<String, Any>()))
        }
        // If the React context is inactive the emitter is null and the event is dropped.
        eventEmitter?.emit("didReceivePushData", map)
    }

    data class PushEvent(val provider: String, val data: String) : Serializable

    private fun getEventEmitter() = reactApplicationContextIfActiveOrWarn?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)

    @ReactMethod
    fun getPushClientId(map: ReadableMap, promise: Promise) {
        try {
            val router = RouterHolder.router
            // The check `!= false` passes for a null or non-Registrable router as well as an
            // enabled one; only a disabled Registrable skips routing.
            if ((router as? Registrable)?.isEnabled() != false) {
                (router as? Navigator)?.execute("/pushimpl/id", null, PromiseCallback(promise), null)
            }
        } catch (e: Exception) {
            Logger.appLogger.log(e)
        }
    }

}
