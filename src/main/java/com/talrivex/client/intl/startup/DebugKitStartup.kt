package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import environment.BuildEnvironment

class DebugKitStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        BuildEnvironment.setup()
        // Returns false, unlike the other startups, which all report true after their setup.
        return false
    }
}
