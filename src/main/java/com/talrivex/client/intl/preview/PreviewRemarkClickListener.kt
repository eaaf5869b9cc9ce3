package com.talrivex.client.intl.preview

import android.view.View

/**
 * The order preview's remark row: [type] 4 is the preview page's branch of the shared
 * app.home.relay.TypedClickListener, which hands that branch here. It fetches the remark options,
 * whose observer opens the remark dialog.
 */
class PreviewRemarkClickListener(private val t: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            4 -> { // OrderPreviewActivity
                (t as OrderPreviewActivity).viewModel.fetchOrderRemarkConfig()
            }
        }
    }
}
