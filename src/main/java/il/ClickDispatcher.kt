package il

import android.view.View
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.order.store.ButtonListAdapter
import app.order.ButtonBean
import click.ClickGuard

// Click listener for the shop items of ShopSelectDialog (kind 0) and the buttons of ButtonListAdapter.
class ClickDispatcher(
    private val owner: Any,
    private val payload: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Kind 0 expects owner to be ShopSelectDialog with a ShopBean payload. Any other kind expects
     * ButtonListAdapter, and a wrong pairing fails the cast.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(owner as ShopSelectDialog) {
                val shop = payload as ShopBean
                // A click that follows the previous one within 800 ms is ignored
                val now = System.currentTimeMillis()
                val elapsed = now - ClickGuard.lastClickTime
                // An elapsed time under 1 ms (same millisecond or clock set back) counts as a
                // normal click, not a fast one.
                val isFastClick = 1 <= elapsed && elapsed < 800
                if (!isFastClick) {
                    // Only accepted clicks reset the timer, so a burst of taps cannot keep pushing
                    // the window forward.
                    ClickGuard.lastClickTime = now
                    onShopSelected?.invoke(shop)
                    dismissDialog()
                }
            }
            else -> with(owner as ButtonListAdapter) {
                // A null payload or null type throws at the !! below.
                val button = payload as ButtonBean?
                onButtonClickListener?.invoke(button?.type!!)
            }
        }
        // Runs for every click, including ones ignored as too fast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
