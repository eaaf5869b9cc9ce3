/*
 * Initialises SoLoader on the main thread with flags 0 and rethrows any IOException as an
 * unchecked RuntimeException, so the failure propagates out of create instead of being handled
 * here.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import com.facebook.soloader.SoLoader
import com.talrivex.client.platform.launch.PlatformStartup
import java.io.IOException

class SoLoaderStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        try {
            SoLoader.init(context, 0)
        } catch (tr: IOException) {
            throw RuntimeException(tr)
        }
        return true
    }

    override fun callCreateOnMainThread() = true

    override fun waitOnMainThread() = true
}
