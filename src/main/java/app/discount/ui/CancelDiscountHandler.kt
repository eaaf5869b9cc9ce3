/*
 * Forwards a cancel-discount click to the page's listener after marking the page as manually
 * changed. With no listener set, only the flag changes.
 */
package app.discount.ui

import android.view.View
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage

class CancelDiscountHandler(private val page: OrderPreviewAdjustDiscountPage) :
    Function2<View, DiscountInfoBean, Unit> {
    override fun invoke(v: View, info: DiscountInfoBean) {
        page.manualChanged = true
        page.onCancelDiscountClickListener?.invoke(v, info)
    }
}
