/*
 * Sets up the mini-app engine at startup and runs on the main thread, which waits for it. It first
 * picks a cache root for mini-app data: external cache when the storage state allows it, otherwise
 * internal cache. Then it builds MiniAppEngine with that directory and fills the static
 * EngineConfig fields. These fields include the native package list, the loading-view adapter, the
 * developer-app check and version strings. The developAppNames set in the companion object is
 * shared, mutable state that DeveloperSetting reads on every check.
 */
package com.talrivex.client.intl.startup

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.View
import bridge.BridgePackage
import environment.BuildEnvironment
import bundle.BundleDeveloperSetting
import app.bundle.EngineConfig
import app.bundle.ModuleProvider
import com.facebook.react.ReactPackage
import com.talrivex.client.intl.common.widget.GlobalPageStatefulView
import com.talrivex.client.platform.launch.PlatformStartup
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import com.sensorsdata.analytics.RNSensorsAnalyticsPackage
import component.ComponentPackage
import common.LogHub
import miniapp.MiniAppEngine
import app.fendenex.NetworkingPackage
import app.router2.RouterPackage
import app.rn.push.PushReactPackage
import com.talrivex.client.intl.modules.LocationPackage
import sdk.SdkState
import java.io.File

class LKBStartup : PlatformStartup<Boolean>() {

    companion object {
        /**
         * Process-wide and unsynchronized; any code can add names, and isDevelopApp sees them at
         * once.
         */
        val developAppNames = mutableSetOf<String>()
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    private fun getMiniAppRootDir(context: Context): File {
        var tmpCacheDir: File? = null
        try {
            val sdCardWritable: Boolean
            //判断sd卡是否存在
            val sDStateString = Environment.getExternalStorageState()
            // Uses contains rather than equality, so any state string holding the MEDIA_MOUNTED
            // text counts as present.
            val sdCardExist = sDStateString.contains(Environment.MEDIA_MOUNTED)
            //检测sd是否可读
            sdCardWritable =
                sdCardExist || (!Environment.isExternalStorageRemovable() && !sDStateString.contains(
                    Environment.MEDIA_SHARED
                ))
            if (sdCardWritable) {
                // externalCacheDir can be null even when storage looks usable, which the null
                // check below handles.
                tmpCacheDir = context.applicationContext.externalCacheDir
            }
            if (tmpCacheDir == null) {
                //sd卡未加载，使用内部存储
                tmpCacheDir = context.applicationContext.cacheDir
            }
        } catch (e: Exception) {
            // Makes sure a directory is chosen even when a storage query throws, so the non-null
            // assertion below holds on every path.
            if (tmpCacheDir == null) {
                tmpCacheDir = context.applicationContext.cacheDir
            }
        }

        //在Android/data/packageName/cache/目录下新建一个目录保存小程序数据
        return File(tmpCacheDir!!.path, "apps")
    }

    override fun create(context: Context): Boolean {
        val miniAppRootDir = getMiniAppRootDir(context)
        // The context must be the Application instance; any other Context makes this cast throw a
        // ClassCastException during startup.
        val application = context as Application
        // The SDK is marked initialized before the engine is constructed; EngineConfig is filled
        // only after construction.
        SdkState.initialized = true
        MiniAppEngine(application, miniAppRootDir)
        EngineConfig.developerSetting = DeveloperSetting()
        EngineConfig.moduleProvider = LkbModuleProvider()
        EngineConfig.loadingAdapter = ViewAdapter()
        EngineConfig.appVersion = "1.0.85"
        EngineConfig.hostBuildNo = BuildEnvironment.buildNumber().toString()
        return true
    }

    class LkbModuleProvider : ModuleProvider {
        override fun nativeModules(): List<ReactPackage> {
            // The same debug logger instance is passed to the networking package.
            val debugLogger = LogHub.debugLogger
            return listOf(
                NetworkingPackage(debugLogger),
                RouterPackage(),
                ComponentPackage(),
                BridgePackage(),
                RNSensorsAnalyticsPackage(),
                PushReactPackage(),
                LocationPackage(),
            )
        }
    }

    class ViewAdapter : ViewWrapper.Adapter {
        override fun createView(
                context: Context,
                state: ViewWrapper.State,
                currentView: View?,
                extraParams: Bundle?,
                onStateChangeListener: Runnable?
        ): View {
            // Reuses the current view when it is already a GlobalPageStatefulView, so a state
            // change updates it in place; any other view, or null, is replaced by a new instance.
            val statefulView =
                currentView as? GlobalPageStatefulView ?: GlobalPageStatefulView(
                    context,
                    onStateChangeListener, true
                )
            statefulView.applyState(state)
            // Null extras or a missing "showText" key both give false, so the message view stays
            // hidden by default.
            val showText = extraParams?.getBoolean("showText") ?: false
            statefulView.setMsgViewVisibility(showText)
            return statefulView
        }
    }

    class DeveloperSetting : BundleDeveloperSetting {
        /**
         * Also matches a name that is in the shared developAppNames set.
         */
        override fun isDevelopApp(appName: String): Boolean {
            // The built-in gray app list is empty.
            return developAppNames.contains(appName) || "".split(
                "__"
            ).contains(appName)
        }

        override fun removeDevelopApp(appName: String) {

        }
    }
}
