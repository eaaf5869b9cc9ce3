/*
 * Builds a vertical stack of sale-attribute groups, one AdditionLayout per first-level entry, and
 * can append rounded outlined text buttons. bindSkuAttrs first measures every second-level name so
 * that one long name widens the sale text in all groups, then picks a list or wrapping layout from
 * the shared sameNutritionGrade value. The detail flag, read at bind time, decides whether list
 * layouts show only checked values. Clicks in each group go to a SkuSelectAction given this
 * layout, the whole list and the group index.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.TwoSaleAttrDTO
import config.ProductDetailDisplayState
import app.productdetail.listeners.SkuSelectAction
import pe.toPx
import app.text.ShapeBackgrounds

class SkuAttrsLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet, MODE_DEFAULT) {

    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Nullable and never called directly by this class.
     */
    var onSkuClick: ((List<OneSaleAttrDTO>) -> Unit)? = null
    /**
     * Read only inside bindSkuAttrs, so changing it has no effect on groups already built until
     * the next bind.
     */
    private var detail = true

    init {
        orientation = VERTICAL
    }

    fun setDetail(detail: Boolean) {
        this.detail = detail
    }

    /**
     * Each call appends another button below the existing children; the text and the outline share
     * one colour, chosen by whether a selling point image exists.
     */
    fun addTextButton(text: String, click: () -> Unit) {
        val textView = TextView(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 48.toPx())
        layoutParams.gravity = Gravity.CENTER
        layoutParams.bottomMargin = 10.toPx()
        textView.setPadding(16.toPx(), 0, 16.toPx(), 0)
        textView.layoutParams = layoutParams
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.textSize = 16f
        textView.setTextColor(if (ProductDetailDisplayState.hasSellingPointImg) Color.parseColor("#333333") else Color.parseColor("#0A2DB8"))
        // The 24dp corner radius is half the 48dp height, so the button ends are fully round.
        ShapeBackgrounds.setStrokeBackground(textView, 24.toFloat().toPx(), if (ProductDetailDisplayState.hasSellingPointImg) Color.parseColor("#333333") else Color.parseColor("#0A2DB8"), 1f.toPx(), -1)
        textView.setOnClickListener {
            click()
        }
        addView(textView)
    }

    /**
     * A null list clears all children and stops; a non-null list, even an empty one, also clears
     * first, so repeated binds never stack old groups.
     */
    fun bindSkuAttrs(list: List<OneSaleAttrDTO>?) {
        if (list == null) {
            removeAllViews()
            return
        }
        removeAllViews()
        // Any attribute name wider than 100dp makes every row use the wide sale text
        var longResult = false
        // The labelled break ends both loops at the first long name, since one is enough, and
        // groups with a null value list are skipped.
        loop@ for (oneSaleAttrDTO in list) {
            val listTwoSaleAttr = oneSaleAttrDTO.twoSaleAttrDTOList ?: continue
            for (twoSaleAttr in listTwoSaleAttr) {
                val twoSaleAttrName = twoSaleAttr.twoSaleAttrName ?: ""
                val fontSize = 12f.toPx()
                val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                paint.textSize = fontSize
                // The width is in pixels at 12dp text, compared with 100dp in pixels; at a density
                // of 3, any name wider than 300px sets the flag.
                val attrNameWidth = paint.measureText(twoSaleAttrName).toInt()
                if (attrNameWidth > 100.toPx()) {
                    longResult = true
                    break@loop
                }
            }
        }

        repeat(list.size) {
            val item = list[it]
            val additionLayout = AdditionLayout(context)
            additionLayout.setDetail(detail)
            additionLayout.sameNutritionGrade = ProductDetailDisplayState.sameNutritionGrade
            if (longResult) {
                // Set only for long names; otherwise AdditionLayout keeps its own default width.
                additionLayout.saleTextWidth = 208.toPx()
            }
            val attrDTOList = item.twoSaleAttrDTOList
            if (attrDTOList.isNullOrEmpty()) {
                // Empty or null groups are still added, only hidden, so every list entry keeps a
                // child at the same index.
                additionLayout.visibility = View.GONE
            } else {
                additionLayout.visibility = View.VISIBLE
                additionLayout.binding.additionTitle.text = item.oneSaleAttrName
                // A value of 0 gives a vertical list, and any other value wraps the items left to
                // right in rows.
                if (additionLayout.sameNutritionGrade == 0) {
                    additionLayout.binding.additionRecycle.layoutManager = LinearLayoutManager(additionLayout.context, LinearLayoutManager.VERTICAL, false)
                } else {
                    val manager = FlexboxLayoutManager(additionLayout.context)
                    manager.flexDirection = FlexDirection.ROW
                    manager.justifyContent = JustifyContent.FLEX_START
                    manager.flexWrap = FlexWrap.WRAP
                    additionLayout.binding.additionRecycle.layoutManager = manager
                }
                val saleAttrAdapter = additionLayout.SaleAttrAdapter(additionLayout.context)
                additionLayout.binding.additionRecycle.adapter = saleAttrAdapter
                // A copy, so clearing and refilling it never changes the DTO list held by the
                // caller.
                val curList = ArrayList(attrDTOList)
                val choose = ArrayList<TwoSaleAttrDTO>()
                // On the detail page the list layout shows only the checked values
                if (detail && additionLayout.sameNutritionGrade == 0) {
                    for (i in attrDTOList) {
                        // Only checked == 1 counts, so a group with nothing checked shows an empty
                        // list here.
                        if (i.checked == 1) {
                            choose.add(i)
                        }
                    }
                    curList.clear()
                    curList.addAll(choose)
                }
                saleAttrAdapter.items = curList

            }
            // Attached even to hidden groups; the index ties the action to this group's position
            // in the list.
            additionLayout.setItemClickListener(SkuSelectAction(this@SkuAttrsLayout, list, it))
            addView(additionLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }
}
