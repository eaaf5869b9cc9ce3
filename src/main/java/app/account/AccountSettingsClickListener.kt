package app.account

import android.view.View

/**
 * The account header's settings entry: the account mini-app with the device's identifiers, or
 * log-in first (the tab's case, 2, of the shared app.cart.ClickListener).
 */
class AccountSettingsClickListener(val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        with(target as MineTabFragment) {
            runIfLoggedIn(DeviceInfoCollector(this))
        }
    }
}
