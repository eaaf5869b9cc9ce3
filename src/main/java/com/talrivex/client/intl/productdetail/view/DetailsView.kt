package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talrivex.client.intl.productdetail.databinding.ViewDetailsBinding

/**
 * A titled text block of the detail page (the price description, the main ingredients). In the
 * FOLD type the title toggles the content; the SIMPLE type always shows it.
 */
class DetailsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    enum class ViewType { FOLD, SIMPLE }

    val binding: ViewDetailsBinding = ViewDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    private var viewType = ViewType.FOLD

    init {
        orientation = VERTICAL
        binding.tvPriceDescriptionContent.visibility = View.GONE
        binding.tvPriceDescriptionTitle.setOnClickListener {
            if (viewType == ViewType.FOLD) {
                binding.tvPriceDescriptionTitle.toggle()
                binding.tvPriceDescriptionContent.visibility =
                    if (binding.tvPriceDescriptionTitle.isChecked) View.VISIBLE else View.GONE
            }
        }
    }

    fun setViewType(type: ViewType) {
        viewType = type
        if (type == ViewType.SIMPLE) {
            binding.tvPriceDescriptionContent.visibility = View.VISIBLE
        }
    }

    fun setContent(title: String?, content: String?) {
        binding.tvPriceDescriptionTitle.text = title
        binding.tvPriceDescriptionContent.text = content
    }

    /** The price description: the block is hidden when the product has none. */
    fun setPrice(title: String?, desc: String?) {
        visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        setContent(title, desc)
    }
}
