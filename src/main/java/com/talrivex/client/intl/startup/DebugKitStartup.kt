package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import com.talrivex.client.platform.env.EnvListType
import env.EnvSettingsCallbacks
import environment.BuildEnvironment

class DebugKitStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        EnvSettingsCallbacks.currentEnvListType = EnvListType.FIRST
        // An environment picked on the switch screen takes effect at once: the lane is read again
        // and the networking client is set up with its channel header.
        EnvSettingsCallbacks.onEnvChanged = { _, _ ->
            BuildEnvironment.setup()
            NetworkingStartup().create(context)
        }
        BuildEnvironment.setup()
        // Returns false, unlike the other startups, which all report true after their setup.
        return false
    }
}
