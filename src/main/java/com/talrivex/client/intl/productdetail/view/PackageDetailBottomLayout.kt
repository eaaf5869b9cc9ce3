/*
 * Bottom bar of a package product page, showing the price, a quantity stepper and the add or
 * update cart button. The quantity multiplies the whole package contents in packageDetailBean.
 * Before the plus button raises currentNum, canAddToCart and checkCountLimit compare the result
 * against the cart counts in cartCount and editCount, and checkMaxAmount checks per-SKU maxima.
 * Limit messages go out through showDialog. Until bindPackage has set packageDetailBean, every
 * count is 0, so no limit can trip.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cart.CartCountLimits
import checkout.state.CheckoutStore
import com.lorsalin.lib.lki18n.LKI18nKit
import app.text.ShapeBackgrounds

import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.CartCountBean
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.talrivex.client.intl.productdetail.databinding.ViewProductBottomBinding

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.jvm.JvmOverloads

import app.util.DensityUtils

class PackageDetailBottomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {
    var onAddCartClick: ((mode: Boolean, amount: Int) -> Unit)? = null

    /**
     * Receives the localized limit text; while null, tips are silently dropped.
     */
    var showDialog: ((String) -> Unit)? = null

    companion object {
        const val MODE_NONE = 0
    }

    var packageDetailBean: PackageDetailBean? = null

    /**
     * When true, this package is already in the cart, so editCount is subtracted to avoid counting
     * it twice.
     */
    var editing = false
    var binding = ViewProductBottomBinding.inflate(LayoutInflater.from(context), this, true)

    var currentNum = 1
    var cartCount: CartCountBean = CartCountBean()
    var editCount: CartCountBean = CartCountBean()

    init {
        ShapeBackgrounds.setRoundedBackground(binding.root, DensityUtils.dpToPxFloat(20.0f), Color.parseColor("#FFFFFF"))
        ShapeBackgrounds.setSolidBackground(binding.tvAddShoppingcart, DensityUtils.dpToPxFloat(27.0f), Color.parseColor("#0A2DB8"))
        binding.tvAddShoppingcart.setTextColor(Color.parseColor("#FFFFFF"))
        binding.tvAddShoppingcart.text = LKI18nKit.getString("detail_add_cart", "----")
        binding.tvNumber.text = currentNum.toString()

        binding.tvAddShoppingcart.setOnClickListener(PackageAddCartClick(this))

        // The total cart limit is checked first, then the per-SKU maximum, both against currentNum
        // + 1.
        binding.numAdd.setOnClickListener { v: View? ->
            if (!canAddToCart(true)) {
                showTip(true)
                return@setOnClickListener
            }else if(!checkMaxAmount(true)){
                showDialog?.invoke(LKI18nKit.getString("detail_package_limit", "----"))
                return@setOnClickListener
            }

            currentNum++
            binding.tvNumber.text = currentNum.toString()
            if (currentNum > 1) binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce)
        }

        binding.numMinus.setOnClickListener { v: View? ->
            // The quantity never goes below 1. At 1, a limit tip still shows when the cart is over
            // the limit; above 1 a decrease is always allowed.
            if (currentNum == 1) {
                if (!canAddToCart(false)) showTip(false)
                return@setOnClickListener
            }
            currentNum--
            if (currentNum <= 1) binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce_dis)
            binding.tvNumber.text = currentNum.toString()
        }
    }

    /**
     * 添加超额提示
     * @param add 是否是增加
     */
    private fun showTip(add: Boolean) {
        // checkCountLimit returns -1 when neither mode limit is exceeded, so the else branch
        // covers the case where only the overall limit failed.
        val tip = when (checkCountLimit(add)) {
            0 -> {
                LKI18nKit.getString("doing_limit", "----")
            }
            1 -> {
                LKI18nKit.getString("out_limit", "----")
            }
            else -> {
                LKI18nKit.getString("all_limit", "----")
            }
        }
        showDialog?.invoke(tip)
    }

    /**
     * @param mode 0 正餐 1 零售 -1 全部
     */
    fun countByMode(newNum: Boolean, mode: Int): Int {
        // Sums product amounts over all floors whose product mode equals the given mode, and mode
        // -1 adds every amount. The sum is then scaled by the quantity. For example, amounts 2 and
        // 3 with currentNum 2 and newNum true give 5 * 3 = 15.
        return packageDetailBean?.let {bean->
            val forThisMode = (bean.comboFloorList?.fold(0) {acc, floor ->
                acc + (floor.comboProductList?.fold(0) { productAcc, product ->
                    productAcc + (if(mode == product.mode) product.amount ?: 0 else 0) + (if(mode == -1) product.amount ?: 0 else 0)
                } ?: 0)
            } ?: 0).let { if(newNum) (it * (currentNum + 1)) else it * currentNum }
            forThisMode
        } ?: 0
    }

    /**
     * 判断购物车总数量是否未超出限制
     * @param newNum 是否以点击加号后的数量为判断基础
     */
    fun canAddToCart(newNum: Boolean): Boolean {
        val allLimit = CartCountLimits.allLimit
        return if (editing) {
            // Example: cart 10, this package 4 already in cart, new total 6, limit 12 gives 10 + 6
            // - 4 = 12, which is allowed.
            cartCount.cartCurrentCount + countByMode(newNum, -1) - editCount.cartCurrentCount <= allLimit
        } else {
            cartCount.cartCurrentCount + countByMode(newNum, -1) <= allLimit
        }
    }

    /**
     * 判断购物车数量是否超出限制
     * @param newNum 是否以点击加号后的数量为判断基础
     * @return 返回 -1 没超出  0 正餐超出 1 零售超出
     */
    fun checkCountLimit(newNum: Boolean): Int {
        // Confirmed checkout state switches both mode limits to their VIP values.
        val vip = CheckoutStore.instance.isConfirmed
        val doingLimit = if(vip) CartCountLimits.vipDoingLimit  else CartCountLimits.doingLimit
        val outLimit = if(vip) CartCountLimits.vipOutLimit  else CartCountLimits.outLimit

        if (editing) {
            // 是编辑状态
            if((-editCount.cartOutCount) + countByMode(newNum, 1) + cartCount.cartOutCount > outLimit) return 1
            if((-editCount.cartDoingCount) + countByMode(newNum, 0) + cartCount.cartDoingCount > doingLimit) return 0
        } else {
            if (cartCount.cartOutCount + countByMode(newNum, 1) > outLimit) return 1
            val countByMode = countByMode(newNum, 0)
            val a = cartCount.cartDoingCount + countByMode
            if (a > doingLimit) return 0
        }


        return -1
    }

    fun bindPackage(detail: PackageDetailBean?) {
        // A null detail throws here, so the view must not be bound without data.
        this.packageDetailBean = detail!!

        // FLOOR rounding truncates, so 12.349 shows as "12.34". A null price shows "0.00".
        binding.discountPrice.text =
            "${detail?.currency ?: ""} ${detail?.discountPrice?.let { DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it) } ?: "0.00"}"

        // Equal prices hide the original price. Otherwise it is shown struck through and the
        // discount turns red.
        if (detail.discountPrice == detail.initialPrice) {
            binding.price.visibility = View.GONE
            binding.discountPrice.setTextColor(Color.parseColor("#333333"))
        } else {
            val spannableString =
                SpannableString("${detail?.currency ?: ""} ${detail?.initialPrice?.let { DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it) } ?: "0.00"}")
            val struck = StrikethroughSpan()
            spannableString.setSpan(struck, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.price.text = spannableString
            binding.discountPrice.setTextColor(Color.parseColor("#F95731"))
        }
    }

    /**
     * The button label is changed only when entering edit mode.
     */
    fun setEdit(edit: Boolean) {
        if (edit) {
            binding.tvAddShoppingcart.text = LKI18nKit.getString("detail_update_cart", "----")
        }
        this.editing = edit
    }

    /**
     * 判断组合商品是否已经配置完成了, 未设置数量的商品按 0 处理
     */
    fun isComboComplete(): Boolean {
        // As a side effect, null amounts are written back as 0. Only floors with storeyType 1 must
        // total exactly storeyTypeValue, and no data counts as complete.
        packageDetailBean?.comboFloorList?.forEach { comboFloor ->
            val total = comboFloor.comboProductList?.fold(0) { acc1, comboProduct ->
                    if (comboProduct.amount == null) {
                        comboProduct.amount = 0
                    }
                    acc1 + comboProduct.amount!!
                } ?: 0
            if (comboFloor.storeyType == 1 && total != comboFloor.storeyTypeValue) {
                return false
            }
        }
        return true
    }

    /** 判断是否超出最大限购量 */
    fun checkMaxAmount(add: Boolean): Boolean {
        // For each chosen product, its SKU's amounts are summed across every floor, since the same
        // SKU can appear in several.
        packageDetailBean?.comboFloorList?.forEach { floor ->
            floor.comboProductList?.forEach { product ->
                if ((product.amount ?: 0) > 0) {
                    val targetSkuCode = product.skuCode

                    val allAmount = packageDetailBean?.comboFloorList?.sumOf { innerFloor ->
                        innerFloor.comboProductList?.sumOf { innerProduct ->
                            if (innerProduct.skuCode == targetSkuCode)
                                innerProduct.amount ?: 0
                            else
                                0
                        } ?: 0
                    } ?: 0

                    // Example: one SKU with amounts 1 and 2, currentNum 3 and add true gives 4 * 3
                    // = 12, which fails when maxAmount is 10.
                    if (product.maxAmount < if(add) (currentNum + 1) * (allAmount) else currentNum * (allAmount)) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Null is ignored, and the value is taken as is without limit checks. The minus icon is greyed
     * at 1 or below.
     */
    fun setAmount(amount: Int?) {
        if (amount != null) {
            currentNum = amount
            binding.tvNumber.text = currentNum.toString()
            if (currentNum > 1) binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce)
            else binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce_dis)
        }
    }
}
