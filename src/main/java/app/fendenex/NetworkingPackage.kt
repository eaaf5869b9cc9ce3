/*
 * Registers a React Native package that supplies a single NetworkingModule and no view managers,
 * and on construction hands the given log sink to LogHolder for shared use.
 */
package app.fendenex

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.talrivex.client.bridge.network.NetworkingModule
import com.facebook.react.ReactPackage
import common.LogHub

class NetworkingPackage(logger: LogHub.Sink?) : ReactPackage {
    init {
        // Each new package overwrites LogHolder.logger, and a null sink is stored as null.
        LogHolder.logger = logger
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(NetworkingModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList<ViewManager<*, *>>()
    }

}
