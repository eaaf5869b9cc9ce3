package com.talrivex.client.intl.preview

import android.view.View
import app.order.preview.open

/**
 * The order preview's change of pick-up/delivery: [kind] 4 is the preview page's branch of the
 * shared app.cart.ClickListener, which hands that branch here.
 */
class PreviewChangeMethodClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> {
                with(target as OrderPreviewActivity) {
                    val pickUpMode = viewModel.pickUpMode
                    // Mode 0 opens 1, and any other mode opens 0.
                    if (pickUpMode == 0) {
                        open(1, false)
                    } else {
                        open(0, false)
                    }
                }
            }
        }
    }
}
