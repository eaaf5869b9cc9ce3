package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talrivex.client.intl.productdetail.databinding.ViewNutritionalInfoBinding

/**
 * The nutrition line of a product: its grade label, and when the product has nutrition facts a
 * link that opens them.
 */
class NutritionalInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    val binding: ViewNutritionalInfoBinding =
        ViewNutritionalInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun showInfo(labelLeft: String?, nutritionText: String?, onInfoClick: (() -> Unit)?) {
        binding.infoTip.text = labelLeft
        val hasInfo = !nutritionText.isNullOrEmpty()
        binding.infoClick.visibility = if (hasInfo) View.VISIBLE else View.GONE
        binding.infoIcon.visibility = if (hasInfo) View.VISIBLE else View.GONE
        binding.infoClick.text = nutritionText
        binding.infoClick.setOnClickListener { onInfoClick?.invoke() }
    }
}
