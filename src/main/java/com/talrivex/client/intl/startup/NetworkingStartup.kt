/*
 * Initializes the shared AppClient on the main thread at startup. It passes the current
 * environment's base URL, a key and app-id pair chosen by debug flag, and a locale code. Any
 * failure is only logged, and create still returns true, so startup continues without a working
 * client.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import android.util.Log
import app.client.AppClient
import environment.BuildEnvironment
import com.talrivex.client.platform.launch.PlatformStartup
import com.lorsalin.lib.lki18n.LKI18nKit

class NetworkingStartup : PlatformStartup<Boolean>() {

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    override fun create(context: Context): Boolean {
        try {
            val env = BuildEnvironment.current
            // Index 0 is passed as the key and index 1 as the app id.
            val secretKeyEnvPair = getSecretKeyByEnv(env)
            AppClient
                .initialize(
                    env.baseUrl(),
                    secretKeyEnvPair[0],
                    secretKeyEnvPair[1],
                    LKI18nKit.getInstance().language.isO3countryCode.replace("_", "-")
                )
        } catch (e: Exception) {
            // Swallowing the exception keeps app launch going; later client calls then depend on
            // AppClient's own uninitialized behaviour.
            Log.e("MainApplication", "", e)
        }
        return true
    }

    private fun getSecretKeyByEnv(env: BuildEnvironment.Environment): Array<String> {
        // Release builds get a fixed pair; the env argument does not change the result.
        if (!BuildEnvironment.isDebug) {
            return arrayOf("YOUR_SECRET_KEY", "YOUR_APP_ID")
        }

        // Element 0 is passed as the secret key and element 1 as the app id; every debug
        // environment has an empty pair.
        return arrayOf("", "")
    }
}
