package container

import org.dravitix.EngineView

/** The render task EngineView posts when its page's root view arrives: the page counts as rendered. */
class RenderRunnable(private val engineView: EngineView) : Runnable {
    override fun run() {
        EngineView.reportRenderComplete(engineView)
    }
}
