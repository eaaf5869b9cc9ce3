package app.bundle

import app.net.Logger
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import org.dravitix.impl.DefaultEngine

/**
 * Handles exceptions from native module calls made by one engine.
 */
class EngineExceptionHandler(private val holder: DefaultEngine) : NativeModuleCallExceptionHandler {
    override fun handleException(e: Exception?) {
        val appKey = holder.appKey
        // The engine manager has already stopped the failed start; rethrowing here would crash the
        // main thread, so the failure is logged instead.
        Logger.appLogger.error("Native module call failed for $appKey", e ?: RuntimeException("unknown error"))
    }
}
