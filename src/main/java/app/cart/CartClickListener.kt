package app.cart

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import checkout.state.CheckoutStore
import account.AccountManager
import click.ClickGuard
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The cart bar's click listener: [kind] 0 is the cart fragment's branch of the shared
 * ClickListener, which opens checkout, or the login page when no one is logged in.
 */
class CartClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(target as CartFragment) {
                    val cartView = this.binding.cartView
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
                            ARouter.getInstance().build("/login/index").navigation()
                        } else {
                            // Without a selected shop, a logged-in tap does nothing.
                            CheckoutStore.instance.shop?.let {
                                lifecycleScope.launch { CheckoutLauncher(it, this@with).launch() }
                            }
                        }
                    }
                }
            }
        }
    }
}
