/*
 * Dispatches a view click to one action picked by an integer kind fixed at construction, casting
 * the stored target to whatever type that kind needs. Kind 1 and any kind outside 0 to 5 return
 * right after their action. The remaining kinds go on to report the click to Sensors analytics
 * through trackViewOnClick. A target of the wrong type for its kind fails with a
 * ClassCastException only when the view is clicked.
 */
package app.callbacks

import com.talrivex.client.intl.preview.PreviewCheckoutClickListener
import android.view.View
import com.facebook.internal.WebDialog
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.databinding.LoginActivityBinding
import com.talrivex.client.intl.order.view.OrderListTabView
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stripe.android.view.PaymentMethodsAdapter
import app.checkout.ui.AuthorizeManager
import app.observers.RunOnUiThreadLambda
import app.analytics.SensorsTracker
import app.observers2.MenuTabFragment
import checkout.state.CheckoutStore
import click.ClickGuard
import org.json.JSONException
import org.json.JSONObject
import com.talrivex.client.intl.login.LoginContinueClickListener

class FunctionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val t = target as WebDialog; t.cancel() }
            // smsMode: -1 when the SMS switch is hidden, 1 when it is checked, 0 otherwise
            1 -> { LoginContinueClickListener(target as LoginActivity).onClick(view); return }
            // clicks within 800 ms of the previous one are ignored
            2 -> { val t = target as MenuTabFragment; val now = System.currentTimeMillis(); val interval = now - ClickGuard.lastClickTime; var tooFast = false; if (interval in 1L until 800L) tooFast = true else ClickGuard.lastClickTime = now; if (!tooFast) { t.openSelectStore(if (CheckoutStore.getShop().isConfirmed()) 0 else 1) } }
            // The store tab is selected first, then tabClickListener, if set, is told index 0.
            3 -> { val t = target as OrderListTabView; t.selectStoreTab(); t.tabClickListener?.invoke(0) }
            4 -> PreviewCheckoutClickListener(target, 4).onClick(view)
            // The target is an optional no-argument callback; a null target runs nothing, but the
            // click is still tracked.
            5 -> { val t = target as (() -> Unit)?; t?.invoke() }
            else -> { PaymentMethodsAdapter.d(target as PaymentMethodsAdapter, view); return }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
