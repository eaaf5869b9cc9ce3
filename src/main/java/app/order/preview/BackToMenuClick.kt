/*
 * Leaves the order preview for the menu. A click looks up the cart provider through ARouter and
 * refreshes it in the view model's coroutine scope. It then asks the router navigator to open the
 * menu route and finishes the activity.
 */
package app.order.preview

import android.view.View
import androidx.lifecycle.viewModelScope
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.intl.preview.OrderPreviewActivity
import kotlinx.coroutines.launch
import app.net.Logger
import router.RouterHolder
import com.alibaba.android.arouter.launcher.ARouter

class BackToMenuClick(private val activity: OrderPreviewActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val provider = ARouter.getInstance().navigation(CartProvider::class.java)

        // The refresh is launched without waiting, so navigation and finish run before it
        // completes.
        activity.viewModel.viewModelScope.launch {
            CartClearLambda(provider)()
        }

        val params: Map<String, Any?> = emptyMap()
        try {
            val registry = RouterHolder.navigator
            // A null navigator counts as enabled, but the safe call below then skips execute.
            if (registry?.isEnabled() ?: true) {
                RouterHolder.navigator?.execute("/main/menu", params, null, null)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        activity.finish()

    }
}
