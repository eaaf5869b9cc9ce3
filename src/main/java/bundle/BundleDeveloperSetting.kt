package bundle

/**
 * Which mini-apps run in develop mode: EngineView opens such an app in a developer engine, which
 * loads the app's module from the packager instead of an installed bundle.
 */
interface BundleDeveloperSetting {
    fun isDevelopApp(appName: String): Boolean

    fun removeDevelopApp(appName: String)

    /** Called once the host page of [appName] is made; a develop app has nothing to prepare here. */
    fun prepare(appName: String) {}
}
