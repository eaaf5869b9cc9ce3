/*
 * Registers UatActivityCallbacks on the main thread only when UAT is enabled and the context is
 * the Application, because only Application accepts activity lifecycle callbacks.
 */
package com.talrivex.client.intl.startup

import android.app.Application
import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import environment.BuildEnvironment

class UATStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread() = true
    override fun create(context: Context): Boolean {
        if (BuildEnvironment.isUatEnabled() && context is Application) {
            context.registerActivityLifecycleCallbacks(UatActivityCallbacks())
        }
        return true
    }

    override fun waitOnMainThread() = true
}
