package com.talrivex.client.intl.order.detail.coupon

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import app.order.coupon.CouponCountdownTimer
import app.order.coupon.CouponKefuDialogAction
import app.order.coupon.CouponRefreshAction
import app.risk.CartPreviewLoader
import app.text.loadImage
import app.text.loadImageWithPlaceholder
import app.util.DensityUtils
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.bean.CouponProductInfo
import com.talrivex.client.intl.order.databinding.ActivityCouponOrderDetailBinding
import com.talrivex.client.intl.order.databinding.ItemCouponOrderDetailGoodsBinding
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Fills the voucher order detail page from its detail: the page's case of the shared
 * app.home.relay.OrderObserver, which hands that case here.
 */
class CouponOrderDetailObserver(val t: OrderDetailCouponActivity) : Observer<CouponOrderDetailBean> {
    override fun onChanged(value: CouponOrderDetailBean) {
        val it = value
        (t.binding as ActivityCouponOrderDetailBinding).refresh.finishRefresh()
        val showWebDialog = it.showStatus
        if (showWebDialog != null && showWebDialog == 1 && it.orderType == "2") {
            t.viewModel.isShowWebDialog = true
        }
        val customerServiceIcon = t.resources.getDrawable(R.drawable.order_detail_customer_service, t.theme)
        customerServiceIcon?.let { icon ->
            val currentTitleBar = t.titleBar
            currentTitleBar?.setRightButton(icon, CouponKefuDialogAction(it, t))
        }
        val currencySymbol = it.currencySymbol
        // Stored globally before any price text is built, because the goods rows below
        // read the symbol from CartPreviewLoader rather than from the bean, as do the order
        // views (OrderTotalView, the refund and discount rows).
        CartPreviewLoader.pendingCartTag = currencySymbol ?: ""
        (t.binding as ActivityCouponOrderDetailBinding).orderStatusTitle.text = it.showStatusName
        (t.binding as ActivityCouponOrderDetailBinding).orderStatusText.text = it.showStatusDesc
        (t.binding as ActivityCouponOrderDetailBinding).orderTipTime.visibility = android.view.View.GONE
        val status = it.showStatus
        if (status != null && status == 1) {
            (t.binding as ActivityCouponOrderDetailBinding).orderTipTime.visibility = android.view.View.VISIBLE
            val orderTipTime = (t.binding as ActivityCouponOrderDetailBinding).orderTipTime
            val seconds = it.payRemainSecond
            val refreshAction = CouponRefreshAction(t, it)
            // The timer is created once per activity; later emissions never restart it,
            // even with a new payRemainSecond. Example: 90 seconds becomes 90000 ms.
            if (seconds != null && t.countDownTimer == null) {
                t.countDownTimer = CouponCountdownTimer(orderTipTime, refreshAction, (seconds * 1000).toLong())
                t.countDownTimer?.start()
            }
        }
        (t.binding as ActivityCouponOrderDetailBinding).moreButton.setButtonState(it.btnInfo)
        (t.binding as ActivityCouponOrderDetailBinding).detailOrderSummary.text = LKI18nKit.getString("order_detail_order_summary", "----")
        var number = t.orderId
        // Only the last three characters are shown, for example "...12345" becomes "345";
        // an id of three characters or fewer is shown whole.
        if (number.isNotEmpty() && number.length > 3) {
            number = number.substring(number.length - 3, number.length)
        }
        (t.binding as ActivityCouponOrderDetailBinding).detailGoodsOrderNo.text = "***************$number"
        // Holds the order type, not an order id; "2" selects the image-style row layout
        // below.
        val orderId = it.orderType.toString()
        var i = 0
        (t.binding as ActivityCouponOrderDetailBinding).goodsList.removeAllViews()
        for (tt in it.productList) {
            val product = tt as CouponProductInfo
            // A divider follows every product except the last.
            val showLine = i != it.productList.size - 1
            i += 1
            val util = ItemCouponOrderDetailGoodsBinding.inflate(
                LayoutInflater.from((t.binding as ActivityCouponOrderDetailBinding).goodsList.context),
                (t.binding as ActivityCouponOrderDetailBinding).goodsList,
                false
            )
            // Falls back to a light blue when bgColor can't be parsed
            val ii = try {
                Color.parseColor(product.bgColor)
            } catch (e: Exception) {
                0xFFDEE9FF.toInt()
            }
            if (orderId == "2") {
                util.goodsImage.visibility = android.view.View.VISIBLE
                util.goodsIcon.visibility = android.view.View.GONE
                util.goodsIconPrice.visibility = android.view.View.GONE
                util.goodsIconBg.setCardBackgroundColor(0)
                util.goodsIconBg.radius = 0f
                util.goodsImage.loadImage(product.breviaryPicUrl)
                util.goodsIconTitle.visibility = android.view.View.VISIBLE
                util.goodsIconTitle.text = product.skuName
                util.goodsIconTitle.setTextColor(ii)
            } else {
                util.goodsImage.visibility = android.view.View.GONE
                util.goodsIcon.visibility = android.view.View.VISIBLE
                util.goodsIconPrice.visibility = android.view.View.VISIBLE
                util.goodsIconBg.radius = DensityUtils.dpToPxFloat(32f)
                util.goodsIconBg.setCardBackgroundColor(ii)
                util.goodsIcon.loadImageWithPlaceholder(product.breviaryPicUrl, R.drawable.coupon_order_list_icon)
                util.goodsIconPrice.text = "${CartPreviewLoader.pendingCartTag} ${product.initialPrice?.toDouble().format("0.00")}"
            }
            util.goodsName.text = product.spuName
            util.goodsNum.text = "x${product.num}"
            util.goodsPrice.text = "${CartPreviewLoader.pendingCartTag} ${product.initialPrice?.toDouble().format("0.00")}"
            (t.binding as ActivityCouponOrderDetailBinding).goodsList.addView(util.root)
            if (showLine) {
                val view = TextView((t.binding as ActivityCouponOrderDetailBinding).goodsList.context)
                view.setBackgroundResource(R.drawable.line)
                (t.binding as ActivityCouponOrderDetailBinding).goodsList.addView(view)
            }
            // Gift items show promotionDesc in place of the price.
            if (product.giftFlag != null && product.giftFlag == 1) {
                util.rate.text = product.promotionDesc
                util.rate.visibility = android.view.View.VISIBLE
                util.goodsPrice.visibility = android.view.View.GONE
            } else {
                util.rate.visibility = android.view.View.GONE
                util.goodsPrice.visibility = android.view.View.VISIBLE
            }
            if (product.buyCardFixedDesc?.isNotEmpty() == true && orderId == "2") {
                util.cardDesc.visibility = android.view.View.VISIBLE
                util.cardDesc.text = product.buyCardFixedDesc
            } else {
                util.cardDesc.visibility = android.view.View.GONE
            }
        }
        // The GST row is shown only for a non-null, non-zero tax. A taxRate of 0.07 is
        // displayed as "(7%)", because stripTrailingZeros drops the trailing zeros.
        if (it.totalTax != null && it.totalTax?.toFloat() != 0.0f) {
            (t.binding as ActivityCouponOrderDetailBinding).detailGstFee.visibility = android.view.View.VISIBLE
            val taxRate = it.taxRate
            (t.binding as ActivityCouponOrderDetailBinding).detailGstFee.setTexts(
                "${LKI18nKit.getString("order_detail_order_gst", "----")}${if (taxRate == null) "" else " (${BigDecimal(taxRate).multiply(BigDecimal(100)).stripTrailingZeros().toPlainString()}%)"}",
                "${CartPreviewLoader.pendingCartTag}${it.totalTax?.toDouble().format("0.00")}"
            )
        } else {
            (t.binding as ActivityCouponOrderDetailBinding).detailGstFee.visibility = android.view.View.GONE
        }
        (t.binding as ActivityCouponOrderDetailBinding).orderTotal
            .setTotal(it.num, it.unit, it.payableMoney?.toDouble().format("0.00"))
        // The refund row becomes visible only when both refundStatus and refundTime are
        // present; it is never hidden here again.
        if (it.refundStatus != null && it.refundTime != null) {
            (t.binding as ActivityCouponOrderDetailBinding).orderRefund.visibility = android.view.View.VISIBLE
            (t.binding as ActivityCouponOrderDetailBinding).orderRefund.setRefundInfo(it.refundMoney, it.refundTime)
        }
        (t.binding as ActivityCouponOrderDetailBinding).orderTimeView.visibility = android.view.View.VISIBLE
        (t.binding as ActivityCouponOrderDetailBinding).orderTimeView.setTimes(it.createTime!!, null)
        // Assigned last, so orderDetail updates only after the whole screen has been bound
        // without error.
        t.orderDetail = it
    }
}

// Formats a price rounding down; a missing value shows as "0.00"
private fun Double?.format(pattern: String): String {
    if (this == null) return "0.00"
    val format = DecimalFormat(pattern)
    format.roundingMode = RoundingMode.FLOOR
    return format.format(this)
}
