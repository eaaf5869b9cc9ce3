package com.talrivex.client.intl.preview

import androidx.lifecycle.Observer
import app.order.preview.RemarkConfirmCallback
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import order.preview.RemarkOptionRenderer

/**
 * The order preview's remark-options observer: [kind] 4 is the preview page's case of the shared
 * app.observers2.DispatchingObserver, which hands that case here.
 */
class PreviewRemarkConfigObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            4 -> {
                val previewActivity = target as OrderPreviewActivity
                val remarkConfig = value as RemarkConfigBean?
                remarkConfig?.also {
                    // An existing helper is reused and just shown again, so the config is applied
                    // only when the dialog is first built.
                    if (previewActivity.loadingHelper != null) {
                        previewActivity.loadingHelper!!.show()
                    } else {
                        val remarkDialog = RemarkOptionRenderer(previewActivity)
                        previewActivity.loadingHelper = remarkDialog
                        remarkDialog.config = it
                        remarkDialog.onConfirm = RemarkConfirmCallback(previewActivity)
                        if (previewActivity.loadingHelper != null) {
                            previewActivity.loadingHelper!!.show()
                        }
                    }
                } ?: run {
                    // A null config drops the cached dialog, so the next non-null config builds a
                    // new one with fresh settings.
                    previewActivity.loadingHelper = null
                }
            }
        }
    }
}
