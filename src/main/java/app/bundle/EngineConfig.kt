package app.bundle

import android.app.Application
import bundle.BundleDeveloperSetting
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import java.io.File

/**
 * The mini-app engine's settings, filled at start-up (MiniAppEngine and LKBStartup): the
 * application and the root directory of the installed mini-apps, the host's version and build
 * number the bundles are checked against, the develop apps, the native packages every engine gets
 * and the adapter of the page's loading, empty and failure views.
 */
object EngineConfig {
    @JvmField
    var application: Application? = null

    @JvmField
    var rootDir: File? = null

    @JvmField
    var appVersion: String? = null

    @JvmField
    var hostBuildNo: String? = null

    @JvmField
    var developerSetting: BundleDeveloperSetting? = null

    lateinit var moduleProvider: ModuleProvider

    @JvmField
    var loadingAdapter: ViewWrapper.Adapter? = null
}
