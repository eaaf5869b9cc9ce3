/*
 * A product-detail bottom bar that shows the sale price, a struck-through original price, a
 * discount label and a quantity stepper, and hands add-to-cart taps to the host. The plus button
 * runs checks in a fixed order: the per-product max amount, then coupon usable times when
 * usableTimes is set, then the cart-wide total, then the drink or food type limit. currentNum
 * grows only when every check passes. The host must set cartCount, editCount, benefitNoCont,
 * firstCont and edit before taps so the checks see current cart state. Limit messages reach the
 * user only through showDialog.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.CartCountBean
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import com.talrivex.client.intl.productdetail.databinding.ViewProductBottomBinding
import com.lorsalin.lib.lki18n.LKI18nKit

import checkout.state.CheckoutStore

import config.ProductDetailDisplayState

import java.math.RoundingMode
import java.text.DecimalFormat

import cart.CartCountLimits

import app.net.Logger

import pe.toPx

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class ProductDetailBottomLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0) {

    private val binding: ViewProductBottomBinding

    // 0 代表饮品
    // 1 代表食品
    var mode = 0

    /**
     * The minus button never takes this below 1, but setAmount stores any value it is given,
     * including 0 or negatives.
     */
    var currentNum = 1

    /**
     * Receives the edit flag and currentNum; the add button invokes it without running any limit
     * check.
     */
    var onAddCartClick: ((add: Boolean, goodNum: Int) -> Unit)? = null

    var productDetailBean: ProductDetailBean? = null

    /**
     * checkTotalCount reads cartCurrentCount, while checkTypeLimit reads cartDoingCount for drinks
     * and cartOutCount for food.
     */
    var cartCount: CartCountBean

    /**
     * Coupon uses already counted against usableTimes, read by checkUsableTimes; the setter logs
     * every assignment.
     */
    var benefitNoCont = 0
        set(value) {
            Log.e("TAG", "benefitNoCont:$value ")
            field = value
        }

    /**
     * In edit mode checkUsableTimes subtracts this from benefitNoCont before adding currentNum.
     */
    var firstCont = 0

    /**
     * Counts that edit-mode checks subtract from cartCount, so quantities already in the cart are
     * not counted on top of currentNum.
     */
    var editCount: CartCountBean

    // 是否是编辑模式
    var edit = false
        set(value) {
            // Only true changes the label; setting false leaves whatever text is already shown.
            if (value) {
                binding.tvAddShoppingcart.text =
                    LKI18nKit.getString("detail_update_cart", "----")
            }
            field = value
        }

    /**
     * When null, a blocked plus tap changes nothing and shows nothing.
     */
    var showDialog: ((msg: String) -> Unit)? = null


    init {
        binding = ViewProductBottomBinding.inflate(LayoutInflater.from(context), this, true)
        cartCount = CartCountBean()
        editCount = CartCountBean()
        // Only the two top corners are rounded, at 20 converted with toPx.
        binding.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder().setTopLeftCorner(RoundedCornerTreatment())
                .setTopRightCorner(RoundedCornerTreatment()).setTopLeftCornerSize(20f.toPx())
                .setTopRightCornerSize(20f.toPx()).build()
        ).apply {
            setTint(Color.parseColor("#FFFFFF"))
            setPaintStyle(Paint.Style.FILL)
        }
        binding.tvAddShoppingcart.text =
            LKI18nKit.getString("detail_add_cart", "----")
        binding.tvNumber.text = "${currentNum}"
        binding.tvAddShoppingcart.setOnClickListener {
            // The first lambda argument is the edit flag, so the host can tell an update from a
            // new add.
            onAddCartClick?.invoke(edit, currentNum)
        }
        binding.numAdd.setOnClickListener {
            Logger.tag("BottomLayout")
            Logger.debug("currentNum:${currentNum} cartCount:$cartCount editCount:$editCount")
            // checkMaxAmount returns false while productDetailBean is null or its maxAmount is
            // null. Before bindProductDetail, every plus tap therefore shows the max-limit dialog.
            if (!checkMaxAmount(true)) {
                showDialog?.invoke(LKI18nKit.getString("cart_max_limit_title", "----"))
                return@setOnClickListener
            }
            val bean = productDetailBean
            // This check applies only when the bean carries usableTimes; checkUsableTimes itself
            // also returns true without it.
            if (bean?.usableTimes != null) {
                // 优惠券叠加 证明当前卡券有最大可用次数
                if (!checkUsableTimes(true)) {
                    // 同一张券单次购买已超过可购买次数
                    showUsableTimesTip()
                    return@setOnClickListener
                }
            }
            // The cart-wide total is tested before the type limit, so a full cart shows the total
            // message even when the type limit is also reached.
            if (checkTotalCount(true)) {
                // 当前商品数量是否可以继续添加
                if (!checkTypeLimit(true)) {
                    var msg = ""
                    if (mode == 0) {
                        // The limit shown in the message switches to the day-break value when
                        // CheckoutStore is confirmed, as in checkTypeLimit.
                        msg = LKI18nKit.getInstance().doGetString(
                            "cart_beverage_max_totalcount_format_tip", "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.DRINK_TOTAL_DAY_BREAK else CartCountLimits.DRINK_TOTAL
                        )
                    }
                    if (mode == 1) {
                        msg = LKI18nKit.getInstance().doGetString(
                            "cart_food_max_totalcount_format_tip", "----",
                            if (CheckoutStore.instance.isConfirmed) CartCountLimits.FOOD_TOTAL_DAY_BREAK else CartCountLimits.FOOD_TOTAL
                        )
                    }

                    showDialog?.invoke(msg)
                } else {
                    currentNum += 1
                    binding.tvNumber.text = currentNum.toString()
                    // After the increment this is false only when currentNum was 0 or less, which
                    // only setAmount can produce.
                    if (currentNum > 1) {
                        binding.numMinusImage.setImageResource(
                            if (ProductDetailDisplayState.hasSellingPointImg) {
                                R.drawable.icon_soe_commodity_reduce
                            } else {
                                R.drawable.icon_commodity_reduce
                            }
                        )
                    } else {
                        binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce_dis)
                    }
                }
            } else {
                showDialog?.invoke(
                    LKI18nKit.getInstance().doGetString(
                        "cart_max_totalcount_format_tip", "----", CartCountLimits.TOTAL_COUNT
                    )
                )
            }

        }
        binding.numMinus.setOnClickListener {
            // The minus button runs no limit checks, since lowering the count cannot exceed any
            // limit.
            if (currentNum > 1) {
                currentNum -= 1
                binding.tvNumber.text = currentNum.toString()
            }
            // The icon is refreshed even when no decrement happened, so it also corrects a state
            // left by setAmount.
            if (currentNum > 1) {
                binding.numMinusImage.setImageResource(
                    if (ProductDetailDisplayState.hasSellingPointImg) {
                        R.drawable.icon_soe_commodity_reduce
                    } else {
                        R.drawable.icon_commodity_reduce
                    }
                )
            } else {
                binding.numMinusImage.setImageResource(R.drawable.icon_commodity_reduce_dis)
            }
        }
    }

    fun bindProductDetail(productDetailBean: ProductDetailBean) {
        this.productDetailBean = productDetailBean
        // A null mode falls back to 0, the drink path.
        mode = productDetailBean.mode ?: 0
        // FLOOR rounding truncates, so 12.349 shows as "12.34"; a null price shows "0.00" after
        // the currency, or after an empty prefix when currency is null.
        binding.discountPrice.text = "${productDetailBean.currency ?: ""} ${
            productDetailBean.discountPrice?.let {
                DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it)
            } ?: "0.00"
        }"

        binding.discountPrice.setTextColor(
            Color.parseColor(
                if (productDetailBean.discountPrice == productDetailBean.initialPrice) {
                    binding.price.visibility = View.GONE
                    "#333333"
                } else {
                    val priceStr = "${productDetailBean.currency ?: ""} ${
                        productDetailBean.initialPrice?.let {
                            DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it)
                        } ?: "0.00"
                    }"
                    val spannableString: Spannable = SpannableString(priceStr)
                    // The span covers the whole string, currency included.
                    spannableString.setSpan(
                        StrikethroughSpan(), 0, priceStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding.price.text = spannableString
                    "#F95731"
                }
            )
        )

        // The label is shown only when discountStr is non-empty.
        if (!productDetailBean.discountStr.isNullOrEmpty()) {
            binding.discountLabels.visibility = View.VISIBLE
            binding.discountLabels.text = productDetailBean.discountStr
        } else {
            binding.discountLabels.visibility = View.GONE
        }
    }

    /**
     * 饮品食品最大维度是否超限制
     */
    fun checkTypeLimit(isAdd: Boolean): Boolean {
        // For a mode other than 0 or 1, all three stay 0, so typeMax is 0.
        var editTypeCount = 0
        var cartTypeCount = 0
        var typeMax = 0
        if (mode == 0) {
            editTypeCount = editCount.cartDoingCount
            cartTypeCount = cartCount.cartDoingCount
            typeMax = if (CheckoutStore.instance.isConfirmed) CartCountLimits.DRINK_TOTAL_DAY_BREAK else CartCountLimits.DRINK_TOTAL
        }
        // 食品总数
        if (mode == 1) {
            editTypeCount = editCount.cartOutCount
            cartTypeCount = cartCount.cartOutCount
            typeMax = if (CheckoutStore.instance.isConfirmed) CartCountLimits.FOOD_TOTAL_DAY_BREAK else CartCountLimits.FOOD_TOTAL
        }


        // Edit example: currentNum 2, editTypeCount 2, cartTypeCount 5. Adding requires 2 - 2 + 5
        // + 1 = 6 <= typeMax, so this item's existing cart quantity is replaced rather than added
        // twice.
        return if (edit) {
            // 编辑模式
            if (isAdd) {
                // 先减后加
                currentNum - editTypeCount + cartTypeCount + 1 <= typeMax
            } else {
                currentNum - editTypeCount + cartTypeCount <= typeMax
            }
        } else {
            // 非编辑模式
            if (isAdd) {
                currentNum + cartTypeCount + 1 <= typeMax
            } else {
                currentNum + cartTypeCount <= typeMax
            }
        }
    }

    /**
     * 总数不能超过
     */
    fun checkTotalCount(isAdd: Boolean): Boolean {
        // 购物车商品最大总数
        val maxTotal = CartCountLimits.TOTAL_COUNT
        // Edit example: currentNum 3, editCount.cartCurrentCount 3, cartCount.cartCurrentCount 10.
        // Adding requires 3 - 3 + 10 + 1 = 11 <= TOTAL_COUNT.
        if (edit) {
            //编辑态 先加后减
            return if (isAdd) {
                (currentNum - editCount.cartCurrentCount + cartCount.cartCurrentCount + 1) <= maxTotal
            } else {
                (currentNum - editCount.cartCurrentCount + cartCount.cartCurrentCount) <= maxTotal
            }
        }
        // Outside edit mode the whole of currentNum is added to the cart count. With 3 and 10,
        // adding requires 14 <= TOTAL_COUNT.
        return if (isAdd) {
            (currentNum + cartCount.cartCurrentCount + 1) <= maxTotal
        } else {
            (currentNum + cartCount.cartCurrentCount) <= maxTotal
        }
    }

    fun showUsableTimesTip() {
        showDialog?.invoke(LKI18nKit.getString("cart_max_usable_times", "----"))
    }

    /**
     * True gives a dark fill with yellow text and the soe plus icon; false gives a blue fill with
     * white text and the plain plus icon. All corners use 27 converted with toPx.
     */
    fun setSoe(value: Boolean) {
        // This restyles only the add button and the plus icon. The minus icon instead follows
        // ProductDetailDisplayState.hasSellingPointImg wherever it is set.
        binding.tvAddShoppingcart.background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder().setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(27f.toPx()).build()
        ).apply {
            setTint(Color.parseColor(if (value) "#333333" else "#0A2DB8"))
            setPaintStyle(Paint.Style.FILL)
        }
        binding.tvAddShoppingcart.setTextColor(Color.parseColor(if (value) "#FFD976" else "#FFFFFF"))
        binding.numAddImage.setImageResource(
            if (value) {
                R.drawable.icon_soe_commodity_add
            } else {
                R.drawable.icon_commodity_add
            }
        )
    }

    // 选择数量
    fun setAmount(amount: Int?) {
        // A null amount returns before any view is touched.
        amount?.let {
            currentNum = it
        } ?: return
        binding.tvNumber.text = amount.toString()
        // The same icon rule as the stepper: enabled above 1, with the soe variant when
        // hasSellingPointImg is set.
        binding.numMinusImage.setImageResource(
            if (currentNum > 1) {
                if (ProductDetailDisplayState.hasSellingPointImg) {
                    R.drawable.icon_soe_commodity_reduce
                } else {
                    R.drawable.icon_commodity_reduce
                }
            } else {
                R.drawable.icon_commodity_reduce_dis
            }
        )
    }

    fun setGift(value: Boolean) {
        // Only true changes visibility; false does not restore topContainer.
        if (value) {
            binding.topContainer.visibility = View.GONE
        }
    }

    fun checkUsableTimes(isAdd: Boolean): Boolean {
        val bean = productDetailBean
        // Without usableTimes there is no coupon limit, so the check passes.
        if (bean?.usableTimes == null) {
            // 非优惠券叠加购买 无可用次数限制
            return true
        }
        // 商品最大可用次数
        val maxUsableTimes = productDetailBean?.usableTimes ?: 0
        // 待添加到购物车的商品的数量
        val willAddCount = currentNum
        // 购物车中的商品的数量
        val usableTimesNo = benefitNoCont

        if (edit) {
            //编辑态 先加后减
            if (isAdd) {
                // Example: benefitNoCont 3, firstCont 2, currentNum 2. Adding requires 3 - 2 + 2 +
                // 1 = 4 <= usableTimes.
                return usableTimesNo - firstCont + willAddCount + 1 <= maxUsableTimes
            }
            return usableTimesNo - firstCont + willAddCount <= maxUsableTimes
        }
        //非编辑态 正常加减
        if (isAdd) {
            // Example: currentNum 2, benefitNoCont 3. Adding requires 2 + 1 + 3 = 6 <=
            // usableTimes.
            return willAddCount + 1 + usableTimesNo <= maxUsableTimes
        }
        return willAddCount + usableTimesNo <= maxUsableTimes
    }

    fun checkMaxAmount(isAdd: Boolean): Boolean {
        // A null maxAmount becomes 0, so every add fails. With maxAmount 5 and currentNum 4,
        // adding passes because 5 <= 5.
        if (productDetailBean != null) {
            val maxAmount = productDetailBean?.maxAmount ?: 0
            return if (isAdd) {
                (currentNum + 1 <= maxAmount)
            } else {
                (currentNum <= maxAmount)
            }
        }
        // Without a bound bean, both the add and non-add checks fail.
        return false
    }

}
