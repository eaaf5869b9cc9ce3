package app.cart

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.lifecycle.Observer
import ca.CommonUtils
import com.bumptech.glide.Glide
import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.intl.cart.databinding.FragmentCartBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import checkout.state.CheckoutStore
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialog.DialogButton
import app.menu.dialog.MenuDialogManager
import app.net.Logger
import java.math.RoundingMode
import java.text.DecimalFormat
import org.json.JSONObject

/**
 * The cart bar's observer of the synced cart: [kind] 0 is the cart fragment's branch of the
 * shared observer in ObserverDispatcher.
 */
class CartContentObserver(val outer: Any, val kind: Int) : Observer<CartContentBean> {
    override fun onChanged(value: CartContentBean) {
        when (kind) {
            0 -> {
                val fragmentCart = outer as CartFragment
                val t = value as CartContentBean
                fragmentCart.cartContent = t
                (fragmentCart.binding!! as FragmentCartBinding).let {
                    // A null item list counts as an empty cart.
                    if ((t.cartItemReList?.size ?: 0) == 0) {
                        it.emptyCartView.visibility = View.VISIBLE
                        it.cartView.visibility = View.GONE
                    } else {
                        it.emptyCartView.visibility = View.GONE
                        it.cartView.visibility = View.VISIBLE
                        // The singular unit is used when the count is 1 or less. Only 1 can reach
                        // here, because 0 takes the empty-cart branch.
                        it.cartNumDesc.text =
                            "${(t.cartItemReList?.size ?: 0)} ${if ((t.cartItemReList?.size ?: 0) <= 1) LKI18nKit.getString(
                                "cart_view_unit_odd",
                                "----"
                            ) else LKI18nKit.getString("cart_view_unit", "----")}"
                        // FLOOR truncates instead of rounding, so 12.349 shows as "12.34" and
                        // 12.999 as "12.99". A null price shows as "0.00".
                        it.cartPriceDiscount.text = "${t.currency ?: ""} ${
                            t.discountPrice?.let { it1 ->
                                DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it1)
                            } ?: "0.00"
                        }"
                        // If both prices are null, they compare equal and the struck-through
                        // original price is hidden.
                        if (t.discountPrice == t.initialPrice) {
                            it.cartPrice.visibility = View.GONE
                        } else {
                            it.cartPrice.visibility = View.VISIBLE
                            val string = "${t.currency ?: ""} ${
                                t.initialPrice?.let { it1 ->
                                    DecimalFormat("0.00").apply { roundingMode = RoundingMode.FLOOR }.format(it1)
                                } ?: "0.00"
                            }"
                            val originalPrice = SpannableString(string)
                            originalPrice.setSpan(
                                StrikethroughSpan(), 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            it.cartPrice.text = originalPrice
                        }
                        if (t.discountStr.isNullOrEmpty()) {
                            it.rate.visibility = View.GONE
                        } else {
                            it.rate.visibility = View.VISIBLE
                            it.rate.text = t.discountStr
                        }
                        if (CheckoutStore.instance.isConfirmed && !t.deliveryDesc.isNullOrEmpty()) {
                            // The server marks highlighted text with {{ and }}. For example, "Free
                            // over {{$10}}" renders "$10" in the accent colour through the font
                            // tag.
                            val deliveryDesc = t.deliveryDesc!!.replace("{{", "<font color='#F95731'>")
                                .replace("}}", "</font>")
                            it.deliveryDesc.text = Html.fromHtml(deliveryDesc)
                            it.deliveryDesc.visibility = View.VISIBLE
                        } else {
                            it.deliveryDesc.visibility = View.GONE
                        }
                    }
                    // The sale-out dialog is skipped while the store sale dialog is up. In that
                    // case, the else branch clears the cart flag instead.
                    if (!t.saleOutDesc.isNullOrEmpty() && !MenuDialogManager.storeDialogShown) {
                        PlatformAlertDialog().apply {
                            arguments = Bundle().apply {
                                putString("title", "")
                                putString("message", t.saleOutDesc!!)
                                putBoolean("dismissOnTouchOutside", false)
                                putBoolean("cancelable", true)
                            }
                            buttons = arrayOf(
                                DialogButton(
                                    LKI18nKit.getString("common_i_know", "----"), Color.parseColor("#0A2DB8"),
                                    MenuDialogDismissAction
                                )
                            )
                        }.show(fragmentCart.childFragmentManager, "showSaleOutDialog")
                    } else {
                        MenuDialogManager.cartDialogShown = false
                        Logger.setTag("MenuDialogManager")
                        Logger.log("cartDialogShow:${MenuDialogManager.cartDialogShown}")
                        // cartDialogShown was just set to false, so this check passes exactly when
                        // storeDialogShown is false.
                        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
                            MenuDialogManager.onShowCallback?.invoke()
                        }
                    }
                    // This reads the visibility chosen above, so the promotion and gift row only
                    // appears when the cart has items.
                    if (it.cartView.visibility == View.VISIBLE) {
                        val isShowPromotionDesc = !TextUtils.isEmpty(t.promotionDesc)
                        val isShowGiftImage = !t.giftDTO?.defaultPicUrl.isNullOrEmpty()
                        if (isShowPromotionDesc || isShowGiftImage) {
                            // This overrides the delivery-description branch above, so the
                            // promotion and gift row and the delivery text are never shown
                            // together. Keep this block after that branch, or the delivery text
                            // reappears.
                            it.deliveryDesc.visibility = View.GONE
                            it.giftContainer.visibility = View.VISIBLE
                            it.tvPromotionDesc.text = if (isShowPromotionDesc) CommonUtils.ajustUpgradeMark(t.promotionDesc) else ""
                            if (isShowGiftImage) {
                                Glide.with(fragmentCart).load(t.giftDTO?.defaultPicUrl)
                                    .into(it.imgGift)
                            }
                            // Exposure tracking sends "1" when planNoList has entries and "0" when
                            // it is null or empty.
                            val noticeConditions = if (t.planNoList.isNullOrEmpty()) "0" else "1"
                            val exposureParams = JSONObject()
                            exposureParams.put("\$screen_name", "menu")
                            exposureParams.put("notice_conditions", noticeConditions)
                            SensorsDataAPI.sharedInstance().addExposureView(
                                it.tvPromotionDesc,
                                SAExposureData("notices_bw_notice", exposureParams)
                            )
                        } else {
                            it.giftContainer.visibility = View.GONE
                            it.tvPromotionDesc.text = ""
                        }
                        t.planNoList
                    } else {
                        it.giftContainer.visibility = View.GONE
                    }
                }
            }
        }
    }
}
