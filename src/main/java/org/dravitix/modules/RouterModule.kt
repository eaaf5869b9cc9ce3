/*
 * Exposes three promise-based routing methods to JavaScript under the module name "_RouterModule".
 * route sends either a URL or a path plus parsed JSON data to RouterHolder. navigateTo opens a
 * mini app through MiniAppLauncher. exitAppWithResult delivers a result on the main thread and
 * finishes the current activity. Each method wraps its promise in a RouteCallback adapter or
 * settles it directly, and input errors reject with fixed string codes.
 */
package org.dravitix.modules

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import bridge.SerializerHolder
import launcher.MiniAppLauncher
import app.net.Logger
import app.text.MainThread
import miniapp.ActivityResult
import org.dravitix.impl.LkbUnknownException
import app.bridge.callback.RouteCallback
import router.RouterHolder
import util.HashUtils

class RouterModule(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "_RouterModule"
    }

    /**
     * Adapts a RouteCallback to a Promise. resolve turns the Kotlin map into a native map for
     * JavaScript, and reject passes the code and message through unchanged.
     */
    class NavigateCallback(private val promise: Promise) : RouteCallback {

        override fun resolve(dataMap: Map<String, Any>) {
            promise.resolve(Arguments.makeNativeMap(dataMap))
        }

        override fun reject(code: String, message: String?) {
            promise.reject(code, message)
        }

    }

    /**
     * Same adapter, used when route dispatches a path to the navigator.
     */
    class RoutePathCallback(private val promise: Promise) : RouteCallback {

        override fun resolve(dataMap: Map<String, Any>) {
            promise.resolve(Arguments.makeNativeMap(dataMap))
        }

        override fun reject(code: String, message: String?) {
            promise.reject(code, message)
        }

    }

    /**
     * Same adapter, used when route dispatches a URL.
     */
    class RouteUrlCallback(private val promise: Promise) : RouteCallback {

        override fun resolve(dataMap: Map<String, Any>) {
            promise.resolve(Arguments.makeNativeMap(dataMap))
        }

        override fun reject(code: String, message: String?) {
            promise.reject(code, message)
        }

    }

    @ReactMethod
    fun route(dataMap: ReadableMap, promise: Promise) {
        // A URL takes precedence: when one is present, path and data are ignored and
        // RouteUrlCallback settles the promise.
        val url: String? = dataMap.getString(KEY_URL)
        if (url != null) {
            RouterHolder.routeUrl(url, RouteUrlCallback(promise), currentActivity)
            return
        }
        // A missing path key rejects with 1001, while a key that is present but null or empty
        // rejects with 1002.
        if (!dataMap.hasKey(KEY_PATH)) {
            promise.reject("1001", "params error")
            return
        }
        val path = dataMap.getString(KEY_PATH)
        if (TextUtils.isEmpty(path)) {
            promise.reject("1002", "must have a path param")
            return
        }
        // Missing data defaults to "{}". If no serializer bridge is set or parsing yields null,
        // the navigator gets an empty map.
        val json: String = dataMap.getString(KEY_DATA) ?: "{}"
        val data = SerializerHolder.bridge?.parseToMap(json) ?: emptyMap()

        try {
            // A null navigator rejects the promise before this check is reached.
            if (RouterHolder.navigator == null) {
                promise.reject(LkbUnknownException("navigator is not registered"))
                return
            }
            // The navigator runs only when isEnabled is true. path!! cannot throw here, because
            // TextUtils.isEmpty treats null as empty and that case was rejected above.
            if (RouterHolder.navigator?.isEnabled != false) {
                RouterHolder.navigator?.execute(path!!, data, RoutePathCallback(promise), currentActivity)
            }
        } catch (e: java.lang.Exception) {
            Logger.logError(e)
            promise.reject(e)
        }
    }

    @ReactMethod
    fun navigateTo(dataMap: ReadableMap, promise: Promise) {
        try {
            // A missing or null name becomes "" and is rejected through the thrown exception,
            // which the catch logs before rejecting the promise. A missing entry screen becomes
            // "", but a present null value stays null.
            val appName: String =
                if (dataMap.hasKey(KEY_MINI_APP_NAME)) dataMap.getString(KEY_MINI_APP_NAME) ?: "" else ""
            val entryView: String? =
                if (dataMap.hasKey(KEY_ENTRY_SCREEN)) dataMap.getString(KEY_ENTRY_SCREEN) else ""
            val rawParams: String? =
                if (dataMap.hasKey(KEY_PARAMS)) dataMap.getString(KEY_PARAMS) else null
            if (TextUtils.isEmpty(appName)) {
                throw LkbUnknownException("miniAppName must not be empty")
            }

            // The raw params string is stored under KEY_RAW_PARAMS. If params is missing or empty,
            // Bundle.EMPTY is sent instead. For example, "{\"a\":1}" gives a one-entry bundle,
            // while "" gives Bundle.EMPTY.
            var bundle =
                Bundle(); bundle.putString(KEY_RAW_PARAMS, rawParams); bundle = if (TextUtils.isEmpty(
                    rawParams
                )
            ) Bundle.EMPTY
            else bundle
            // From here NavigateCallback settles the promise, unless open throws first.
            MiniAppLauncher.open(
                this.reactApplicationContext,
                appName,
                entryView,
                bundle,
                NavigateCallback(promise)
            )
        } catch (e: Exception) {
            Logger.logError(e)
            promise.reject(e)
        }
    }

    @ReactMethod
    fun exitAppWithResult(dataMap: ReadableMap, promise: Promise) {
        // Missing data becomes "" and a missing resolve flag becomes false. A missing, null or
        // empty viewId is rejected with 400000 before any work is posted.
        val data = if (dataMap.hasKey(KEY_DATA)) dataMap.getString(KEY_DATA).orEmpty() else ""
        val viewId = if (dataMap.hasKey("viewId")) dataMap.getString("viewId") else ""
        val resolve = if (dataMap.hasKey(KEY_RESOLVE)) dataMap.getBoolean(KEY_RESOLVE) else false
        if (TextUtils.isEmpty(viewId)) {
            Logger.log(HashUtils.combine("[lkb]", "invalid exitAppWithResult viewId"))
            promise.reject("400000", "invalid exitAppWithResult viewId")
            return
        }
        val runnable = Runnable {
            // viewId is still typed String? inside the lambda, so it is checked again here, even
            // though it is known to be non-empty.
            if (viewId != null) {
                try {
                    ActivityResult.deliver(viewId, data, resolve)
                    promise.resolve(Arguments.createMap())
                } catch (e: java.lang.Exception) {
                    Logger.logError(e)
                    promise.reject(e)
                }
                // The activity is finished even when delivery fails; the promise is then rejected.
                currentActivity?.finish()
            }
        }
        // Lazily creates the shared main-thread handler
        if (MainThread.handler == null) {
            MainThread.handler = Handler(Looper.getMainLooper())
        }
        // A zero delay queues the runnable on the main looper. Delivery, promise settlement and
        // finish therefore happen after this method returns.
        MainThread.handler?.postDelayed(runnable, 0L)
    }

    companion object {
        /**
         * Keys without private are visible outside the class. KEY_RAW_PARAMS names the entry in
         * the launch Bundle that navigateTo builds.
         */
        const val KEY_MINI_APP_NAME = "miniAppName"
        const val KEY_ENTRY_SCREEN = "entryScreen"
        private const val KEY_PARAMS = "params"
        const val KEY_RAW_PARAMS = "rawParams"
        const val KEY_PROPERTIES = "properties"
        private const val KEY_URL = "url"
        private const val KEY_PATH = "path"
        private const val KEY_DATA = "data"
        private const val KEY_RESOLVE = "resolve"
    }
}
