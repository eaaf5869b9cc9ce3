/*
 * Opens an activity from an incoming link and closes itself straight away. A link with a data
 * query parameter goes to the main page with that value as its payload. Any other link may be
 * rewritten by the URI interceptor, then split into a route and serialized parameters for the
 * router. The activity finishes on every path, including errors.
 */
package com.talrivex.client.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.router.UriInterceptorHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.net.Logger
import router.RouterHolder
import bridge.SerializerHolder

/**
 * 处理外部链接，经拦截处理后路由到相关页面
 */
class SchemeFilterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // An intent with no URI navigates nowhere, and the activity just finishes.
            intent.data?.let { uri ->
                // A push socket notification's link (NettyEngine: sampleapp://HOST_NAME/?data=<message>)
                // hands the message to the main page as the splash hands it, and the main page opens
                // the message's route.
                val message = uri.getQueryParameter("data")
                if (message != null) {
                    RouterHolder.navigate("/launcher/main", mapOf("payload" to message), null, null)
                    // Returning from let skips interception; the finally block still finishes the
                    // activity.
                    return@let
                }
                val interceptor = UriInterceptorHolder.INSTANCE.uriInterceptor
                val interceptedUri = interceptor?.invoke(uri)
                // If there is no interceptor, or it returns null, the original URI is used.
                val targetUri = interceptedUri ?: uri

                // Links that lack a scheme or a host are logged and dropped.
                if (targetUri.scheme != null && targetUri.host != null) {
                    val route = RouterHolder.parseParams(targetUri)
                    // route[0] is the path and route[1] the serialized parameters. If no
                    // serializer bridge is set, null parameters are passed.
                    RouterHolder.navigate(route[0], SerializerHolder.bridge?.parseToMap(route[1]), null, null)
                } else {
                    Logger.appLogger.warn("SchemeFilter with NULL scheme or NULL host")
                }
            }
        } catch (e: Exception) {
            Logger.appLogger.error(e)
        } finally {
            // Because finish is in finally, the activity closes after navigating, after a dropped
            // link and after an error.
            finish()
        }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent for this activity is handed to the push auto-track helper.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

}
