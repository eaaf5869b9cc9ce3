package app.bundle

import com.facebook.react.ReactPackage

/** The native packages the host adds to every engine, after the engine's own. */
interface ModuleProvider {
    fun nativeModules(): List<ReactPackage>
}
