package app.bundle

import com.facebook.react.bridge.ReactContext
import host.EngineCallback
import oa.r
import org.dravitix.Engine
import org.dravitix.impl.DefaultEngine

class ManagerStartCallback(
    private val engine: DefaultEngine,
    private val callback: EngineCallback?
) : r.e_2 {

    override fun a(context: ReactContext) {
        engine.reactManager?.let { it.s.remove(this) }
        // The state is set to pending before the caller is told, so onEngineReady already sees it.
        engine.setState(Engine.State.PENDING)
        callback?.onEngineReady(engine)
    }
}
