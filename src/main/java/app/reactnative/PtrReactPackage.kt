/*
 * Registers PtrLayoutViewManager and PtrHeaderViewManager as React Native view managers and
 * contributes no native modules. Each call to createViewManagers builds new instances of both
 * managers.
 */
package app.reactnative

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.talrivex.client.ability.ptr.PtrHeaderViewManager
import com.talrivex.client.ability.ptr.PtrLayoutViewManager
import com.facebook.react.ReactPackage

class PtrReactPackage: ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf<ViewManager<*, *>>(PtrLayoutViewManager(), PtrHeaderViewManager())
    }
}
