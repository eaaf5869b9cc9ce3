/*
 * Sets ViewWrapper's shared adapter so that page-state views are built as GlobalPageStatefulView,
 * with the given state and callback applied.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import android.os.Bundle
import android.view.View
import com.talrivex.client.intl.common.widget.GlobalPageStatefulView
import com.talrivex.client.platform.launch.PlatformStartup
import com.talrivex.client.platform.viewwrapper.ViewWrapper

class GlobalPageStateStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    class PageStateAdapter : ViewWrapper.Adapter {
        override fun createView(
            context: Context, state: ViewWrapper.State, view: View?,
            config: Bundle?, callback: Runnable?
        ): View {
            // A view of any other type, or null, is replaced with a new GlobalPageStatefulView, so
            // the returned view may not be the one passed in.
            var createdView: GlobalPageStatefulView? = view as? GlobalPageStatefulView
            if (createdView == null) {
                createdView = GlobalPageStatefulView(context, callback, false)
            }
            createdView.applyState(state)
            // The message text shows only when config holds showText as true, and a null config or
            // a missing key hides it.
            createdView.setMsgViewVisibility(config?.getBoolean("showText") ?: false)
            return createdView
        }
    }

    override fun create(context: Context): Boolean {
        val viewWrapper = ViewWrapper.instance
        val adapter = PageStateAdapter()
        viewWrapper.adapter = adapter
        return true
    }
}
