/*
 * Routes a view click to one of several handlers chosen by an integer code, so one listener class
 * can serve unrelated screens. The caller must pair each type with a target of the matching class.
 * Target is cast only when the view is tapped, so a mismatched pair fails with ClassCastException
 * at click time.
 */
package app.account

import order.preview.RemarkConfirmClickListener
import android.view.View
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.bean.RemarkItemOption
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberPaymentClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.productdetail.listeners.DialogDismissClick
import app.productdetail.listeners.NutritionInfoDialog
import order.preview.RemarkOptionRenderer
import org.json.JSONException
import org.json.JSONObject

class MineClickListener(
    val target: Any, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only codes 1 and 3 report the click to Sensors analytics in this method; the other
        // branches make no tracking call here.
        when (type) {
            0 -> VoucherIndexClickListener(target).onClick(v)

            1 -> {
                (target as OrderListButtonView).run {
                    // Does nothing when the button view has no listener set; otherwise it fires
                    // the listener with the AGAIN action.
                    buttonClickListener?.run { invoke(ButtonType.AGAIN) }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            2 -> RemarkConfirmClickListener(target, 2).onClick(v)

            3 -> {
                DialogDismissClick(target as NutritionInfoDialog).onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            4 -> MemberPaymentClickListener(target as MemberCheckoutActivity).onClick(v)

            5 -> {
                PaymentOptionsActivity.y(target as PaymentOptionsActivity, v)
            }

            else -> {
                // Any type outside 0 to 5 lands here and expects a ChallengeFragment.
                ChallengeFragment.o(target as ChallengeFragment, v)
            }
        }
    }
}
