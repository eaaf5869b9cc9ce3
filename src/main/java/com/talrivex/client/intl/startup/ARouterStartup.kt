/*
 * Loads the first Navigator implementation that ServiceLoader finds, registers it with the context
 * and a debug flag of false, and stores it in RouterHolder.navigator, all on the main thread while
 * startup waits.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import app.base.ContextParams
import com.talrivex.client.platform.launch.PlatformStartup
import app.bridge.callback.Navigator
import app.net.Logger
import router.RouterHolder
import java.util.ServiceLoader

class ARouterStartup : PlatformStartup<Boolean>() {

    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        // load the navigator
        var navigator: Navigator? = null
        val providers = ServiceLoader.load(Navigator::class.java)
        val iterator = providers?.iterator()
        // Only the first provider is used; with none, an error is logged and null is stored, so
        // RouterHolder readers must handle a null navigator.
        if (iterator != null && iterator.hasNext()) {
            navigator = iterator.next()
        } else {
            Logger.tag("loadService")
            Logger.error(Navigator::class.java.simpleName + " has no implementation!")
        }
        navigator?.register(ContextParams(context, mapOf("debug" to false)))
        RouterHolder.navigator = navigator
        return true
    }

}
