/*
 * Dispatches a click on an integer kind to an action on the stored target. The actions are
 * incrementing a quantity view, firing a cancel button callback, submitting an order rating,
 * saving a month choice, clearing a card, and opening a gift-coupon page. Each branch casts target
 * to its expected type, so the kind and target pairing set at construction must match. Every
 * branch falls through to the Sensors click tracking at the end.
 */
package app.errors

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.view.QuantityModifyView
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.net.OrderAddRateReq
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import miniapp.AccountRequest
import app.torrovan.cardselect.ClearCardClickListener
import app.torrovan.cardselect.TorrovanAddCardDialog
import app.ui.CalendarMonthDialog
import app.ui.MonthPickerSaveListener
import app.analytics.SensorsTracker
import app.text.ApplicationHolder
import zn.GiftFriendRequest
import zn.VoucherOrderFragment

class DialogClickHandler(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> ClearCardClickListener(target as TorrovanAddCardDialog).onClick(v)
            2 -> (target as RateActivity).apply {
                // Builds the rating request from the activity's current state; a selected label
                // becomes a one-item list, and with no label the list argument is null.
                vm.addOrderRate(
                    OrderAddRateReq(orderId, rateLevel, rateInfo.levelName,
                        (binding as ActivityRateBinding).rateInput.text.toString(),
                        selectedImages, selectedLabel?.let { arrayListOf(it) }))
            }
            3 -> (target as OrderDetailButtonView).apply {
                buttonClickListener?.invoke(ButtonType.CANCEL)
            }
            0 -> (target as QuantityModifyView).apply {
                // Increments only while the result stays within max: with max 5, count 4 goes to
                // 5, and a further click at 5 does nothing.
                if (count + 1 <= max) {
                    count++
                    binding.tvNum.text = count.toString()
                    updateButtons()
                    onCountChangeListener?.invoke(this, count)
                }
            }
            // MonthPickerSaveListener receives target uncast, unlike the other branches.
            1 -> MonthPickerSaveListener(target).onClick(v)
            else -> (target as VoucherOrderFragment).apply {
                // Reached for every kind other than 0 through 4; the page is opened with a fresh
                // GiftFriendRequest as its callback.
                val jsonBean = GiftFriendRequest()
                AccountRequest.openReactPage("giftgiving", "LKIMyCouponsPage", callback = jsonBean, context = requireContext())
                // The view is force-unwrapped here, so a null v throws NullPointerException before
                // tracking.
                SensorsTracker.trackViewClick(
                    view = v!!,
                    moduleType = "coffee_credits",
                    elementType = "button",
                    elementPosition = "coffeecredits_ck_giftfriend",
                    elementContent = "购买咖啡库券点击去赠送",
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
