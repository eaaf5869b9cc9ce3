/*
 * Frame layout that inflates the recommended-combo binding into itself and exposes it, plus a
 * nullable onComboClick callback, for other code to fill and wire; this class sets neither.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talrivex.client.intl.productdetail.bean.Combo
import com.talrivex.client.intl.productdetail.databinding.DetailRecommendedComboBinding

class RecommendedComboLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet, MODE_DEFAULT) {

    var binding: DetailRecommendedComboBinding
    /**
     * Null until assigned, and nothing in this class invokes it.
     */
    var onComboClick: ((Combo) -> Unit)? = null

    companion object {
        const val MODE_DEFAULT = 0
    }

    init {
        binding = DetailRecommendedComboBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
