package app.observers

import com.talrivex.client.intl.preview.PreviewPaymentMethodObserver
import androidx.lifecycle.Observer
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.wechat.activity.Wechat2c2pActivity
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.bean.PreviewResultBean
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.bean.MatchComboBean
import com.talrivex.client.intl.productdetail.databinding.ItemDetailRecommendedPackageBinding
import com.talrivex.client.intl.voucher.bean.PositionContent
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import account.AccountManager
import app.observers2.MenuTabFragment
import app.observers2.RefreshFinishObserver
import app.productdetail.listeners.ClickDelegateListener
import app.voucher.view.GlideImageLoader
import app.net.Logger
import order.coupon.OrderListCouponFragment
import productdetail.ComboDetailClickAction
import org.greenrobot.eventbus.EventBus
import fonts.FontLoader
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * One observer class serves many screens; entity selects which branch runs, and obj and the
 * emitted value are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException.
 */
class ResultObserver(val obj: Any, val entity: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (entity) {
            GOOGLE -> {
                val googleActivity = obj as GooglePayPaymentMethodLauncherActivity
                val params: GooglePayPaymentMethodLauncher.Result = t as GooglePayPaymentMethodLauncher.Result
                GooglePayPaymentMethodLauncherActivity.l(googleActivity, params)
            }
            PAYMENT_SHEET -> {
                val paymentSheet = obj as PaymentSheetActivity
                val isPaymentSheet: Boolean = t as Boolean
                PaymentSheetActivity.u(paymentSheet, isPaymentSheet)
            }
            SUBTYPE_PRODUCT_DETAIL -> {
                val activity = obj as ProductDetailActivity
                val matchComboBean: MatchComboBean? = t as MatchComboBean?

                if (matchComboBean != null) {
                    val binding = activity.binding
                    val view = binding.recommendedCombo
                    val title: String = LKI18nKit.getString("detail_recommended", "----")
                    val comboList = matchComboBean.comboList
                    // A null or empty combo list hides the whole section rather than showing a
                    // title with no items.
                    if (comboList == null || comboList.isEmpty()) {
                        view.visibility = View.GONE
                    } else {
                        view.binding.tvTitle.setText(title)
                        view.visibility = View.VISIBLE
                        // Clear earlier rows first; each emission rebuilds the list and would
                        // otherwise append duplicates.
                        view.binding.contentView.removeAllViews()
                        for (comboBean in comboList) {
                            val itemBinding = ItemDetailRecommendedPackageBinding.inflate(LayoutInflater.from(
                                view.context
                            )
                            )
                            itemBinding.packageName.text = comboBean.name
                            Glide.with(itemBinding.iconImage)
                                .load(comboBean.defaultPicUrl)
                                .j(R.drawable.product_image_default)
                                .f(R.drawable.product_image_default)
                                .into(itemBinding.iconImage)
                            itemBinding.packageDesc.text = comboBean.title
                            // parseColor throws on a null or malformed color string, so any bad
                            // value falls back to a fixed grey.
                            try {
                                val color = Color.parseColor(comboBean.titleColor)
                                itemBinding.packageDesc.setTextColor(color)
                            } catch (e: Exception) {
                                itemBinding.packageDesc.setTextColor(Color.parseColor("#858585"))
                            }

                            val qsTypeface = FontLoader.getFont(view.context, R.font.din_condensed_bold)
                            itemBinding.packagePrice.typeface = qsTypeface

                            // Price is rounded down to two decimals
                            val discountPrice = comboBean.discountPrice
                            // A missing discount price shows as 0.00 rather than leaving the field
                            // blank.
                            var priceText = "0.00"
                            if (discountPrice != null) {
                                val format = DecimalFormat("0.00")
                                // FLOOR truncates instead of rounding, so 12.999 shows as 12.99,
                                // never 13.00.
                                format.roundingMode = RoundingMode.FLOOR
                                priceText = format.format(discountPrice)
                            }
                            itemBinding.packagePrice.text = String.format(
                                LKI18nKit.getString("menu_product_price_format_string", "----"),
                                "${comboBean.currency ?: ""} $priceText"
                            )
                            itemBinding.root.setOnClickListener(ClickDelegateListener(view, comboBean, 0))
                            val layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                            // Converts dp to pixels with half-up rounding; at density 2.75, 12dp
                            // gives 33.5 and becomes 33 px.
                            layoutParams.topMargin = (Resources.getSystem().displayMetrics.density * 12f + 0.5f).toInt()
                            layoutParams.leftMargin = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt()
                            layoutParams.rightMargin = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt()
                            view.binding.contentView.addView(itemBinding.root, layoutParams)
                        }
                    }

                    // Set on every non-null emission, including when the section is hidden.
                    activity.binding.recommendedCombo.onComboClick = ComboDetailClickAction(activity)

                }
            }
            SUBTYPE_ORDER_PREVIEW -> PreviewPaymentMethodObserver(obj, 6).onChanged(t)
            SUBTYPE_PAY_2C2P_WECHAT -> {
                val activity = obj as Wechat2c2pActivity
                val code: String? = t as String?
                if (code == "0") {
                    Wechat2c2pActivity.finishCallback?.invoke(true)
                    activity.finish()
                } else {
                    activity.finishWithMessage(code
                            ?: LKI18nKit.getString("pay_torrovan_fail", "----"))
                }
            }
            SUBTYPE_SELECTED_PAYMENT -> {
                val activity = obj as PaymentSelectActivity
                val paymentMethod: PaymentMethod? = t as PaymentMethod?
                activity.updateCheckedStates(paymentMethod)
                // Checkout is enabled even when the selected method is null.
                activity.binding.btnActionCheckout.isEnabled = true
            }
            SUBTYPE_ORDER_LIST_COUPON -> {
                val couponFragment = obj as OrderListCouponFragment
                val enable: Boolean = t as Boolean
                // The observed flag is inverted before it is passed on.
                couponFragment.binding.refresh.z(!enable)
            }
            SUBTYPE_MENU_CATEGORY_SYNC -> RefreshFinishObserver(obj as MenuTabFragment).onChanged(t as Int?)
            SUBTYPE_NAME -> {
                val activity = obj as LoginActivity
                val accountObj: AccountObj? = t as AccountObj?
                if (AccountManager.getInstance().isLoggedIn()) {
                    Logger.appLogger.log("app is already  Login!!!")
                    activity.finish()
                }
            }
            SUBTYPE_RESEND_CODE -> {
                val actDigitCode = obj as CheckDigitCodeActivity
                val infoCompleted: Boolean = t as Boolean
                // The event is posted before finishing so listeners hear of completion while this
                // screen still exists.
                if (infoCompleted) {
                    EventBus.getDefault().post(InfoCompletedEvent())
                    actDigitCode.finish()
                }
            }
            SUBTYPE_VOUCHER_PURCHASE_BANNER_POSITION -> {
                val voucherPurchaseFragment = obj as VoucherPurchaseFragment
                val positionContentList: List<PositionContent> = t as List<PositionContent>
                for (positionContent in positionContentList) {
                    // Only entries with sort 1 feed the banner; if several match, each one
                    // replaces the previous, so the last wins.
                    if (positionContent.sort == 1) {
                        voucherPurchaseFragment.binding.rlBanner.vBanner.setData(voucherPurchaseFragment,
                            GlideImageLoader(listOf(positionContent.hoverContentUrl?:"")))
                    }
                }
            }
            else -> {
                // Any entity not matched above lands here, so an unknown code is treated as a
                // bottom sheet and obj must be a BaseSheetActivity.
                val bottomSheet = obj as BaseSheetActivity
                val isBottomSheet: Boolean = t as Boolean
                BaseSheetActivity.s(bottomSheet, isBottomSheet)
            }
        }
    }

    companion object {
        /**
         * Codes must be unique; a duplicate value makes the later branch unreachable in the when
         * above.
         */
        private const val GOOGLE = 9
        private const val PAYMENT_SHEET = 10
        private const val SUBTYPE_MENU_CATEGORY_SYNC = 2
        private const val SUBTYPE_NAME = 1
        private const val SUBTYPE_ORDER_LIST_COUPON = 3
        private const val SUBTYPE_ORDER_PREVIEW = 6
        private const val SUBTYPE_PAY_2C2P_WECHAT = 5
        private const val SUBTYPE_PRODUCT_DETAIL = 7
        private const val SUBTYPE_RESEND_CODE = 0
        private const val SUBTYPE_SELECTED_PAYMENT = 4
        private const val SUBTYPE_VOUCHER_PURCHASE_BANNER_POSITION = 8
    }
}
