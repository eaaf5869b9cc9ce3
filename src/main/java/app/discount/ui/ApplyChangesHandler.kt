/*
 * Confirms the changes on the adjust-discount page. When a pending change set exists, it writes
 * the chosen priority, the four promotion settings and the product fill list into the page's view
 * model and asks for a new preview.
 */
package app.discount.ui

import android.view.View
import app.order.preview.OrderPreviewUtils
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage

class ApplyChangesHandler(private val page: OrderPreviewAdjustDiscountPage) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // With no pending change set, nothing is written and no preview runs, but the page still
        // closes below.
        page.changeTmp?.let { tmp ->
            val viewModel = page.viewModel
            viewModel.priority = tmp.selectedIndex
            tmp.copyPromotionSettings(viewModel.voucherPromotion, tmp.firstPromotion)
            tmp.copyPromotionSettings(viewModel.couponPromotion, tmp.secondPromotion)
            tmp.copyPromotionSettings(viewModel.deliveryCouponPromotion, tmp.thirdPromotion)
            tmp.copyPromotionSettings(viewModel.limitCouponPromotion, tmp.fourthPromotion)
            OrderPreviewUtils.applyExtraInfo(viewModel, tmp.productFillList)
            page.viewModel.preview()
        }
        page.hideWithAnimation()
    }
}
