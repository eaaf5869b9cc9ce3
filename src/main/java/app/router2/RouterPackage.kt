/*
 * Registers RouterModule as this package's only native module for React Native, and supplies no
 * view managers.
 */
package app.router2

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.ReactPackage
import org.dravitix.modules.RouterModule

class RouterPackage: ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RouterModule(reactContext))
        }

        /**
         * The explicit type argument keeps this empty list typed as ViewManager, so no custom
         * views are added.
         */
        override fun createViewManagers(reactContext: ReactApplicationContext) = listOf<ViewManager<*, *>>()

}
