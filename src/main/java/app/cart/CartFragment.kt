/*
 * Hosts the cart screen. Setup binds click listeners and view-model observers, then refreshCart
 * marks the cart dialog as shown in MenuDialogManager's shared flags and requests cart data. The
 * fragment also supplies the "menu" screen name to Sensors Analytics tracking.
 */
package app.cart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.menu.dialog.MenuDialogManager
import app.dialog2.BaseBindingFragment
import com.talrivex.client.intl.cart.CartViewModel
import com.talrivex.client.intl.cart.bean.CartContentBean
import com.talrivex.client.intl.cart.databinding.FragmentCartBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.net.Logger
import org.json.JSONObject

class CartFragment : BaseBindingFragment<FragmentCartBinding, CartViewModel>(), ScreenAutoTracker {

    var cartContent: CartContentBean? = null

    /**
     * Observers use this fragment as lifecycle owner, so their emissions stop once it is
     * destroyed.
     */
    override fun initView(bundle: Bundle?) {
        binding.cartView.setOnClickListener(CartClickListener(this, 0))
        binding.emptyCartView.setOnClickListener(EmptyCartClickListener)
        binding.emptyCartText.text = "0 ${LKI18nKit.getString("cart_view_unit_odd", "----")}"
        viewModel.cartContent.observe(this, CartContentObserver(this, 0))
        viewModel.cartReset.observe(this, Observer { showEmptyCart(it) })
        refreshCart()
    }

    /**
     * The emitted value is ignored: any cartReset emission, null included, shows the empty view
     * and hides the cart and gift container.
     */
    fun showEmptyCart(value: Int?) {
        binding.emptyCartView.visibility = View.VISIBLE
        binding.cartView.visibility = View.GONE
        binding.giftContainer.visibility = View.GONE
    }

    fun refreshCart() {
        // MenuDialogDismissAction later clears this same flag.
        MenuDialogManager.cartDialogShown = true
        Logger.setTag("MenuDialogManager")
        Logger.log("cartDialogShow:${MenuDialogManager.cartDialogShown}")
        if (!MenuDialogManager.storeDialogShown && !MenuDialogManager.cartDialogShown) {
            MenuDialogManager.onShowCallback?.invoke()
        }
        viewModel.requestData()
    }

    override fun getScreenUrl(): String {
        return "menu"
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The backslash escapes Kotlin's string template, so the keys are the literal
        // "$screen_name" and "$title".
        properties.put("\$screen_name", "menu")
        properties.put("\$title", "menu")
        return properties
    }
}
