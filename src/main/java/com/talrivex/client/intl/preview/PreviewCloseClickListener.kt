package com.talrivex.client.intl.preview

import android.view.View

/**
 * The order preview's add-product action, which closes the page back to the menu: [type] 3 is the
 * preview page's branch of the shared app.dialog.ViewClickListener, which hands that branch here.
 */
class PreviewCloseClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            3 -> {
                val activity = target as OrderPreviewActivity
                activity.finish()
            }
        }
    }
}
