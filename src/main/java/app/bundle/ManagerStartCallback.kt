/*
 * Waits for an engine manager's React context, then removes itself from that manager's context
 * listeners, marks the engine PENDING and tells the optional callback that the engine is ready.
 */
package app.bundle

import com.facebook.react.bridge.ReactContext
import container.EngineCallback
import org.dravitix.Engine
import org.dravitix.impl.DefaultEngine
import reactmanager.ReactEngineManager

class ManagerStartCallback(
    private val engine: DefaultEngine,
    private val callback: EngineCallback?
) : ReactEngineManager.ContextListener {

    override fun onContextReady(context: ReactContext) {
        engine.reactManager?.let { it.contextListeners.remove(this) }
        engine.setState(Engine.State.PENDING)
        callback?.onEngineReady(engine)
    }
}
