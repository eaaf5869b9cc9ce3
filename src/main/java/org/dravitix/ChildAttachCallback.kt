package org.dravitix

import android.view.ViewGroup
import android.view.ViewTreeObserver

/** Waits until the page's root view has children, then reports the page as rendered, once. */
class ChildAttachCallback(private val rootView: ViewGroup, private val engineView: EngineView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (rootView.childCount > 0) {
            engineView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            EngineView.reportRenderComplete(engineView)
        }
    }
}
