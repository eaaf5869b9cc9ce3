package app.bundle

import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import org.dravitix.impl.DefaultEngine

/**
 * Handles exceptions from native module calls made by one engine.
 */
class EngineExceptionHandler(private val holder: DefaultEngine) : NativeModuleCallExceptionHandler {
    override fun handleException(e: Exception?) {
        val appKey = holder.appKey
    }
}
