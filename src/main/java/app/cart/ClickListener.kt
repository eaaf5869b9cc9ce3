/*
 * Routes one View click to a handler chosen by the kind code, then reports the click through
 * Sensors Data auto-tracking. Kinds 0, 2, 4, 5 and 6 build a fresh listener on each click and
 * forward the view to it. Kind 3 calls the comment callback on an order list button, and any other
 * kind goes to the challenge fragment. Where a branch casts target, a target of another type
 * throws ClassCastException before anything runs.
 */
package app.cart

import order.preview.RemarkCloseClickListener
import com.talrivex.client.intl.preview.PreviewChangeMethodClickListener
import android.view.View

import androidx.lifecycle.viewModelScope

import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stripe.android.stripe3ds2.views.ChallengeFragment

import checkout.state.CheckoutStore
import account.AccountManager
import app.account.DeviceInfoCollector
import app.account.AccountSettingsClickListener
import app.account.MineTabFragment
import app.order.preview.open
import app.productdetail.listeners.SugarComboDoneClick
import app.productdetail.listeners.SugarCustomizedDialog
import order.preview.RemarkOptionRenderer
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.launch
import click.ClickGuard

import org.json.JSONException
import org.json.JSONObject
import com.talrivex.client.intl.login.SmsSwitchClickListener

class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> CartClickListener(target, 0).onClick(view)
            1 -> {
                SmsSwitchClickListener(target as LoginActivity).onClick(view)
                // Returning here skips the trackViewOnClick call below, so SMS switch clicks are
                // never reported; the else branch skips it the same way.
                return
            }
            2 -> AccountSettingsClickListener(target).onClick(view)
            3 -> {
                with(target as OrderListButtonView) {
                    // The safe call means a button with no callback set does nothing, though the
                    // click is still tracked.
                    buttonClickListener?.invoke(ButtonType.COMMENT)
                }
            }
            4 -> PreviewChangeMethodClickListener(target, 4).onClick(view)
            5 -> RemarkCloseClickListener(target, 5).onClick(view)
            6 -> SugarComboDoneClick(target as SugarCustomizedDialog).onClick(view)
            else -> {
                ChallengeFragment.s(target as ChallengeFragment, view)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
