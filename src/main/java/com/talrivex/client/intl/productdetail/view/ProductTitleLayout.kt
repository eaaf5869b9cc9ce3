/*
 * Title bar view that inflates its binding into itself and forwards taps on the close and share
 * icons to a single registered OnTitleClickListener. Taps made before a listener is set are
 * ignored, and the background view starts fully transparent.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talrivex.client.intl.productdetail.databinding.ViewProductTitleBinding

class ProductTitleLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet, MODE_DEFAULT) {

    var binding: ViewProductTitleBinding
    private var titleClickListener: OnTitleClickListener? = null

    companion object {
        const val MODE_DEFAULT = 0
    }

    init {
        binding = ViewProductTitleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivCommodityClose.setOnClickListener {
            titleClickListener?.onClose()
        }
        binding.ivShareProduct.setOnClickListener {
            titleClickListener?.onShare()
        }
        // Starts invisible, so the background shows only once other code raises this alpha.
        binding.backgroundView.alpha = 0f
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnTitleClickListener(mListener: OnTitleClickListener) {
        titleClickListener = mListener
    }

    interface OnTitleClickListener {
        fun onClose()

        fun onShare()
    }
}
