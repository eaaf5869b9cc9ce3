package com.talrivex.client.intl.preview

import android.view.View
import android.view.animation.AnimationUtils
import app.discount.ui.AnimationEndListener
import app.discount.ui.DiscountAdjustData
import com.talrivex.client.i.R

/**
 * The order preview's change-discount action, which opens the adjust-discount page: [type] 3 is the
 * preview page's branch of the shared app.observers.ClickRouter, which hands that branch here.
 */
class PreviewDiscountClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            3 -> with(target as OrderPreviewActivity) {
                viewModel.previewResult.value?.also { result ->
                    val discountPage = binding.vAdjustDiscountPage
                    // A second tap while the discount page is already showing is ignored, so the
                    // pending edits in changeTmp are not reset.
                    if (discountPage.visibility == View.VISIBLE) return@also

                    // A fresh DiscountAdjustData is seeded from the view model's current
                    // promotions, so edits made on the page start from the applied state.
                    discountPage.changeTmp = DiscountAdjustData()
                    val priority = discountPage.viewModel.priority
                    val products = result.previewProductUnmergeList

                    val v = discountPage.viewModel.voucherPromotion
                    val c = discountPage.viewModel.couponPromotion
                    val dc = discountPage.viewModel.deliveryCouponPromotion
                    val lc = discountPage.viewModel.limitCouponPromotion

                    discountPage.changeTmp!!.apply {
                        this.selectedIndex = priority
                        this.productFillList = products
                        copyPromotionSettings(firstPromotion, v)
                        copyPromotionSettings(secondPromotion, c)
                        copyPromotionSettings(thirdPromotion, dc)
                        copyPromotionSettings(fourthPromotion, lc)
                    }

                    // The page is set invisible rather than visible before the entry animation.
                    // AnimationEndListener receives the page, so making it fully visible
                    // presumably happens when the animation finishes.
                    discountPage.visibility = View.INVISIBLE

                    val entryAnim = AnimationUtils.loadAnimation(
                        discountPage.context,
                        R.anim.common_bottom_translate_enter
                    )
                    discountPage.startAnimation(entryAnim)
                    // The listener is attached after startAnimation; this still works because the
                    // animation only begins running on the next frame.
                    entryAnim.setAnimationListener(AnimationEndListener(discountPage))

                    // Resets manualChanged because the page was just rebuilt from the preview
                    // result and holds no user edits yet.
                    discountPage.manualChanged = false
                    discountPage.bindPreview(result)
                }
            }
        }
    }
}
