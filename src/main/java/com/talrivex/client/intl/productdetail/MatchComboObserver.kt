package com.talrivex.client.intl.productdetail

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.productdetail.listeners.RecommendedComboClick
import com.bumptech.glide.Glide
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.MatchComboBean
import com.talrivex.client.intl.productdetail.databinding.ItemDetailRecommendedPackageBinding
import productdetail.ComboDetailClickAction
import java.math.RoundingMode
import java.text.DecimalFormat

/** The detail page's recommended combos (combo/matchCombo): one row each, a tap opens the combo. */
class MatchComboObserver(private val activity: ProductDetailActivity) : Observer<MatchComboBean?> {

    override fun onChanged(value: MatchComboBean?) {
        val matchComboBean: MatchComboBean? = value

        if (matchComboBean != null) {
            val binding = activity.binding
            val view = binding.recommendedCombo
            val title: String = LKI18nKit.getString("detail_recommended", "----")
            val comboList = matchComboBean.comboList
            // A null or empty combo list hides the whole section rather than showing a
            // title with no items.
            if (comboList == null || comboList.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.binding.tvTitle.setText(title)
                view.visibility = View.VISIBLE
                // Clear earlier rows first; each emission rebuilds the list and would
                // otherwise append duplicates.
                view.binding.contentView.removeAllViews()
                for (comboBean in comboList) {
                    val itemBinding = ItemDetailRecommendedPackageBinding.inflate(LayoutInflater.from(
                        view.context
                    )
                    )
                    itemBinding.packageName.text = comboBean.name
                    Glide.with(itemBinding.iconImage)
                        .load(comboBean.defaultPicUrl)
                        .placeholder(R.drawable.product_image_default)
                        .error(R.drawable.product_image_default)
                        .into(itemBinding.iconImage)
                    itemBinding.packageDesc.text = comboBean.title
                    // parseColor throws on a null or malformed color string, so any bad
                    // value falls back to a fixed grey.
                    try {
                        val color = Color.parseColor(comboBean.titleColor)
                        itemBinding.packageDesc.setTextColor(color)
                    } catch (e: Exception) {
                        itemBinding.packageDesc.setTextColor(Color.parseColor("#858585"))
                    }

                    val qsTypeface = ResourcesCompat.getFont(view.context, R.font.din_condensed_bold)
                    itemBinding.packagePrice.typeface = qsTypeface

                    // Price is rounded down to two decimals
                    val discountPrice = comboBean.discountPrice
                    // A missing discount price shows as 0.00 rather than leaving the field
                    // blank.
                    var priceText = "0.00"
                    if (discountPrice != null) {
                        val format = DecimalFormat("0.00")
                        // FLOOR truncates instead of rounding, so 12.999 shows as 12.99,
                        // never 13.00.
                        format.roundingMode = RoundingMode.FLOOR
                        priceText = format.format(discountPrice)
                    }
                    itemBinding.packagePrice.text = String.format(
                        LKI18nKit.getString("menu_product_price_format_string", "----"),
                        "${comboBean.currency ?: ""} $priceText"
                    )
                    itemBinding.root.setOnClickListener(RecommendedComboClick(view, comboBean))
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Converts dp to pixels with half-up rounding; at density 2.75, 12dp
                    // gives 33.5 and becomes 33 px.
                    layoutParams.topMargin = (Resources.getSystem().displayMetrics.density * 12f + 0.5f).toInt()
                    layoutParams.leftMargin = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt()
                    layoutParams.rightMargin = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt()
                    view.binding.contentView.addView(itemBinding.root, layoutParams)
                }
            }

            // Set on every non-null emission, including when the section is hidden.
            activity.binding.recommendedCombo.onComboClick = ComboDetailClickAction(activity)

        }
    }
}
