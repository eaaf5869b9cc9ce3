package com.talrivex.client.intl.order.detail.store

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.order.ButtonBean
import app.order.store.ButtonListAdapter
import app.risk.CartPreviewLoader
import app.storeorder.detail.ButtonClickHandler
import app.storeorder.detail.CountdownTextTimer
import app.storeorder.detail.GetOrderRateAction
import app.storeorder.detail.PickupListAction
import app.storeorder.detail.RefreshOrderDetailAction
import app.text.loadImage
import app.text.loadImageWithPlaceholder
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.bean.BtnInfo
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ActivityStoreOrderDetailBinding
import com.talrivex.client.intl.order.databinding.ItemOrderDetailGoodsBinding
import com.talrivex.client.intl.order.detail.store.bean.StoreOrderDetailBean
import com.lorsalin.lib.lki18n.LKI18nKit
import app.storeorder.detail.ActionClickListener
import com.google.android.flexbox.FlexWrap
import orderlist.LoadMoreFinishObserver
import com.alibaba.android.arouter.launcher.ARouter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The store order detail page's contents: its case of the shared app.account.OrderObserver, which
 * hands that case here.
 */
class StoreOrderDetailObserver(val act: OrderDetailStoreActivity) : Observer<StoreOrderDetailBean> {
    override fun onChanged(value: StoreOrderDetailBean) {
        val orderDetail = value
        val binding =
            (act.binding as ActivityStoreOrderDetailBinding?)!!
        binding.refresh.finishRefresh()
        act.storeDetail = orderDetail
        //刷新延时订单 跳转至评价
        if (act.retryCount == 4 || act.retryCount == 5) {
            if (orderDetail.showStatus == 6) {
                val orderId: String? = act.storeDetail?.id
                if (orderId != null) {
                    val postcard = ARouter.getInstance().build("/rate/page")
                    postcard.extras.putString("orderId", orderId)
                    postcard.navigation()
                }
            }
        }
        var orderTypeDesc = orderDetail.orderTypeDesc
        if (orderTypeDesc != null) {
            // substring(0, 1) throws on an empty string, so this relies on orderTypeDesc
            // being non-empty whenever it is non-null; "DELIVERY" becomes "Delivery".
            orderTypeDesc = orderTypeDesc.substring(0, 1).uppercase(Locale.ROOT) +
                orderTypeDesc.substring(1).lowercase(Locale.ROOT)
            act.setTitleText(orderTypeDesc)
        }

        val symbol = orderDetail.currencySymbol ?: ""
        // The symbol is stored globally and read back by every price line below, so it
        // must be set before any price is formatted.
        CartPreviewLoader.pendingCartTag = symbol

        binding.orderStatusTitle.text = orderDetail.showStatusName
        binding.orderStatusText.text = orderDetail.showStatusDesc
        // Hidden first and shown again only by the matching branches, so a stale time from
        // an earlier status is not left visible.
        binding.orderTipTime.visibility = View.GONE
        if (act.storeDetail?.showStatus == 1) {
            binding.orderTipTime.visibility = View.VISIBLE
            val tv = binding.orderTipTime
            val remain = act.storeDetail?.payRemainSecond
            val refresh = RefreshOrderDetailAction(act)
            // The timer is created only once per activity; later emissions with status 1
            // keep the running timer instead of restarting it from the new
            // payRemainSecond.
            if (remain != null && act.countDownTimer == null) {
                // payRemainSecond is in seconds and the timer takes milliseconds, so 90
                // becomes 90000.
                val ms = (remain * 1000).toLong()
                val cdt = CountdownTextTimer(tv, refresh, ms)
                act.countDownTimer = cdt
                cdt.start()
            }
        } else {
            // The timer is cancelled only when the previous status was 1, that is, on the
            // first emission after leaving the payment state.
            if (act.retryCount == 1) {
                if (act.countDownTimer != null) {
                    act.countDownTimer!!.cancel()
                }
            }

            val type = act.storeDetail?.orderType
            val status = act.storeDetail?.showStatus
            if (type == 1) {
                if (status == 2 || status == 3) {
                    binding.orderTipTime.setVisibility(View.VISIBLE)
                    var timeStr = "00:00"
                    val pickUpTime: Date? = act.storeDetail?.makeExpectTime
                    if (pickUpTime != null) {
                        // A fixed English locale keeps the AM/PM marker the same whatever
                        // the device language, for example "02:30 PM".
                        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                        timeStr = simpleDateFormat.format(pickUpTime)
                    }
                    binding.orderTipTime.text = timeStr
                }
            } else {
                if (status == 2 || status == 3 || status == 4) {
                    binding.orderTipTime.visibility = View.VISIBLE
                    var timeStr = "00:00"
                    val date = act.storeDetail?.express?.expressExpectTime
                    if (date != null) {
                        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                        timeStr = simpleDateFormat.format(date)
                    }
                    binding.orderTipTime.text = timeStr
                }
            }
        }
        binding.moreButton.visibility = View.VISIBLE
        if (act.storeDetail?.showStatus == 5) {
            binding.moreButton.visibility = View.GONE
        } else {
            binding.moreButton.visibility = View.VISIBLE
            val layoutManager: FlexboxLayoutManager =
                FlexboxLayoutManager(act)
            layoutManager.flexDirection = 0
            layoutManager.justifyContent = 2
            layoutManager.flexWrap = FlexWrap.WRAP

            binding.moreButton.layoutManager = layoutManager
            val adapter: ButtonListAdapter =
                ButtonListAdapter()
            binding.moreButton.adapter = adapter
            val btnInfo: BtnInfo? =
                act.storeDetail?.btnInfo
            // Buttons are added in this fixed order, so the display order is cancel, pay,
            // code, comment, again, invoice.
            val list: ArrayList<ButtonBean> = ArrayList()
            if (btnInfo != null && btnInfo.cancelFlag) {
                list.add(ButtonBean(btnInfo.cancelDesc, ButtonType.CANCEL, 1))
            }
            if (btnInfo != null && btnInfo.payFlag) {
                list.add(ButtonBean(btnInfo.payDesc, ButtonType.PAY, 0))
            }
            if (btnInfo != null && btnInfo.qrFlag) {
                list.add(ButtonBean(btnInfo.qrDesc, ButtonType.CODE, 0))
            }
            if (btnInfo != null && btnInfo.commentFlag) {
                list.add(ButtonBean(btnInfo.commentDesc, ButtonType.COMMENT, 1))
            }
            if (btnInfo != null && btnInfo.againFlag) {
                list.add(ButtonBean(btnInfo.againDesc, ButtonType.AGAIN, 1))
            }
            if (btnInfo != null && btnInfo.invoiceFlag) {
                list.add(ButtonBean(btnInfo.invoiceDesc, ButtonType.INVOICE, 1))
            }
            val handler: ButtonClickHandler =
                ButtonClickHandler(act)
            adapter.buttons = list
            adapter.onButtonClickListener = handler
        }
        // Hidden by default, shown only for status 5; for non-pickup orders the delivery
        // branch below may hide it again.
        binding.qrCodeView.visibility = View.GONE
        if (act.storeDetail?.showStatus == 5) {
            binding.qrCodeView.visibility = View.VISIBLE
            val qrCodeNo: String? = act.storeDetail?.takeNo
            val qrNumberText: String? = act.storeDetail?.pickingNumber
            binding.qrCodeView.bindData(qrCodeNo, qrNumberText, act.storeDetail?.takeOrderId)
        }
        if (act.storeDetail?.showStatus == 6) {
            act.bottomSheet?.dismissDialog()
        }
        //配送方式
        if (orderDetail.orderType != 1) {
            binding.orderExpress.visibility = View.VISIBLE
            binding.orderExpress.setInfo(act.storeDetail?.express)
            if (act.storeDetail?.showStatus == 4) {
                binding.orderRider.visibility = View.VISIBLE
                binding.orderRider.setData(
                    act.storeDetail?.express,
                    act.getSupportFragmentManager()
                )
            } else {
                binding.orderRider.visibility = View.GONE
                binding.qrCodeView.visibility = View.GONE
            }
        } else {
            binding.storeInfo.visibility = View.VISIBLE
            binding.storeInfo.setStoreInfo(act.storeDetail?.shopInfo)
            binding.storeInfo.binding.storeDetail.setOnClickListener(
                ActionClickListener(
                    PickupListAction(act)
                )
            )
        }

        //商品预览
        binding.goodsView.setVisibility(View.VISIBLE)

        binding.detailOrderSummary.setText(
            LKI18nKit.getString(
                "order_detail_order_summary",
                "----"
            )
        )
        // Only the last three characters of the order id are shown after the mask; ids of
        // three characters or fewer are shown whole.
        var order = "***************"
        val orderId2: String = act.orderId
        order += if (orderId2.length > 3) orderId2.substring(
            orderId2.length - 3,
            orderId2.length
        ) else orderId2
        binding.detailGoodsOrderNo.text = order

        val goodsList = binding.goodsList
        val productList = orderDetail.productList
        // Rows are rebuilt from scratch on every emission, so earlier items and dividers
        // do not pile up.
        goodsList.removeAllViews()
        for (index in productList.indices) {
            val goods = productList[index]
            // a divider follows every item except the last one
            val hasDivider = index != productList.size - 1
            val itemBinding = ItemOrderDetailGoodsBinding.inflate(
                LayoutInflater.from(goodsList.context),
                goodsList,
                false
            )
            itemBinding.goodsName.text = goods.spuName
            itemBinding.goodsNum.text = "x" + goods.num
            itemBinding.goodsPrice.text =
                CartPreviewLoader.pendingCartTag.toString() + ' ' + PriceUtils.format(
                    goods.salesPrice?.toDouble()
                )
            val standards: String
            if (goods.type != 1) {
                itemBinding.goodsIcon2.visibility = View.VISIBLE
                itemBinding.goodsIcon2.loadImageWithPlaceholder(goods.breviaryPicUrl, 0)
                var children = ""
                val childProductList = goods.childProductList
                if (childProductList != null) {
                    for (child in childProductList) {
                        // A child without spuName throws here.
                        var name: String = child.spuName!!
                        val skuName = child.skuName
                        if (skuName != null && skuName.isNotEmpty()) {
                            name = "$name($skuName) "
                        }
                        // Each child ends with a newline; the trailing one is removed
                        // below, so "A(L)  x1\nB x2\n" becomes "A(L)  x1\nB x2".
                        children = children + name + " x" + child.num + '\n'
                    }
                }
                standards = if (children.isNotEmpty()) {
                    children.substring(0, children.length - 1)
                } else {
                    ""
                }
            } else {
                standards = goods.skuName ?: ""
                itemBinding.goodsIcon.visibility = View.VISIBLE
                itemBinding.goodsIcon.setIconImage(goods.breviaryPicUrl)
            }
            if (standards.isEmpty()) {
                itemBinding.goodsStandards.visibility = View.GONE
            } else {
                itemBinding.goodsStandards.text = standards
            }
            if (!goods.promotionList.isNullOrEmpty()) {
                // With several promotions each pass overwrites the same text, icon and
                // color, so the last promotion wins, except where an earlier one set a
                // color that a later one without levelColor leaves in place.
                for (promotion in goods.promotionList!!) {
                    itemBinding.promotionText.visibility = View.VISIBLE
                    itemBinding.promotionText.text = " " + promotion.promotionName
                    if (promotion.levelImage.isNullOrEmpty()) {
                        when (promotion.promotionCategory) {
                            3, 5 -> {
                                itemBinding.promotionIcon.visibility = View.VISIBLE
                                itemBinding.promotionIcon.setBackgroundResource(R.drawable.order_coupon)
                            }

                            12 -> {
                                itemBinding.promotionIcon.visibility = View.VISIBLE
                                itemBinding.promotionIcon.setBackgroundResource(R.drawable.order_icon_gift)
                                // Category 12 replaces the promotion name with " Free"; a
                                // levelIdentification below still overrides it.
                                itemBinding.promotionText.text = " Free"
                            }
                        }
                    } else {
                        itemBinding.promotionIcon.visibility = View.VISIBLE
                        itemBinding.promotionIcon.loadImage(promotion.levelImage)
                    }
                    val levelIdentification = promotion.levelIdentification
                    if (levelIdentification != null) {
                        itemBinding.promotionText.visibility = View.VISIBLE
                        itemBinding.promotionText.text = levelIdentification
                    }
                    // A promotion without a color skips only the color step and moves on
                    // to the next promotion.
                    val levelColor = promotion.levelColor ?: continue
                    // parseColor throws on a string it cannot read, such as one without a
                    // leading '#'.
                    itemBinding.promotionText.setTextColor(Color.parseColor(levelColor))
                }
            }
            if (goods.sugarTag != null) {
                itemBinding.goodsIcon.showSugarLevel(
                    goods.sugarTag?.markImageUrl ?: "",
                    goods.sugarTag?.nutritionGradeQuantity ?: "",
                    goods.sugarTag?.numericSymbol ?: ""
                )
            } else {
                itemBinding.goodsIcon.hideSugarLevel()
            }
            goodsList.addView(itemBinding.root)
            if (hasDivider) {
                val line = TextView(goodsList.context)
                line.setBackgroundResource(R.drawable.line)
                goodsList.addView(line)
            }
        }

        //配送费、厂商优惠..
        if (act.storeDetail?.orderType == 2) { //Delivery
            //Delivery fee
            binding.detailDeliveryFee.setVisibility(View.VISIBLE)
            binding.detailDeliveryFee.setTexts(
                LKI18nKit.getString("order_detail_order_delivery", "----"),
                CartPreviewLoader.pendingCartTag.toString() + PriceUtils.format(
                    act.storeDetail?.deliveryMoney?.toDouble()
                )
            )
            //Takeaway fee
            binding.detailTakeawayFee.setVisibility(View.VISIBLE)
            binding.detailTakeawayFee.setTexts(
                LKI18nKit.getString("order_detail_order_takeaway", "----"),
                CartPreviewLoader.pendingCartTag.toString() + PriceUtils.format(
                    act.storeDetail?.packageMoney?.toDouble()
                )
            )
        }
        //GST
        if (act.storeDetail?.totalTax != null) {
            // A tax of exactly zero is turned into null so the GST row falls through to
            // GONE, the same as a missing tax.
            let {
                val totalTax: Float =
                    act.storeDetail?.totalTax!!.toFloat()
                return@let if (totalTax == 0.0f) null else totalTax
            }?.let {
                binding.detailGstFee.setVisibility(View.VISIBLE)
                var gstText: String = LKI18nKit.getString("order_detail_order_gst", "----")
                val taxRate: String? = act.storeDetail?.taxRate
                if (taxRate == null) {
                    gstText += ""
                } else {
                    // The rate is read as a fraction, so "0.09" gives 9.00 and, after
                    // stripping zeros, "(9%)"; a string BigDecimal cannot parse throws.
                    val percentage: BigDecimal = BigDecimal(taxRate).multiply(
                        BigDecimal(100)
                    )
                    // Printed plain, so a round rate such as "0.1" gives "(10%)", not "(1E+1%)".
                    gstText += " (" + percentage.stripTrailingZeros().toPlainString() + "%)"
                }
                binding.detailGstFee.setTexts(
                    gstText,
                    CartPreviewLoader.pendingCartTag.toString() + PriceUtils.format(
                        act.storeDetail?.totalTax?.toDouble()
                    )
                )
            }
                ?: binding.detailGstFee.setVisibility(View.GONE)
        } else {
            binding.detailGstFee.setVisibility(View.GONE)
        }

        //Below is discount
        binding.detailDiscount.setData(orderDetail.orderPromotion)

        //Total Items
        binding.orderTotal.setTotal(
            orderDetail.num,
            orderDetail.unit,
            PriceUtils.format(orderDetail.payableMoney?.toDouble())
        )

        //备注或ToDiners
        if (!(act.storeDetail?.remark == null ||
            act.storeDetail?.remark!!.isEmpty()) ||
            (act.storeDetail?.additionalRemarks != null &&
                !act.storeDetail?.additionalRemarks!!.isEmpty())
        ) {
            binding.orderRemakes.visibility = View.VISIBLE
            var remark: String = act.storeDetail?.remark ?: ""
            val additionalRemarks: List<String>? =
                act.storeDetail?.additionalRemarks
            if (additionalRemarks != null) {
                for (s in additionalRemarks) {
                    // Every extra remark starts on a new line, so an empty plain remark
                    // leaves a leading line break.
                    remark = remark + '\n' + s
                }
            }

            binding.orderRemakes.setData(remark)
        }

        //退款信息
        if (act.storeDetail?.refundStatus != null) {
            if (act.storeDetail?.refundTime != null) {
                binding.orderRefund.setVisibility(View.VISIBLE)
                binding.orderRefund.setRefundInfo(
                    act.storeDetail?.refundMoney,
                    act.storeDetail?.refundTime
                )
            }
        }

        if (act.storeDetail?.commentLevelName != null) {
            binding.orderRate.setVisibility(View.VISIBLE)
            binding.orderRate.setRate(
                act.storeDetail?.commentLevelName ?: "",
                GetOrderRateAction(act)
            )
        }

        //订单信息、支付信息
        binding.orderTimeView.setVisibility(View.VISIBLE)
        // createTime is required here; a detail without it throws.
        binding.orderTimeView.setTimes(
            act.storeDetail?.createTime!!,
            act.storeDetail?.finishTime
        )
        // retryCount is overwritten with the status just shown, so the next emission
        // compares against this one; the checks on 4 or 5 and on 1 near the top read the
        // previous status, not the current one.
        act.retryCount = orderDetail.showStatus ?: 0
    }
}

private object PriceUtils {
    // two decimals, always rounded down
    fun format(number: Double?): String {
        if (number == null) {
            // A missing amount is shown as zero rather than left blank, so every price row always
            // has a number.
            return "0.00"
        }
        val format = DecimalFormat("0.00")
        // FLOOR truncates toward negative infinity, so 3.999 shows as "3.99" and -1.234 as
        // "-1.24"; a price is never rounded up.
        format.roundingMode = RoundingMode.FLOOR
        return format.format(number)
    }
}
