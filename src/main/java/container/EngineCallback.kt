package container

import org.dravitix.Engine

/** Told once an engine is ready to launch a page, or with null when none could be made. */
interface EngineCallback {
    fun onEngineReady(engine: Engine?)
}
