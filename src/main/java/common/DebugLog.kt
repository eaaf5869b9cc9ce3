package common

import app.net.Logger

/** The mini-app engine's debug lines: to the app's log and the engine's log sink ([LogHub]). */
object DebugLog {
    @JvmStatic
    fun debug(message: String) {
        LogHub.write("[lkb]$message")
    }

    @JvmStatic
    fun warn(message: String) {
        Logger.warn("[lkb]$message")
    }
}
