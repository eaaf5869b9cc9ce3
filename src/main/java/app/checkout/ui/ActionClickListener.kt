package app.checkout.ui

import android.view.View
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import app.home.NewcomerProductClickListener
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import com.talrivex.client.intl.login.InfoCompleteActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.text.Regex
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * Each kind fixes the expected target type; kinds outside 0 to 3 need target to be a (View?) ->
 * Unit.
 */
class ActionClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                val target = target as AuthorizeDialog
                onAuthorizeCloseClick(target, view)
            }

            1 -> NewcomerProductClickListener(target as HomeUserZoneObj.SimpleProduct).onClick(view)

            2 -> {
                val target = target as InfoCompleteActivity
                onInfoSubmitClick(target, view)
            }

            3 -> {
                val target = target as VoucherResultActivity
                onRetryPurchaseClick(target, view)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (android.view.View?) -> kotlin.Unit
                onCustomClick(target, view)
            }
        }
    }

    /**
     * The close callback runs before the dialog is dismissed.
     */
    private fun onAuthorizeCloseClick(dialog: AuthorizeDialog, view: View?) {
        dialog.onClose?.invoke()
        dialog.close(false, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onProductClick(product: HomeUserZoneObj.SimpleProduct, view: View?) {
        val spuCode = product.spuCode
        val source = product.type
        // Type 1 opens product detail, any other type opens combo detail; a null spuCode opens
        // nothing but the click is still tracked.
        if (source == 1) {
            spuCode?.let {
                val request = Router
                    .get()
                    .build("/product/detail")
                request.extras.putString("backAction", "addCart")
                request.extras.putString("spuCode", it)
                request.navigation()
            }
        } else {
            spuCode?.let {
                val request = Router
                    .get()
                    .build("/combo/detail")
                request.extras.putString("backAction", "addCart")
                request.extras.putString("spuCode", it)
                request.navigation()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onInfoSubmitClick(activity: InfoCompleteActivity, view: View?) {
        // Login types not listed here do nothing on submit apart from click tracking.
        when (activity.loginType) {
            LoginType.BIND_PHONE -> {
                // The phone number is read from the field named for the region code, and the
                // region from the region label.
                val phoneNum = activity.binding.bindPhoneRegionCodeEt.text.toString()
                val regionCode = activity.binding.bindPhoneRegionCode.text.toString()

                val request = Router
                    .get()
                    .build("/platform/login/checkDigitCode")
                request.extras.putSerializable("loginType", LoginType.BIND_PHONE)
                request.extras.putString("phoneNum", phoneNum)
                request.extras.putString("regionCode", regionCode)
                request.navigation()
            }

            LoginType.BIND_EMAIL -> {
                activity.viewModel.updateUserEmail(activity.binding.etInput.text.toString())
            }

            LoginType.BIND_NAME -> {
                activity.viewModel.updateUserName(activity.binding.etInput.text.toString())
            }

            LoginType.LOGIN_EMAIL -> {
                val emailRegex = Regex(
                    "^[.a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+" +
                            "(\\.[a-zA-Z0-9_-]+)+$"
                )

                // An invalid address only shows the tip and stays on the page; a valid one moves
                // on to the code check.
                if (!emailRegex.matches(activity.binding.etInput.text)) {
                    activity.binding.tvErrorTip.visibility = View.VISIBLE
                    // Fills the error tip with the text stored under the key
                    activity.binding.tvErrorTip.text = LKI18nKit.getString("login_email_error_tips", "----")
                } else {
                    val request = Router
                        .get()
                        .build("/platform/login/checkDigitCode")
                    request.extras.putSerializable("loginType", LoginType.LOGIN_EMAIL)
                    request.extras.putString("emailAddress", activity.binding.etInput.text.toString())
                    request.extras.putInt("receiveSms", activity.receiveSmsFlag)
                    request.navigation()
                }
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onRetryPurchaseClick(activity: VoucherResultActivity, view: View?) {
        // The view is assumed non-null here; a null view throws before the result is published.
        SensorsTracker.trackViewClick(
            view!!,
            "membership_payment_failed",
            "button",
            "membershipPayment_ck_retry",
            label = "支付失败_点击重新购买"
        )

        // The purchase result is published before the order detail page is opened.
        activity.publishPurchaseResult()
        val request = ARouter.getInstance().build("/order/coupon/detail")
        request.extras.putString("orderId", activity.orderId)
        request.navigation()
    }

    /**
     * The caller's lambda runs first, then the click is reported to the auto-track helper.
     */
    private fun onCustomClick(listener: (View?) -> Unit, view: View?) {
        listener.invoke(
            view
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
