/*
 * Navigator named "router" that resolves a path through ARouter and takes one of three routes. It
 * can navigate directly and resolve at once, launch an activity for a result, or delegate to a
 * provider that implements JsRouteHandler. register has to run first, since it initialises ARouter
 * and creates the main-thread handler. execute may be called from any thread.
 */
package app.router

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.net.Logger
import app.base.ContextParams
import app.bridge.callback.JsRouteHandler
import app.bridge.callback.Navigator
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import app.bridge.callback.RouteCallback
import bridge.SerializerHolder

class RouterServiceImpl : Navigator {

    /**
     * Set in register; while it is null, launches run on the calling thread.
     */
    var mainHandler: Handler? = null

    override fun execute(
        path: String,
        map: Map<String, Any?>?,
        callback: RouteCallback?,
        context: Context?
    ) {
        val frameworkUtil = SerializerHolder.bridge
        // A missing serializer or a null result falls back to Bundle.EMPTY, so bundle is never
        // null from here on.
        val bundle = frameworkUtil?.toBundle(map)
            ?: Bundle.EMPTY
        val request = ARouter.getInstance().build(path).apply {
            if (bundle != null) {
                this.with(bundle)
            }
        }
        try {
            // completion fills in the route's destination and provider. If it throws, navigation
            // is still attempted and the callback resolves with an empty map.
            LogisticsCenter.completion(request)
        } catch (e: Exception) {
            request.navigation()
            callback?.resolve(emptyMap())
            return
        }
        if (request.provider == null) {
            // A null provider means an activity route. Without an AppCompatActivity or a callback,
            // no result can be collected, so it navigates and resolves immediately.
            if (context !is AppCompatActivity || callback == null) {
                request.navigation()
                callback?.resolve(emptyMap())
                return
            }
            if (context.isFinishing) {
                callback.reject("5000", "host Activity is Destroyed")
                return
            }
            val launchRunnable = RouteLaunchTask(context, request, bundle, callback)

            // The launch is moved onto the main looper when execute is called from another thread.
            if (Looper.getMainLooper().thread != Thread.currentThread() && mainHandler != null) {
                mainHandler?.post(launchRunnable)
            } else {
                launchRunnable.run()
            }
            return
        }
        // For a provider route, navigation returns the provider instance. Anything other than a
        // JsRouteHandler is rejected with 5002.
        val transmission = request.navigation()
        if (transmission !is JsRouteHandler) {
            callback?.reject("5002", "no routerService")
            return
        }
        try {
            // The caller's original map is handed over unconverted, with null replaced by an empty
            // map.
            transmission.handle(map ?: emptyMap<String, Any?>(), RouterCallbackWrapper(callback), context)
        } catch (e: Exception) {
            Logger.appLogger.logException(e)
            callback?.reject("5003", e.message ?: "")
        }
    }

    override fun getName() = "router"

    override fun register(contextParams: ContextParams) {
        var context = contextParams.context ?: return
        mainHandler = Handler(Looper.getMainLooper())
        val application = if (context is Application) context else context.applicationContext as Application
        AppRouteTable.register()
        ARouter.init(application)
        // Logging is switched on only when params holds "debug" as Boolean true.
        if (contextParams.params?.get("debug") is Boolean &&  contextParams.params?.get("debug") as Boolean) {
            // Enable router logging
            ARouter.openLog()
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Forwards to a callback that may be null, so the provider can call it without checks.
     */
    class RouterCallbackWrapper(private val callback: RouteCallback?) : RouteCallback {
        override fun resolve(dataMap: Map<String, Any?>) {
            callback?.resolve(dataMap)
        }

        override fun reject(code: String, message: String?) {
            callback?.reject(code, message)
        }
    }
}
