package app.cart

import android.view.View

import androidx.lifecycle.x0_2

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
import app.account.MineTabFragment
import app.order.preview.open
import app.productdetail.listeners.SugarCustomizedDialog
import order.preview.RemarkOptionRenderer
import u5.a_2
import vr.g_2
import click.ClickGuard

import org.json.JSONException
import org.json.JSONObject

class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(target as CartFragment) {
                    val cartView = this.binding!!.cartView
                    try {
                        val trackProperties = JSONObject().apply {
                            put("\$screen_name", "menu")
                            put("\$element_type", "button")
                            put("\$element_id", "menu_ck_billing")
                            put("\$element_name", "菜单页-点击去结算")
                        }
                        SensorsDataAPI.sharedInstance().trackViewAppClick(cartView, trackProperties)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                    // a tap within 800 ms of the last accepted one is ignored
                    val currentTimeMillis = System.currentTimeMillis()
                    val elapsed = currentTimeMillis - ClickGuard.lastClickTime
                    // Taps are accepted when elapsed is 0, negative (the clock moved back) or at
                    // least 800. For example, with the last tap at 1000, a tap at 1500 is ignored
                    // and one at 1800 is accepted.
                    if (elapsed !in 1L until 800L) {
                        // Only accepted taps reset the window, so repeated ignored taps do not
                        // extend it.
                        ClickGuard.lastClickTime = currentTimeMillis
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            a_2.k().b("/login/index").b()
                        } else {
                            // Without a selected shop, a logged-in tap does nothing.
                            CheckoutStore.getInstance().getShop()?.let {
                                g_2.b(x0_2.a(t()), null, null, CheckoutLauncher(it, this, null), 3)
                            }
                        }
                    }
                }
            }
            1 -> {
                with(target as LoginActivity) {
                    binding.cbSwitchSms.isChecked = !binding.cbSwitchSms.isChecked
                }
            }
            2 -> {
                with(target as MineTabFragment) {
                    runIfLoggedIn(DeviceInfoCollector(this))
                }
            }
            3 -> {
                with(target as OrderListButtonView) {
                    buttonClickListener?.invoke(ButtonType.COMMENT)
                }
            }
            4 -> {
                with(target as OrderPreviewActivity) {
                    val pickUpMode = viewModel.pickUpMode
                    // Mode 0 opens 1, and any other mode opens 0.
                    if (pickUpMode == 0) {
                        open(1, false)
                    } else {
                        open(0, false)
                    }
                }
            }
            5 -> {
                with(target as RemarkOptionRenderer) {
                    dismiss()
                }
            }
            6 -> {
                with(target as SugarCustomizedDialog) {
                    // comboProduct is updated only when it is non-null, but the next line throws
                    // if it is null.
                    comboProduct?.oneSaleAttrDTOList = skuAttrList
                    onComboSelected?.invoke(comboProduct!!)
                }
            }
            else -> {
                // The ChallengeFragment branch returns early, so
                // SensorsDataAutoTrackHelper.trackViewOnClick is skipped for it.
                ChallengeFragment.s(target as ChallengeFragment, view)
                return
            }
        }
        // Every branch except the last one reports the click to Sensors auto-tracking after
        // handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
