/*
 * Hosts the bottom sheet for adjusting order-preview discounts, built from a fixed set of
 * OrderPreviewAdjustDiscountItem rows whose taps are relayed to this page's own select and cancel
 * callbacks. bindPreview stores the PreviewResultBean, fills the tip text and checkout bar, and
 * shows only the rows whose type appears in promotionSelList. The checkout button and handleClose
 * report manualChanged, changeTmp and the stored bean to onDiscountPageCloseListener, then
 * hideWithAnimation slides the page out. This page only reads manualChanged and changeTmp, so the
 * code handling the row callbacks has to set them.
 */
package com.talrivex.client.intl.preview.view.adjust

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.talrivex.client.i.R
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewPageAdjustDiscountBinding
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit

import app.discount.ui.DiscountAdjustData
import app.dialog2.PlatformAlertDialogBuilder
import app.order.preview.OrderPreviewUtils
import app.order.preview.PriceFormatter

class OrderPreviewAdjustDiscountPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, -1) {
    val binding = ViewOrderPreviewPageAdjustDiscountBinding.inflate(LayoutInflater.from(context),this,true)

    var onSelectDiscountClickListener = null as ((v: View, bean: DiscountInfoBean) -> Unit )?
    var onCancelDiscountClickListener = null as ((v: View, bean: DiscountInfoBean ) -> Unit )?
    var previewBean = null as PreviewResultBean?
    var onPageVisibilityChangeListener = null as ((visible: Boolean) -> Unit)?
    var onDiscountPageCloseListener = null as ((isChanged: Boolean, previewBean: PreviewResultBean, bizParam: Any?) -> Unit)?
    val viewModel: OrderPreviewModel by lazy {
        ViewModelProvider(context as AppCompatActivity).get(OrderPreviewModel::class.java)
    }

    init{
        binding.vCheckout.binding.btnCheckout.isEnabled = true
        // The lambda reads manualChanged and changeTmp at tap time, so it sees their current
        // values even though those properties are declared after init. If no preview has been
        // bound yet nothing is reported, but the page still hides.
        binding.vCheckout.binding.btnCheckout.setOnClickListener {
            previewBean?.let { bean -> onDiscountPageCloseListener?.invoke(manualChanged, bean, changeTmp) }
            hideWithAnimation()
        }
        // Every direct child of llDiscountContainer must be an OrderPreviewAdjustDiscountItem, or
        // the cast throws while the page is being constructed.
        for (index in 0 until binding.llDiscountContainer.childCount) {
            val discount = binding.llDiscountContainer.getChildAt(index)
            (discount as OrderPreviewAdjustDiscountItem).run {
                // item clicks are forwarded to the page's own listeners
                onSelectDiscountClickListener = { view, bean ->
                    this@OrderPreviewAdjustDiscountPage.onSelectDiscountClickListener?.invoke(view, bean)
                }
                onCancelDiscountClickListener = { view, bean ->
                    this@OrderPreviewAdjustDiscountPage.onCancelDiscountClickListener?.invoke(view, bean)
                }
            }
        }
    }

    /**
     * Returns whether the page was visible on entry, because hideWithAnimation sets GONE only when
     * the exit animation ends, so visibility still reads VISIBLE right after it is called. When
     * isNeedCheckDiff is set and manualChanged is true, it asks for confirmation instead of
     * closing: Cancel hides without reporting, and Confirm reports the way the checkout button
     * does.
     */
    fun handleClose(isNeedCheckDiff: Boolean): Boolean {
        if(visibility == View.VISIBLE){
            if(isNeedCheckDiff && manualChanged){
                val activity = context as AppCompatActivity
                // The dialog is built once and kept. Later calls show it again only when it is not
                // already added, so repeated calls never add it twice.
                if(alertDialog==null){
                    PlatformAlertDialogBuilder().run {
                        title = LKI18nKit.getString("order_preview_choose_discount_alert_title", "----")
                        message = LKI18nKit.getString("order_preview_choose_discount_alert_content", "----")
                        dismissOnTouchOutside = false
                        buttons = arrayOf(
                            DialogButton(
                                LKI18nKit.getString("cancel", "----"),
                                onClick = { hideWithAnimation() }),
                            DialogButton(
                                LKI18nKit.getString("common_confirm", "----"),
                                onClick = {
                                    previewBean?.let { bean -> onDiscountPageCloseListener?.invoke(manualChanged, bean, changeTmp) }
                                    hideWithAnimation()
                                })
                        )
                        alertDialog = show(activity.supportFragmentManager,"adjust_alert")
                    }
                }else if(!alertDialog!!.isAdded){
                    alertDialog!!.show(activity.supportFragmentManager,"adjust_alert")
                }
                return visibility == View.VISIBLE
            }else{
                hideWithAnimation()
                return visibility == View.VISIBLE
            }
        }else {
            return visibility == View.VISIBLE
        }
    }
    var manualChanged = false
    var changeTmp = null as DiscountAdjustData?
    var alertDialog = null as DialogFragment?

