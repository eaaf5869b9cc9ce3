/*
 * Initialises AutoSizeConfig for the application on the main thread, then turns its logging on.
 */
package com.talrivex.client.intl.startup

import android.app.Application
import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import me.jessyan.autosize.AutoSizeConfig

class AutoSizeStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(appContext: Context): Boolean {
        // The cast throws unless the context passed in is the Application itself.
        val context: Application = appContext as Application
        // Init runs only while initDensity is still -1f, so a repeat call keeps the existing setup
        // and only sets logging again.
        if (AutoSizeConfig.getInstance().initDensity == -1f) {
            AutoSizeConfig.getInstance()
                .setLog(true)
                .init(context)
                .setUseDeviceSize(false)
        }
        AutoSizeConfig.getInstance().setLog(true)
        return true
    }
}
