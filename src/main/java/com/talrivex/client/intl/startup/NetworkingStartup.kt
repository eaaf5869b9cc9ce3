package com.talrivex.client.intl.startup

import android.content.Context
import android.util.Log
import environment.BuildEnvironment
import buildenv.NetworkClient
import com.talrivex.client.platform.launch.PlatformStartup
import com.lorsalin.lib.lki18n.LKI18nKit
import env.GrayEnv
import env.NetworkEnv
import env.PreEnv
import env.ProdEnv
import env.TestEnv

class NetworkingStartup : PlatformStartup<Boolean>() {

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Boolean {
        try {
            // Any failure here is only logged; startup still reports success and the client stays
            // uninitialized.
            val env = BuildEnvironment.environment
            val secretKeyEnvPair = getSecretKeyByEnv(env)
            NetworkClient
                .initialize(
                    env.appKey(),
                    secretKeyEnvPair[0],
                    secretKeyEnvPair[1],
                    LKI18nKit.getInstance().language.isO3countryCode.replace("_", "-")
                )
        } catch (e: Exception) {
            Log.e("MainApplication", "", e)
        }
        return true
    }

    private fun getSecretKeyByEnv(env: NetworkEnv): Array<String> {
        // Non-debug builds always use this fixed pair, whatever the environment.
        if (!BuildEnvironment.isDebug) {
            return arrayOf("YOUR_SECRET_KEY", "YOUR_APP_ID")
        }

        // Element 0 is passed as the secret key and element 1 as the app id.
        if (env is TestEnv || env is PreEnv || env is GrayEnv) {
            return arrayOf("", "")
        }

        if (env is ProdEnv) {
            return arrayOf("", "")
        }

        return arrayOf("", "")
    }
}
