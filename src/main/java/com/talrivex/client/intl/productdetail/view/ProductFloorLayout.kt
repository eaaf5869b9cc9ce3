/*
 * Shows one combo floor as a titled horizontal list of products, with a nutrition note and a row
 * of sale attributes for the selected product. bindFloor fills the inner adapter from a
 * ComboFloor, picks the selected position and wires the attribute row. The adapter draws each
 * product card and attaches increase, decrease, card and customize listeners to it. Amount changes
 * are written straight into the ComboProduct objects of the floor, and then the floor, a position
 * and its product list are passed to onItemClick. onItemClick and showDialog are forwarded to the
 * adapter when set; while they are null, clicks and the over-limit tip reach no caller.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.ShapeBackgrounds
import app.text.loadImage
import com.talrivex.client.intl.productdetail.bean.ComboFloor
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.databinding.ItemFloorItemBinding
import com.talrivex.client.intl.productdetail.databinding.ProductFloorViewBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import config.ProductDetailDisplayState
import java.math.RoundingMode
import java.text.DecimalFormat
import pe.toPx
import click.ClickGuard
import app.productdetail.listeners.ComboDecreaseListener
import app.productdetail.listeners.ComboFloorClick
import app.productdetail.listeners.ComboIncreaseListener
import app.productdetail.listeners.ComboSelectListener

class ProductFloorLayout(context: Context) : FrameLayout(context, null, 0) {

    var binding = ProductFloorViewBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter = FloorAdapter(context)

    init {
        binding.rvFloor.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFloor.adapter = adapter
    }

    var floorPosition = -1

    fun bindFloor(floorItem: ComboFloor) {
        // A product with sameNutritionGrade 0 supplies nutriGradeDesc2 and stops the scan.
        // Otherwise the last product with a non-null, non-zero grade supplies nutriGradeDesc1, and
        // products with a null grade are skipped. For grades [1, null, 0] the note is the third
        // product's nutriGradeDesc2.
        var nutritionDesc: String? = null
        floorItem.comboProductList?.let {
            for (product in it) {
                if (product.sameNutritionGrade != null) {
                    if (product.sameNutritionGrade != 0) {
                        //不同营养
                        nutritionDesc = product.nutriGradeDesc1
                    } else {
                        //相同营养
                        nutritionDesc = product.nutriGradeDesc2
                        break
                    }
                }
            }
        }

        // The note is hidden when no product qualified or when the chosen description is itself
        // null.
        if (nutritionDesc != null) {
            this.binding.nutritionInfo.visibility = VISIBLE
            binding.nutritionInfo.showInfo(nutritionDesc, null, null)
        } else {
            this.binding.nutritionInfo.visibility = GONE
        }

        // Nothing below runs when the floor has no product list, so the title, list and attribute
        // row keep what an earlier bind left in them.
        floorItem.comboProductList?.let { productList ->
            binding.tvTitle.text = floorItem.storeyName ?: ""
            // A missing checkedPosition is written back as -1 on the floor itself, so the !! on
            // the next line cannot fail.
            if (floorItem.checkedPosition == null) {
                floorItem.checkedPosition = -1
            }
            val checkedPosition = floorItem.checkedPosition!!
            // A stored choice replaces the adapter's selection. With -1 the adapter keeps the
            // selection it already held, and only a negative one falls through to the default
            // below.
            if (checkedPosition >= 0) {
                adapter.selectedPosition = checkedPosition
            }
            //未选中时默认选中第一个数量大于0的商品
            if (adapter.selectedPosition < 0) {
                // findFirstSelectedIndex returns the first product with an amount above 0, or 0
                // when there is none, so amounts [0, 2, 1] select position 1.
                adapter.selectedPosition = adapter.findFirstSelectedIndex(productList)
            }
            adapter.floorItem = floorItem
            // The adapter keeps its own list, but the ComboProduct objects in it are the same ones
            // the floor holds, so amounts the adapter changes also show up in
            // floorItem.comboProductList.
            adapter.products.clear()
            adapter.products.addAll(productList)
            adapter.notifyDataSetChanged()
            // The range check covers an empty list, where the default of 0 is out of range; in
            // that case the attribute row is cleared instead.
            if (adapter.selectedPosition >= 0 && adapter.selectedPosition < productList.size) {
                val commodity = productList[adapter.selectedPosition]
                // A null grade is stored as 1 in the shared display state.
                ProductDetailDisplayState.sameNutritionGrade = commodity.sameNutritionGrade ?: 1
                binding.skuAttrs.bindSkuAttrs(commodity.oneSaleAttrDTOList)
                // The callback reads selectedPosition when the attribute is clicked, not at bind
                // time. It writes the updated commodity back at that index before reporting the
                // floor.
                binding.skuAttrs.onSkuClick = {
                    commodity.oneSaleAttrDTOList = it
                    productList[adapter.selectedPosition] = commodity
                    onItemClick?.invoke(floorItem, adapter.selectedPosition, productList)
                }
                binding.rvFloor.smoothScrollToPosition(adapter.selectedPosition)
            } else {
                binding.skuAttrs.bindSkuAttrs(null)
            }
        }
    }

    /**
     * Setting this also sets the adapter's callback. The adapter invokes it after each card tap it
     * lets through, and the layout invokes it after each attribute change.
     */
    var onItemClick: ((floor: ComboFloor?, position: Int, commoditys: List<ComboProduct>?) -> Unit)? = null
        set(value) {
            adapter.onItemClick = value
            field = value
        }

    /**
     * Forwarded to the adapter. The adapter calls it with the localized over-limit message when a
     * tap on an unselected product would go past a full multi-choice floor.
     */
    var showDialog: ((String) -> Unit)? = null
        set(value) {
            adapter.dialogListener = value
            field = value
        }

    inner class FloorAdapter(context: Context) :
        RecyclerView.Adapter<FloorAdapter.FloorItemViewHolder>() {

        /**
         * Set by bindFloor. Its storeyType and storeyTypeValue decide both how taps change amounts
         * and which count controls each card shows.
         */
        var floorItem: ComboFloor? = null
        val products = ArrayList<ComboProduct>()
        var onItemClick: ((floor: ComboFloor?, position: Int, commoditys: List<ComboProduct>?) -> Unit)? = null
        var dialogListener: ((String) -> Unit)? = null
        /**
         * -1 means nothing is selected. bindFloor sets this value, and onBindViewHolder marks the
         * card at this position as selected.
         */
        var selectedPosition = -1

        /**
         * Treats a null amount as 0. A null list, or one where no amount is above 0, gives 0
         * rather than -1.
         */
        fun findFirstSelectedIndex(list: List<ComboProduct>?): Int {
            list?.forEachIndexed { index, item ->
                if ((item.amount ?: 0) > 0) return index
            }
            return 0
        }

        /**
         * Null amounts are skipped through the labelled return, so [1, null, 2] gives 3 and a null
         * list gives 0.
         */
        fun countTotalAmount(list: List<ComboProduct>?): Int {
            var total = 0
            list?.forEach {
                total += it.amount ?: return@forEach
            }
            return total
        }

        /**
         * 套餐楼层商品点击处理：防止重复点击，并按楼层类型更新选中数量
         */
        fun handleProductClick(position: Int, product: ComboProduct, clickInvoke: (() -> Unit)?) {
            // Taps that come 1 to 799 ms after the time recorded in ClickGuard are dropped. With
            // lastClickTime 1000, a tap at 1500 returns early, while a tap at 1800 passes and
            // becomes the new lastClickTime. A delta of 0 or less is not dropped.
            val currentTime = System.currentTimeMillis()
            val delta = currentTime - ClickGuard.lastClickTime
            if (delta in 1..799) {
                return
            }
            ClickGuard.lastClickTime = currentTime
            floorItem?.apply {
                // Only storeyType 1 changes amounts here; every other type goes straight to the
                // callbacks below.
                if (storeyType == 1) {
                    //选一
                    val maxCount = storeyTypeValue
                    if (maxCount != null) {
                        // Single choice: the tapped product gets 1 and every other product in the
                        // floor gets 0.
                        if (maxCount == 1) {
                            comboProductList?.forEachIndexed { index, bean ->
                                bean.amount = if (index == position) 1 else 0
                            }
                        }
                        // Multi choice up to maxCount. With maxCount 3 and amounts [1, 1, 1, 0],
                        // tapping index 3 shows the tip and returns without calling either
                        // callback. With [1, 0, 1, 0], tapping index 1 sets its amount to 1.
                        // Tapping a product whose amount is not 0 leaves all amounts unchanged.
                        if (maxCount > 1) {
                            val currentCount = countTotalAmount(comboProductList)
                            if (currentCount == maxCount) { //选择已满
                                if (product.amount == 0) { //继续选择其他未选中的产品时提示
                                    dialogListener?.invoke(LKI18nKit.getString("detail_combo_select_count_over_tips", "----"))
                                    return
                                }
                            }
                            //少于最大选择数量
                            if (product.amount == 0 && currentCount < maxCount) { //选中操作
                                comboProductList?.forEachIndexed { index, bean ->
                                    if (index == position) {
                                        bean.amount = 1
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for every tap not stopped above, including taps that changed no amount.
            onItemClick?.invoke(floorItem, position, floorItem?.comboProductList)
            clickInvoke?.invoke()
        }

        inner class FloorItemViewHolder(val viewBinding: ItemFloorItemBinding) :
            RecyclerView.ViewHolder(viewBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorItemViewHolder {
            val binding = ItemFloorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FloorItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return products.size
        }

        override fun onBindViewHolder(holder: FloorItemViewHolder, position: Int) {
            val commodity = products[position]
            // A null amount is stored as 0 on the shared product, so later counts and the number
            // label see 0.
            if (commodity.amount == null) {
                commodity.amount = 0
            }
            with(holder.viewBinding) {
                productImage.setIconImage(commodity.defaultPicUrl)
                productName.text = commodity.name
                // A maxAmount of 0 or below marks the card as disabled and sold out.
                root.isEnabled = commodity.maxAmount > 0
                root.isSelected = position == selectedPosition
                // The first three positions get a rank label; position 0 reads TOP1.
                if (position < 3) {
                    topIcon.visibility = View.VISIBLE
                    topIcon.text = "TOP${position + 1}"
                } else {
                    topIcon.visibility = View.GONE
                }

                // The price is cut down to two decimals, not rounded, so 12.349 shows as 12.34. A
                // null price shows 0.00, and a null currency leaves a leading space.
                productPrice.text = "${commodity.currency ?: ""} ${commodity.discountPrice?.let {
                    DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it)
                } ?: "0.00"}"
                //number
                tvCommodityNumber.text = "${commodity.amount}"
                // Every child except the sold-out marker is dimmed. The else branch resets all
                // children to full opacity, because a recycled holder may still carry dimming from
                // an earlier item.
                if (commodity.maxAmount <= 0) {
                    sellUp.visibility = View.VISIBLE
                    //加0.5透明
                    var current: View
                    val count = root.childCount
                    for (i in 0 until count) {
                        current = root.getChildAt(i)
                        if (current != sellUp) {
                            current.alpha = 0.5f
                        }
                    }
                } else {
                    sellUp.visibility = View.GONE
                    //还原透明
                    var current: View
                    val count = root.childCount
                    for (i in 0 until count) {
                        current = root.getChildAt(i)
                        current.alpha = 1f
                    }
                }
                //根据楼层类型设置数量控件
                floorItem?.apply {
                    if (storeyType == 2) { //小计的特殊类型
                        //套餐内实体图类型为小计 ,显示数量 ，不能购买(固定值，不能操作)
                        ivNumAdd.visibility = View.INVISIBLE
                        ivNumMinus.visibility = View.INVISIBLE
                        tvCommodityNumber.visibility = View.INVISIBLE
                        fixedNumber.visibility = View.VISIBLE
                        fixedNumber.text = "${commodity.amount}"
                    } else {
                        // This is the single-choice floor from handleProductClick: a tap on the
                        // card sets the amount, so no count controls are offered.
                        if (storeyType == 1 && storeyTypeValue == 1) {
                            //选一不能增减
                            ivNumAdd.visibility = View.INVISIBLE
                            ivNumMinus.visibility = View.INVISIBLE
                            tvCommodityNumber.visibility = View.INVISIBLE
                        } else {
                            ivNumAdd.visibility = View.VISIBLE
                            ivNumMinus.visibility = View.VISIBLE
                            tvCommodityNumber.visibility = View.VISIBLE
                        }
                        fixedNumber.visibility = View.GONE
                    }
                }
                // The listeners capture the position and commodity of this bind. A change of
                // amount is made before the floor's listener hears of it, so the price asked for
                // follows the new choice.
                ivNumAdd.setOnClickListener(ComboIncreaseListener(this@FloorAdapter, commodity, position))

                ivNumMinus.setOnClickListener(ComboDecreaseListener(commodity, this@FloorAdapter, position))

                holder.itemView.setOnClickListener(ComboFloorClick(position, this@FloorAdapter, commodity))


                //糖分处理
                if (commodity.sugarTag != null) {
                    // Missing sugar fields are passed as empty strings.
                    productImage.showSugarLevel(
                        commodity.sugarTag?.markImageUrl ?: "",
                        commodity.sugarTag?.nutritionGradeQuantity ?: "",
                        commodity.sugarTag?.numericSymbol ?: ""
                    )
                    //如果有详情配置则显示详情图
                    if (!commodity.sugarTag?.descriptionImageUrl.isNullOrEmpty()) {
                        sugarAllImage.visibility = View.VISIBLE
                        sugarAllImage.loadImage(commodity.sugarTag?.descriptionImageUrl)
                    } else {
                        sugarAllImage.visibility = View.GONE
                    }
                } else {
                    productImage.hideSugarLevel()
                    sugarAllImage.visibility = View.GONE
                }
                //营养成分处理（定制化）
                if (commodity.sameNutritionGrade != 0) {
                    //不同营养成分（定制化不可用）
                    productCustomize.visibility = View.GONE
                } else {
                    //相同营养成分(定制化可选)
                    productCustomize.visibility = View.VISIBLE
                    // A null grade is not 0, so a null grade also hides this button. The listener
                    // is attached only when the button is shown.
                    productCustomize.text = LKI18nKit.getString("detail_sugar_customize", "----")
                    ShapeBackgrounds.setStrokeBackground(
                        productCustomize,
                        12f.toPx(),
                        Color.parseColor("#0022AB"),
                        1f.toPx(),
                        Color.WHITE
                    )
                    //定制化按钮点击事件
                    productCustomize.setOnClickListener(ComboSelectListener(this@FloorAdapter, position, commodity, this@ProductFloorLayout))
                }
            }
        }

    }
}
