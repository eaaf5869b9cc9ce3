/*
 * Builds a React engine manager that loads JavaScript either from a development module path or
 * from a bundled asset, chosen by debugMode. The builder takes the application from EngineConfig,
 * native packages from the given ModuleProvider and an optional native exception handler, and
 * starts in BEFORE_CREATE. A start marker is logged before building and an end marker only after a
 * successful build. If build throws, the exception is logged and null is returned, so callers must
 * handle a null manager.
 */
package app.core

import android.text.TextUtils
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.common.LifecycleState
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import reactmanager.ReactEngineBuilder
import reactmanager.ReactEngineManager
import app.net.Logger

class ReactManagerFactory {

    companion object {

        @JvmStatic
        fun createReactInstanceManager(
            debugMode: Boolean,
            bundleId: String,
            moduleProvider: ModuleProvider,
            exceptionHandler: NativeModuleCallExceptionHandler?,
        ): ReactEngineManager? {
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START)
            val builder = ReactEngineBuilder()
            builder.application = EngineConfig.application
            builder.initialLifecycleState = LifecycleState.BEFORE_CREATE
            // The packages from moduleProvider are added in its order.
            builder.packages.addAll(moduleProvider.nativeModules())
            builder.nativeExceptionHandler = exceptionHandler
            builder.useDeveloperSupport = debugMode
            if (debugMode) {
                // An empty bundleId gives the path index; for example, bundleId chat gives
                // packages/chat/index.
                builder.jsMainModulePath = if (TextUtils.isEmpty(bundleId)) "index" else "packages/$bundleId/index"
            } else {
                // Outside debug mode bundleId is not used, and the same base bundle is always
                // loaded from assets.
                builder.jsBundleLoader = JSBundleLoader.createAssetLoader(
                    EngineConfig.application,
                    "assets://apps/base.android.bundle",
                    false,
                )
            }
            return try {
                builder.build().also {
                    ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END)
                }
            } catch (exception: Exception) {
                Logger.appLogger.logError(exception)
                null
            }
        }
    }
}
