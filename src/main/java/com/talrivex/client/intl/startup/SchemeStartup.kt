/*
 * Installs the single SchemeUriHandler instance as the uriInterceptor of UriInterceptorHolder,
 * running create on the main thread and having startup wait for it.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import app.router.UriInterceptorHolder

/**
 * scheme 跳转
 */
class SchemeStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        UriInterceptorHolder.INSTANCE.uriInterceptor = SchemeUriHandler.instance
        return true
    }

    override fun callCreateOnMainThread() = true

    override fun waitOnMainThread() = true
}