    fun bindPreview(previewBean: PreviewResultBean) {
        this.previewBean = previewBean
        // Highlights the coupon-voucher deduction amount inside the tip, choosing the best-applied
        // or the manually-applied text by OrderPreviewUtils.isBestDiscountApplied.
        val count = previewBean.discountCombine?.couponCoffeeVoucherDedcutAmount
        binding.tvUserCouponTipInfo.text = Html.fromHtml(
                if(OrderPreviewUtils.isBestDiscountApplied(viewModel)){
                    LKI18nKit.getInstance().doGetString("order_preview_best_talrivex_coupon_applied", "----", "<font color='#F95731'>"+PriceFormatter.formatPrice(count, null)+"</font>")
                }else{
                    LKI18nKit.getInstance().doGetString("order_preview_manual_talrivex_coupon_applied", "----", "<font color='#F95731'>"+PriceFormatter.formatPrice(count, null)+"</font>")
                }
        )
        // A status of 0 or 2 replaces that tip entirely with the unavailable message.
        if(previewBean.discountCombine?.status == 0 || previewBean.discountCombine?.status == 2){
            binding.tvUserCouponTipInfo.setText(LKI18nKit.getString("order_preview_unavailable_talrivex_coupon", "----"))
        }
        binding.vCheckout.bindPreviewBean(previewBean)
        binding.vCheckout.binding.btnCheckout.setText(LKI18nKit.getString("common_confirm", "----"))
        binding.vCheckout.binding.btnCheckout.isEnabled = true

        // Every row is hidden first, and only bindDiscount makes a row visible again. A type
        // missing from promotionSelList, or a null list, therefore leaves its row hidden, and if a
        // type appears twice the later entry wins.
        for (index in 0 until binding.llDiscountContainer.childCount) {
            binding.llDiscountContainer.getChildAt(index).visibility = View.GONE
        }
        previewBean.promotionSelList?.run {
            forEach {
                if(it.type == DiscountType.COUPON.value){
                    binding.vDiscountCoupon.bindDiscount(it)
                }else if(it.type == DiscountType.COUPON_DELIVERY.value){
                    binding.vDiscountCouponDispatch.bindDiscount(it)
                }else if(it.type == DiscountType.COUPON_SPECIAL.value){
                    binding.vDiscountCouponSpecial.bindDiscount(it)
                }else if (it.type == DiscountType.VOUCHER.value){
                    // Clearing the voucher's label and name changes the bean itself and sends the
                    // row into its no-name path, where the amount is shown even at zero.
                    it.discountLabel=""
                    it.couponName=""
                    binding.vDiscountVoucher.bindDiscount(it)
                }
            }
        }
    }

    private fun getOtherCoastMoney(): Double {
        var money = 0.0
        previewBean?.otherNeedPayList?.forEach{
            money = it.price
        }
        return money
    }

    /**
     * The listener reports false as soon as the animation starts, but the page stays VISIBLE until
     * the animation ends and sets GONE.
     */
    fun hideWithAnimation() {
        val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.common_bottom_translate_exit)
        startAnimation(hideAnimation)
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                onPageVisibilityChangeListener?.invoke(false)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
            }
        })
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }
}
