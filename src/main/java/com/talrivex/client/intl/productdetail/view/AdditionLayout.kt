/*
 * Renders a product's second-level sale attributes. This FrameLayout inflates
 * ProductAdditionLayoutBinding, and its inner SaleAttrAdapter binds one TwoSaleAttrDTO per row.
 * Each row gets a name, a floored price, selected or greyed styling, and a recommend icon or
 * badge. sameNutritionGrade picks one of two row layouts, and hasSellingPointImg switches between
 * two colour and icon palettes. Row taps pass a shared 800 ms debounce and reach the listener only
 * for rows that are neither selected nor greyed.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import click.ClickGuard
import config.ProductDetailDisplayState
import app.text.loadImage
import pe.toPx
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.TwoSaleAttrDTO
import com.talrivex.client.intl.productdetail.databinding.ItemAdditionListBinding
import com.talrivex.client.intl.productdetail.databinding.ItemAdditionSugarBinding
import com.talrivex.client.intl.productdetail.databinding.ProductAdditionLayoutBinding
import java.math.RoundingMode
import java.text.DecimalFormat

class AdditionLayout(context: Context) :
    FrameLayout(context, null, 0) {

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this FrameLayout as
     * soon as the view is constructed.
     */
    var binding: ProductAdditionLayoutBinding =
        ProductAdditionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the adapter position of an accepted row tap; set through setItemClickListener and
     * invoked only from dispatchItemClick.
     */
    private var itemClickListener: ((Int) -> Unit)? = null
    /**
     * Name width, applied only in the nutrition (sugar) row layout; it is read at bind time, so a
     * change affects only rows bound afterwards.
     */
    var saleTextWidth = 100.toPx()

    /**
     * Selects the row layout: 0 uses the nutrition row (SugarViewHolder), and any other value uses
     * the plain list row (ListViewHolder); onCreateViewHolder and onBindViewHolder both test it.
     */
    var sameNutritionGrade = 0
    /**
     * When true, the nutrition row hides its nutrition tag and skips badge binding; the list row
     * ignores it.
     */
    private var detail = false

    /**
     * As an inner class, every bind reads the outer layout's current sameNutritionGrade, detail,
     * saleTextWidth and palette methods. getItemViewType is not overridden, so the holder kind
     * depends only on sameNutritionGrade.
     */
    inner class SaleAttrAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items = ArrayList<TwoSaleAttrDTO>()

        /** 统一处理选中/置灰/点击回调 */
        fun dispatchItemClick(checked: Boolean, light: Boolean, position: Int) {
            // 800ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // One timestamp on ClickGuard serves every row, so a tap on any row blocks taps on all
            // rows for 800 ms. Example: with the last tap accepted at 1000, a tap at 1500 gives
            // 500 and is dropped without moving the timestamp, while a tap at 1900 gives 900 and
            // is accepted. An interval of 0 or below falls outside the range and passes.
            val interval = currentTimeMillis - ClickGuard.lastClickTime
            if (interval in 1L until 800L) return
            // The timestamp moves before the selected/greyed test, so a tap on a selected or
            // greyed row still restarts the 800 ms window.
            ClickGuard.lastClickTime = currentTimeMillis
            if (checked || light) return
            itemClickListener?.invoke(position)
        }

        /** 统一设置选中/未选中样式 */
        fun applyItemStyle(
            checked: Boolean,
            saleText: TextView,
            salePrice: TextView,
            bg: View
        ) {
            // Both branches build a fresh filled drawable with corner size 16.0f.toPx(); they
            // differ only in tint, typeface weight and text colours. Selected rows follow the
            // hasSellingPointImg palette through getSkuItemBgColor and getSkuItemTextColor, while
            // unselected rows use fixed greys.
            if (checked) {
                saleText.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
                val battleGround = MaterialShapeDrawable(
                    ShapeAppearanceModel
                        .Builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(16.0f.toPx())
                        .build()
                ).apply {
                    setTint(getSkuItemBgColor())
                    setPaintStyle(Paint.Style.FILL)
                }
                bg.background = battleGround
                val skuItemTextColor = getSkuItemTextColor()
                saleText.setTextColor(skuItemTextColor)
                salePrice.setTextColor(skuItemTextColor)
            } else {
                saleText.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                val battleGround = MaterialShapeDrawable(
                    ShapeAppearanceModel
                        .Builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(16.0f.toPx())
                        .build()
                ).apply {
                    setTint(Color.parseColor("#F7F7F7"))
                    setPaintStyle(Paint.Style.FILL)
                }
                bg.background = battleGround
                saleText.setTextColor(Color.parseColor("#333333"))
                salePrice.setTextColor(Color.parseColor("#858585"))
            }
        }

        /** 统一处理推荐标 */
        fun bindBadge(
            item: TwoSaleAttrDTO,
            recommendView: ImageView,
            bottomLeftImg: ImageView,
            bottomTv: TextView
        ) {
            // Reset first: the recommend icon follows recommendFlag == 1 and both badge views are
            // hidden, so a recycled view does not keep an earlier item's badge; badgeType 1 or 2
            // may then replace the icon.
            recommendView.setImageResource(getSkuRecommendImage())
            if (item.recommendFlag == 1) recommendView.visibility =
                VISIBLE else recommendView.visibility = GONE
            bottomTv.visibility = GONE
            bottomLeftImg.visibility = GONE
            // Any exception in this block is swallowed, for example Color.parseColor's
            // IllegalArgumentException on a malformed colour string. The badge views then keep the
            // reset state set above.
            try {
                val topLeftCorner = 10.0f.toPx()
                val topRightCorner = 7.0f.toPx()
                val bottomRightCorner = 7.0f.toPx()
                // A zero bottom-left radius makes the tag square at that corner and rounded at the
                // other three.
                val bottomLeftCorner = 0.0f

                // With a selling-point image, fixed colours override the item's; otherwise the
                // item colour is used. The elvis covers null, and the check below covers an empty
                // string.
                var badgeBgColor =
                    if (ProductDetailDisplayState.hasSellingPointImg) "#333333" else (item.badgeBackgroundColor
                        ?: "#F95731")

                if (badgeBgColor.isNullOrEmpty()) {
                    badgeBgColor = "#F95731"
                }
                val recommendBg = MaterialShapeDrawable(
                    ShapeAppearanceModel
                        .Builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setTopLeftCornerSize(topLeftCorner)
                        .setTopRightCornerSize(topRightCorner)
                        .setBottomLeftCornerSize(bottomLeftCorner)
                        .setBottomRightCornerSize(bottomRightCorner)
                        .build()
                ).apply {
                    setTint(Color.parseColor(badgeBgColor))
                    setPaintStyle(Paint.Style.FILL)
                }

                var badgeColor =
                    if (ProductDetailDisplayState.hasSellingPointImg) "#FFD976" else (item.badgeColor ?: "#FFFFFF")

                if (badgeColor.isNullOrEmpty()) {
                    badgeColor = "#FFFFFF"
                }
                bottomTv.background = recommendBg
                bottomTv.setTextColor(Color.parseColor(badgeColor))
                // Other badge types, or type 1/2 with empty content, leave both badge views
                // hidden and the recommend icon as set above.
                when (item.badgeType) {
                    // A text badge replaces the recommend icon only when badgeText is non-empty;
                    // an image badge (type 2) does the same only for a non-empty URL.
                    1 -> {
                        val badgeText = item.badgeText
                        if (!badgeText.isNullOrEmpty() && badgeText.isNotEmpty()) {
                            recommendView.visibility = GONE
                            bottomTv.visibility = VISIBLE
                            bottomLeftImg.visibility = GONE
                            bottomTv.text = badgeText
                        }
                    }

                    2 -> {
                        val badgeImageUrl = item.badgeImageUrl
                        if (!badgeImageUrl.isNullOrEmpty() && badgeImageUrl.isNotEmpty()) {
                            recommendView.visibility = GONE
                            bottomTv.visibility = GONE
                            bottomLeftImg.visibility = VISIBLE
                            bottomLeftImg.loadImage(badgeImageUrl)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }

        /** 价格格式化 */
        fun bindPrice(salePrice: TextView, currency: String?, price: Double?) {
            // Two decimals with FLOOR rounding toward negative infinity: 12.349 becomes "12.34"
            // and -1.231 becomes "-1.24". Currency "USD" with price 3.5 gives "+USD 3.50", a null
            // currency gives "+ 3.50", and a null price hides the view.
            if (price == null) salePrice.visibility = GONE else {
                salePrice.visibility = VISIBLE
                salePrice.text = "+${currency ?: ""} ${
                    (DecimalFormat("0.00").apply {
                        roundingMode = RoundingMode.FLOOR
                    }).format(price)
                }"
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            // This cast relies on onCreateViewHolder having tested the same sameNutritionGrade
            // value. If the field changes while holders exist, the cast throws ClassCastException.
            if (sameNutritionGrade == 0) {
                (holder as SugarViewHolder).apply {
                    binding.saleText.layoutParams.width = saleTextWidth
                    binding.saleText.text = item.twoSaleAttrName
                    // The nutrition tag shows only when both nutritionFactsImageUrl and
                    // nutritionGradeContent are non-empty, and detail mode hides it regardless.
                    if (!item.nutritionFactsImageUrl.isNullOrEmpty()) {
                        if (!item.nutritionGradeContent.isNullOrEmpty()) {
                            binding.sugarAddView.visibility = VISIBLE
                            binding.sugarAdd.text = item.nutritionGradeOperationSymbol
                            binding.sugarNum.text = item.nutritionGradeContent
                            binding.sugarUnit.text = item.nutritionGradeNumericSymbol
                            binding.sugarAddBg.loadImage(item.nutritionFactsImageUrl)
                        } else {
                            binding.sugarAddView.visibility = GONE
                        }
                    } else {
                        binding.sugarAddView.visibility = GONE
                    }
                    if (detail) {
                        binding.sugarAddView.visibility = GONE
                    }
                    // 售价
                    bindPrice(binding.salePrice, item.currency, item.price)
                    // 选中状态
                    val checked = item.checked == 1
                    // 置灰标记
                    val light = item.light == 0
                    // 选中样式
                    applyItemStyle(checked, binding.saleText, binding.salePrice, binding.sugarItem)
                    // 置灰样式
                    binding.sugarItem.isEnabled = !light
                    binding.sugarItem.alpha = if (light) 0.5f else 1f
                    // 角标
                    if (!detail) {
                        // In detail mode badge binding is skipped, so the badge views keep
                        // whatever state the inflated or recycled view already had.
                        bindBadge(
                            item,
                            binding.saleRecommendImage,
                            binding.saleTipImage,
                            binding.saleTipText
                        )
                    }
                    itemView.setOnClickListener {
                        // The lambda captures the bind-time position and item; item.checked is
                        // read at tap time, and the greyed flag comes from the enabled state set
                        // above.
                        dispatchItemClick(item.checked == 1, !binding.sugarItem.isEnabled, position)
                    }
                }
            } else {
                (holder as ListViewHolder).apply {
                    binding.saleText.text = item.twoSaleAttrName
                    // 售价
                    bindPrice(binding.salePrice, item.currency, item.price)
                    // 选中状态
                    val checked = item.checked == 1
                    // 置灰标记
                    val light = item.light == 0
                    // 选中样式
                    applyItemStyle(
                        checked,
                        binding.saleText,
                        binding.salePrice,
                        binding.saleItemBg
                    )
                    // 置灰样式
                    binding.saleItemBg.isEnabled = !light
                    binding.saleItemBg.alpha = if (light) 0.5f else 1f
                    // 角标
                    bindBadge(
                        item,
                        binding.saleRecommendImage,
                        binding.saleTipImage,
                        binding.saleTipText
                    )
                    itemView.setOnClickListener {
                        dispatchItemClick(item.checked == 1, !binding.saleItemBg.isEnabled, position)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            if (sameNutritionGrade == 0) {
                return SugarViewHolder(
                    ItemAdditionSugarBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            return ListViewHolder(
                ItemAdditionListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        inner class ListViewHolder(val binding: ItemAdditionListBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class SugarViewHolder(val binding: ItemAdditionSugarBinding) :
            RecyclerView.ViewHolder(binding.root)

    }


    /**
     * Fill for selected rows: one of two fixed colours chosen by
     * ProductDetailDisplayState.hasSellingPointImg, read on every call.
     */
    @ColorInt
    fun getSkuItemBgColor(): Int {
        return Color.parseColor(if (ProductDetailDisplayState.hasSellingPointImg) "#FFF5DE" else "#F0F2FA")
    }


    /**
     * Text and price colour for selected rows, switched on the same flag as the fill.
     */
    @ColorInt
    fun getSkuItemTextColor(): Int {
        return Color.parseColor(if (ProductDetailDisplayState.hasSellingPointImg) "#AE7700" else "#0022AB")
    }

    /**
     * Drawable id of the recommend icon, which bindBadge sets on every bind; it switches on
     * hasSellingPointImg.
     */
    fun getSkuRecommendImage(): Int {
        return if (ProductDetailDisplayState.hasSellingPointImg) R.drawable.icon_soe_recommend else R.drawable.icon_recommend
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    fun setDetail(detail: Boolean) {
        this.detail = detail
    }

    fun setItemClickListener(onItemClick: ((Int) -> Unit)?) {
        itemClickListener = onItemClick
    }
}
