/*
 * Shows a product tip as an icon beside a line of text, or hides itself when no tip is given. The
 * title and the tip body are coloured separately, using the color strings carried in TipInfo.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.text.SpanTextBuilder
import com.bumptech.glide.Glide
import com.talrivex.client.intl.productdetail.bean.TipInfo
import com.talrivex.client.intl.productdetail.databinding.ProductTipsViewBinding
import config.ProductDetailDisplayState

class ProductTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    var binding: ProductTipsViewBinding = ProductTipsViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTips(tipInfo: TipInfo?) {
        if (tipInfo != null) {
            // When the display state reports a selling-point image, the text gets a fixed colour
            // before the tip text is set.
            if (ProductDetailDisplayState.hasSellingPointImg) {
                binding.tipsText.setTextColor(Color.parseColor("#333333"))
            }
            visibility = View.VISIBLE
            Glide.with(binding.tipsIcon).load(tipInfo.tipUrl).into(binding.tipsIcon)
            // Color.parseColor throws on a color string it cannot read. The catch then shows the
            // title and tip as plain text, joined with no separator.
            try {
                val spanBuilder = SpanTextBuilder(tipInfo.tipTitle ?: "")
                spanBuilder.foregroundColor = Color.parseColor(tipInfo.tipTitleColor)
                spanBuilder.append(tipInfo.tip ?: "")
                spanBuilder.foregroundColor = Color.parseColor(tipInfo.tipColor)
                spanBuilder.flush()
                binding.tipsText.text = spanBuilder.spannableText
            } catch (e: Exception) {
                binding.tipsText.text = (tipInfo.tipTitle ?: "") + (tipInfo.tip ?: "")
            }
        } else {
            // A null tip hides the whole view.
            visibility = View.GONE
        }
    }
}
