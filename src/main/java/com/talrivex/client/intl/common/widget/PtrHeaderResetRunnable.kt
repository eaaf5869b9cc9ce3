package com.talrivex.client.intl.common.widget

import android.view.View

/**
 * Resets a [TalrivexPtrHeaderView] once a refresh has finished: the playing view is hidden and
 * stopped, the pull-tracking view shows again (the header's case of app.ralderex.ViewUpdateRunnable,
 * which hands that case here).
 */
class PtrHeaderResetRunnable(val header: TalrivexPtrHeaderView) : Runnable {
    override fun run() {
        // Either view may be null; a missing one is skipped.
        header.progressView.let {
            it?.setVisibility(View.INVISIBLE)
            it?.cancelAnimation()
        }
        header.loadingView.let {
            it?.setVisibility(View.VISIBLE)
        }
    }
}
