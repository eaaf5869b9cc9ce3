/*
 * Shows a web dialog's pending content once its page finishes loading, and dismisses the dialog on
 * a load error. The show is skipped when LaunchStatusManager is already initialized or canShow
 * returns false.
 */
package com.talrivex.client.intl.webpage.fragment

import android.webkit.WebView
import com.talrivex.client.intl.common.LaunchStatusManager
import go.WebDialogFragment

class DialogPageListener(
    private val dialog: WebDialogFragment?,
    private val canShow: () -> Boolean
) : WebPageFragment.PageEventListener {

    override fun onPageFinished(view: WebView) {
        if (dialog == null) return
        if (LaunchStatusManager.initialized) {
            return
        }
        if (canShow()) {
            dialog.showPendingDialog()
        }
    }

    override fun onError() {
        dialog?.dismiss()
    }
}
