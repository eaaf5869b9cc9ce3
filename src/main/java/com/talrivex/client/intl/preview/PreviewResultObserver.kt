package com.talrivex.client.intl.preview

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import an.AddProductClickHandler
import an.ProductDeleteClickHandler
import an.ProductEditClickHandler
import app.checkout.promo.GiftTitleAdapter
import app.checkout.promo.OrderPreviewAdapter
import app.dialog2.BaseDialogFragment
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialog.DialogButton
import app.dialog2.PlatformAlertDialogBuilder
import app.order.preview.BackToMenuAction
import app.order.preview.CheckoutClickAction
import app.order.preview.CloseToMenuAction
import app.order.preview.ConfirmClickAction
import app.order.preview.LeaveToMenuAction
import app.order.preview.PayButtonClickAction
import app.order.preview.PriceFormatter
import app.order.preview.SubmitOrderClickAction
import app.preview.model.GiftItemModel
import app.preview.model.ProductItemModel
import com.talrivex.client.intl.preview.view.DeliveryFeeTipClickListener
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.databinding.ItemSimpleDescBinding
import com.talrivex.client.intl.preview.view.ProductLayoutManager
import itemview.MultiTypeAdapter
import warmup.WarmupState
import warmup.WarmupTask

/**
 * The order preview's result observer, which fills the page from a preview: [kind] 2 is the preview
 * page's case of the shared app.observers.ResultObserver2, which hands that case here.
 */
class PreviewResultObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val activity = target as OrderPreviewActivity
        val data = value as PreviewResultBean

        // schedules the warm-up task on the main thread only once
        try {
            // WarmupState.scheduled is a process-wide flag, so the task is posted at most once
            // however many previews arrive; it is set before posting so a second emission cannot
            // queue it again.
            if (!WarmupState.scheduled) {
                WarmupState.scheduled = true
                // Posting to the main looper defers the warm-up until after the current binding
                // pass finishes.
                Handler(Looper.getMainLooper()).post(WarmupTask)
            }
        } catch (e: Throwable) {
        }

        // Set before any price is formatted below, since PriceFormatter reads this shared symbol.
        PriceFormatter.currencySymbol = data.currencySymbol

        activity.previewResult = data
        activity.binding.vShopInfo.run {
            binding.tvPickupInfo.text = data.previewContentConfig?.topAreaConfig?.deliveryDesc
            binding.tvActionChangeMethod.text = data.previewContentConfig?.topAreaConfig?.selectionDesc
            binding.tvTimeInfo.text = data.previewContentConfig?.topAreaConfig?.pickUpTime
            binding.tvMakeDesc.text = data.previewContentConfig?.topAreaConfig?.baristaDesc
        }
        activity.binding.vProductInfo.run productInfo@{
            // A new adapter and item handlers are built on every emission, so callbacks always
            // point at the current view.
            mAdapter = MultiTypeAdapter()
            modifyHelper = OrderPreviewAdapter()
            modifyHelper!!.editAction = ProductEditClickHandler(this)
            modifyHelper!!.deleteAction = ProductDeleteClickHandler(this)
            val giftTitleAdapter = GiftTitleAdapter()
            giftTitleAdapter.onAddClick = AddProductClickHandler(this)
            mAdapter?.register(ProductItemModel::class.java, modifyHelper!!)
            mAdapter?.register(GiftItemModel::class.java, giftTitleAdapter)
            binding.rvProduct.layoutManager = ProductLayoutManager(context)
            binding.rvProduct.adapter = mAdapter
            items = ArrayList()

            // hiddenCount counts each gift header plus each product marked beGift; with one gift
            // holding two products, one of them beGift, it ends at 2.
            items!!.clear()
            hiddenCount = 0
            //order: gift first.
            data.matchActivityProductList?.let {
                if (it.isNotEmpty()) {
                    for (gift in data.matchActivityProductList!!) {
                        // Gift entries go first in the list, each header followed by its products,
                        // and only the last product of a gift is flagged true for the end of its
                        // group.
                        if (gift!=null) {
                            items!!.add(GiftItemModel(gift.promotionDesc,gift.subPromotionDesc,gift.planNo,gift.activityNo)
                            )
                            hiddenCount++
                        }
                        // gift is used here without a null check; a null entry in
                        // matchActivityProductList that reached this line would throw.
                        gift.productList?.let {
                            if (it.isNotEmpty()) {
                                for (i in gift.productList!!.indices) {
                                    val product = gift.productList!!.get(i) as ShowProduct?
                                    items!!.add(
                                        ProductItemModel(
                                            product,
                                            i == gift.productList!!.size - 1
                                        )
                                    )
                                    // product is forced non-null here; a null entry in productList
                                    // throws after the item is added.
                                    if (product!!.beGift) hiddenCount ++
                                }
                            }
                        }
                    }
                }
            }
            //after gift.
            data.productList?.let {
                if (it.isNotEmpty()) {
                    // Regular products follow all gift groups, each flagged true as a group of
                    // one.
                    for (product in data.productList!!) items!!.add(ProductItemModel(product, true))
                }
            }
            mAdapter?.items = items!!
            data.previewContentConfig?.let {
                val productAreaConfig = it.productAreaConfig
                if (productAreaConfig != null) {
                    binding.tvStrOrderSummary.text = productAreaConfig.title
                    binding.tvActionAddProduct.text = productAreaConfig.addProduct
                }
            }
            // Fee rows are cleared first because the same bound views are re-added on every
            // emission; adding a view that still has a parent would throw.
            binding.llExtraFeeContainer.removeAllViews()
            data.otherNeedPayList?.forEach{
                // Type 2 is the delivery fee and is the only fee row with a click handler on its
                // icon; types 1 and 0 use the takeaway and GST rows, and any other type adds
                // nothing.
                if (it.type == 2) {
                    binding.llExtraFeeContainer.addView(binding.vDeliveryFee.root)
                    binding.vDeliveryFee.run {
                        bindExtraCost(this, it)
                        this.ivIcon.setOnClickListener(DeliveryFeeTipClickListener(
                            this@productInfo, data, 1))
                    }
                }
                if (it.type == 1) {
                    binding.llExtraFeeContainer.addView(binding.vTakeawayFee.root)
                    binding.vTakeawayFee.run {
                        bindExtraCost(this, it)
                    }
                }
                if (it.type == 0) {
                    binding.llExtraFeeContainer.addView(binding.vGstFee.root)
                    binding.vGstFee.run {
                        bindExtraCost(this, it)
                    }
                }
            }
        }
        activity.binding.vDiscountInfo.run {
            // discountCombine must be present; a preview without it throws here.
            val dis = data.discountCombine!!
            binding.tvTitle.text = dis.discountTitle
            // A positive discount is shown as a large negative amount; zero or less shows the
            // status text in the default font instead.
            if (dis.discount > 0) {
                binding.tvDesc.text = PriceFormatter.formatPrice(dis.discount, "-")
                binding.tvDesc.typeface = ResourcesCompat.getFont(context, R.font.din_condensed_bold)
                binding.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            } else {
                binding.tvDesc.text = dis.statusName
                binding.tvDesc.typeface = Typeface.DEFAULT
                binding.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
            // Only status 1 or 3 lets the user change the discount; any other status offers view
            // only.
            var selectable = dis.status == 1 || dis.status == 3
            binding.tvActionChangeDiscount.text = if (selectable)
                LKI18nKit.getString("order_preview_change", "----")
            else LKI18nKit.getString("order_preview_view", "----")
            binding.llDiscountDetailList.removeAllViews()
            dis.discountItems?.forEach{
                val itemBinding = ItemSimpleDescBinding.inflate(LayoutInflater.from(context),
                    binding.llDiscountDetailList,true)
                itemBinding.tvTitle.text = it.name
                itemBinding.tvDesc.text = PriceFormatter.formatPriceWithUnit(it.amount, "-")
            }
        }
        activity.binding.vDiscountInfo.run {
            binding.tvDiscountTip.visibility = View.GONE
            binding.tvCostPriceOrigin.visibility = View.GONE
            // The struck-through original total is shown only when the sale total differs from the
            // initial total; both views are hidden first so a stale value never stays visible.
            if (data.salesTotalPrice != data.initalTotalAmount) {

                binding.tvCostPriceOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or
                        Paint.ANTI_ALIAS_FLAG
                binding.tvCostPriceOrigin.text = PriceFormatter.formatPrice(data.initalTotalAmount, null)
                binding.tvCostPriceOrigin.visibility = View.VISIBLE
            }
            binding.tvCostPriceReal.text = PriceFormatter.formatPrice(data.salesTotalPrice, null)
        }

        activity.binding.vExtraInfo.run {
            // An eatMethod of 1 selects dine-in; null or any other value selects take-out.
            binding.rgEatMethod.check(
                if (viewModel.eatMethod?.toInt() == 1)
                    R.id.rb_dine_in else R.id.rb_take_out)
            // The eat-method picker is shown only when eatway is 3.
            binding.llEatMethodContainer.visibility =
                if (data.eatway == 3) View.VISIBLE else View.GONE
        }
        activity.binding.vCheckoutInfo.run {
            bindPreviewBean(data)
        }
        activity.binding.vAdjustDiscountPage.run {
            bindPreview(data)
        }

        data.promotionActivityError?.let {
            if (!it.errorMsg.isNullOrEmpty() && !TextUtils.isEmpty(it.errorMsg)) {
                // The dialog is built once and kept on the activity, so its title and buttons come
                // from the first error shown; later errors only re-show it.
                if (activity.dialogHelper == null) {
                    activity.dialogHelper = PlatformAlertDialogBuilder()
                        .apply {
                            title = it.errorMsg ?: ""
                            dismissOnTouchOutside = false
                            // errorType picks the buttons: 1 and 2 offer cancel or checkout, 3
                            // cancel or continue, 4 and 5 back to menu or submit, 6 and 7 defer to
                            // buildDialogButtons, and anything else gives a single OK that
                            // triggers payment.
                            buttons = when (it.errorType) {
                                1,2 -> arrayOf(
                                    DialogButton(LKI18nKit.getString("cancel", "----"), onClick = BackToMenuAction(activity)),
                                    DialogButton(LKI18nKit.getString("common_sure", "----"),
                                Color.parseColor("#0A2DB8"), onClick = CheckoutClickAction(activity)),
                                )
                                3-> arrayOf(
                                    DialogButton(LKI18nKit.getString("cancel", "----"), onClick = CloseToMenuAction(activity)),
                                    DialogButton(LKI18nKit.getString("continue", "----"),
                                        Color.parseColor("#0A2DB8"), ConfirmClickAction(activity))
                                )
                                4,5-> arrayOf(
                                    DialogButton(LKI18nKit.getString("order_preview_back_to_menu", "----"), onClick = LeaveToMenuAction(activity)),
                                DialogButton(LKI18nKit.getString("common_sure", "----"),
                                Color.parseColor("#0A2DB8"), onClick = SubmitOrderClickAction(activity)),
                                )
                                6-> activity.buildDialogButtons(true).requireNoNulls()
                                 7-> activity.buildDialogButtons(false).requireNoNulls()

                                else -> arrayOf(
                                    DialogButton(
                                        LKI18nKit.getString("common_ok", "----"),
                                        Color.parseColor("#0A2DB8"), onClick = PayButtonClickAction(activity)),
                                )
                            }
                        }.show(activity.supportFragmentManager,
                            OrderPreviewActivity::class.java.simpleName) as PlatformAlertDialog
                } else {
                    // Skipped while the dialog is already added, so a repeated emission does not
                    // show it twice.
                    if (!activity.dialogHelper!!.isAdded) {
                        val dialogFragment: BaseDialogFragment = (activity.dialogHelper as BaseDialogFragment?)!!
                        dialogFragment.show(activity.supportFragmentManager, OrderPreviewActivity::class.java.simpleName)
                    }
                }
            }
        }
            }
        }
    }
}
