/*
 * A view callback that only hides the adjust-discount page with its animation, changing no data.
 */
package app.discount.ui

import android.view.View
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage

class RefreshPageHandler(private val page: OrderPreviewAdjustDiscountPage) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        page.hideWithAnimation()
    }
}
