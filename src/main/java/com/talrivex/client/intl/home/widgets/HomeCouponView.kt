package com.talrivex.client.intl.home.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.text.loadImage
import com.talrivex.client.intl.home.databinding.HomeViewCouponBinding
import com.talrivex.client.intl.home.objs.HomeUserZoneObj

/**
 * One coupon of the home newcomer zone: its discount, condition and expiry, in the colours the
 * coupon names (server colours that fail to parse keep the layout's own).
 */
class HomeCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: HomeViewCouponBinding = HomeViewCouponBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindCoupon(coupon: HomeUserZoneObj.SimpleCoupon) {
        binding.tvHomeCouponTitle.text = coupon.discountLabel ?: ""
        binding.tvHomeCouponDesc.text = coupon.discountCondition ?: ""
        binding.tvHomeCouponDate.text = coupon.expireLabel ?: ""
        binding.levelImage.loadImage(coupon.iconUrl)
        parseColor(coupon.nameColor)?.let { binding.tvHomeCouponTitle.setTextColor(it) }
        val background = GradientDrawable()
        background.cornerRadius = 8 * resources.displayMetrics.density
        parseColor(coupon.bgColor)?.let { background.setColor(it) }
        parseColor(coupon.borderColor)?.let {
            background.setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), it)
            binding.dashedLine.color = it
        }
        binding.bg.background = background
    }

    private fun parseColor(color: String?): Int? =
        if (color.isNullOrEmpty()) null else try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
}
