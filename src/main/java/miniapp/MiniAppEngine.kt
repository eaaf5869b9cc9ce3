package miniapp

import android.app.Application
import app.bundle.EngineConfig
import app.lkb.state.LkbStateRegistry
import java.io.File

/**
 * Starts the mini-app engine on [application]: the installed mini-apps live under [rootDir], and
 * their states are read from its registry.
 */
class MiniAppEngine(application: Application, rootDir: File) {
    init {
        EngineConfig.application = application
        EngineConfig.rootDir = rootDir
        LkbStateRegistry.instance = LkbStateRegistry()
    }
}
