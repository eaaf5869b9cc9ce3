/*
 * Renders one discount row of the order-preview adjust page from a DiscountInfoBean. bindDiscount
 * picks a title from the bean's type, then picks one of four layouts from couponSelectType and
 * installs the row's click handlers. Those handlers pass the clicked view and the bound bean to
 * the two nullable callbacks that the owner assigns. The row keeps no state of its own beyond
 * those callbacks, so each call to bindDiscount resets its visibility and listeners for the new
 * bean.
 */
package com.talrivex.client.intl.preview.view.adjust

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import com.talrivex.client.intl.preview.databinding.ItemOrderPreviewAdjustDiscountBinding
import com.lorsalin.lib.lki18n.LKI18nKit

import app.order.preview.PriceFormatter

class OrderPreviewAdjustDiscountItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, -1) {
    val viewBinding = ItemOrderPreviewAdjustDiscountBinding.inflate(LayoutInflater.from(context),this,true)
    var onSelectDiscountClickListener = null as ((v: View, bean: DiscountInfoBean) -> Unit )?
    var onCancelDiscountClickListener = null as ((v: View, bean: DiscountInfoBean) -> Unit )?
    fun bindDiscount(bean: DiscountInfoBean){
        // Each bind starts from the collapsed state: the row is shown and both detail containers
        // are hidden, so the branch below decides which one comes back.
        visibility = View.VISIBLE
        viewBinding.flCouponUseInfo.visibility = View.GONE
        viewBinding.llCouponDescContainer.visibility = View.GONE
        viewBinding.tvCouponTitle.text = when {
            bean.type == DiscountType.VOUCHER.value -> LKI18nKit.getString("order_preview_select_discount_Voucher", "----")
            bean.type == DiscountType.COUPON.value -> LKI18nKit.getString("order_preview_select_discount_Coupon", "----")
            bean.type == DiscountType.COUPON_DELIVERY.value -> LKI18nKit.getString("order_preview_select_discount_Delivery_Coupon", "----")
            bean.type == DiscountType.COUPON_SPECIAL.value -> LKI18nKit.getString("order_preview_select_discount_Limited_Coupon", "----")
            else -> ""
        }
        // Even a row with nothing to choose replaces the click listener, here with an empty one,
        // so a handler left from an earlier bind of this view cannot fire.
        if(bean.couponSelectType == AvailableType.NON.value){//无可选
            viewBinding.llCouponDescContainer.visibility = View.VISIBLE
            viewBinding.tvCouponDesc.text = bean.couponSelectTypeDesc
            viewBinding.ivCouponArrow.visibility = View.GONE
            viewBinding.tvCouponDesc.setTextColor(0xFF858585.toInt())
            setOnClickListener { }

        }else if(bean.couponSelectType == AvailableType.CANT.value){//有不可用券支持点开 看详情并不用权益
            viewBinding.llCouponDescContainer.visibility = View.VISIBLE
            viewBinding.tvCouponDesc.text = bean.couponSelectTypeDesc
            viewBinding.tvCouponDesc.setTextColor(0xFF858585.toInt())
            viewBinding.tvCouponDesc.visibility = View.VISIBLE
            setOnClickListener { onSelectDiscountClickListener?.invoke(it, bean) }
        }else if(bean.couponSelectType == AvailableType.UN.value){//待解锁
            viewBinding.llCouponDescContainer.visibility = View.VISIBLE
            viewBinding.tvCouponDesc.text = bean.couponSelectTypeDesc
            viewBinding.tvCouponDesc.setTextColor(0xFFF95731.toInt())
            viewBinding.ivCouponArrow.visibility = View.VISIBLE
            setOnClickListener { onSelectDiscountClickListener?.invoke(it, bean) }
        }else{//已选择一个
            viewBinding.flCouponUseInfo.visibility = View.VISIBLE
            // A selected discount shows the label and name joined together. Next to a non-empty
            // name the amount appears only when couponDiscount is above zero. With no name the
            // amount is formatted even at zero, as for a voucher whose label and name the page has
            // cleared.
            val couponName = bean.discountLabel + bean.couponName
            if(!TextUtils.isEmpty(couponName)){
                viewBinding.tvCouponName.text = couponName
                viewBinding.tvCouponValue.text = if(bean.couponDiscount>0) PriceFormatter.formatPrice(bean.couponDiscount, "-") else ""
            }else{
                viewBinding.tvCouponValue.text = PriceFormatter.formatPrice(bean.couponDiscount, "-")
                viewBinding.tvCouponName.text = ""
            }
            // The cancel icon and the whole row report to different callbacks, so the owner can
            // tell a cancel tap from a tap on the row.
            viewBinding.ivCancelCoupon.setOnClickListener { onCancelDiscountClickListener?.invoke(it, bean) }
            setOnClickListener { onSelectDiscountClickListener?.invoke(it, bean) }
        }
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }
}
