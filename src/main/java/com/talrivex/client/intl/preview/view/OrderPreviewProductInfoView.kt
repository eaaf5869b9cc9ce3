/*
 * Holds the product list section of the order preview together with helpers for its rows. The item
 * list, adapter, drag helper, dialog and click listeners are public vars that are never assigned
 * here, so callers must set them. The class fills extra-cost rows through bindExtraCost and
 * switches editing with setModifyEnable. adapterGoodsCount subtracts hiddenCount from the
 * adapter's item count and throws if mAdapter or its items are null.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.checkout.promo.OrderPreviewAdapter

import com.talrivex.client.intl.preview.bean.ExtraCostBean
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.databinding.ItemSimpleDescBinding
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewProductInfoBinding
import com.lorsalin.lib.lki18n.LKI18nKit

import renrotec.RenroTecDialog

import itemview.MultiTypeAdapter

import app.order.preview.PriceFormatter

class OrderPreviewProductInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {

    companion object {
        const val NO_OFFSET = 0
    }

    var items: ArrayList<Any>? = null
    val binding: ViewOrderPreviewProductInfoBinding =
        ViewOrderPreviewProductInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 点击事件：编辑商品
     */
    var onProductEditClickListener: ((View, ShowProduct) -> Unit)? = null
    /**
     * 点击事件：删除商品
     */
    var onProductDeleteClickListener: ((View, ShowProduct) -> Unit)? = null
    /**
     * 点击事件：添加商品
     */
    var onAddClickListener: (() -> Unit)? = null

    var mAdapter: MultiTypeAdapter? = null
    /**
     * When null, setModifyEnable changes only the add-product action's visibility.
     */
    var modifyHelper: OrderPreviewAdapter? = null
    var deliveryCostTipDialog: RenroTecDialog? = null
    var hiddenCount = 0  // 商品隐藏的数量

    // 列表条目数减去隐藏的商品数
    val adapterGoodsCount: Int
        get() = mAdapter?.items?.size!! - hiddenCount

    /**
     * Each call sets the visibility of the icon, tag and left price, and the price text color, so
     * rebinding a row with another bean leaves none of these from the earlier bean. A type of 2
     * shows the icon, and when its price differs from originPrice, the coupon tag and the
     * struck-through origin price.
     */
    fun bindExtraCost(binding: ItemSimpleDescBinding, bean: ExtraCostBean) {
        binding.tvTitle.text = bean.name
        binding.ivIcon.visibility = View.GONE
        // A null or blank desc keeps the bare name; otherwise a name "Fee" with desc "3 km" gives
        // "Fee（3 km）", with full-width parentheses.
        bean.desc?.let {
            binding.tvTitle.text =
                if (it.isBlank()) bean.name else "${bean.name}（${bean.desc}）"
        }
        binding.ivIcon.visibility = if (bean.type == 2) View.VISIBLE else View.GONE
        binding.tvDesc.text = PriceFormatter.formatPrice(bean.price, null)
        // The prices are compared exactly, so any difference at all between price and originPrice
        // selects the discounted layout.
        if (bean.type == 2 && bean.price != bean.originPrice) {
            binding.tvTag.visibility = View.VISIBLE
            binding.tvDescLeft.visibility = View.VISIBLE
            binding.tvDescLeft.text = PriceFormatter.formatPrice(bean.originPrice, null)
            binding.tvDescLeft.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            binding.tvDesc.setTextColor(0xFFF95731.toInt())
            binding.tvTag.text = LKI18nKit.getString("order_preview_delivery_coupon", "----")
        } else {
            binding.tvDescLeft.visibility = View.GONE
            binding.tvTag.visibility = View.GONE
            binding.tvDesc.setTextColor(0xFF858585.toInt())
        }
    }

    /**
     * Shows the add-product action and sets dragEnabled on modifyHelper from the same flag,
     * keeping the two in step.
     */
    fun setModifyEnable(modifyEnable: Boolean) {
        binding.tvActionAddProduct.visibility = if (modifyEnable) View.VISIBLE else View.GONE
        modifyHelper?.dragEnabled = modifyEnable
    }
}
