/*
 * Installs a global event listener that reacts to one event code by logging the account out,
 * refreshing the cart provider in the background and, once launch has reached the home page,
 * opening the login route. The listener reads this instance's isFirstLaunch flag when an event
 * arrives, not when it is installed.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import android.os.Bundle
import account.AccountManager
import app.dialog2.EventListenerHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.cart.CartProvider
import com.talrivex.client.platform.launch.PlatformStartup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventDispatcherStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true
    var isFirstLaunch = true
    override fun create(context: Context): Boolean {
        // init event
        EventListenerHolder.setEventListener { eventCode: Int, _: Bundle, _: String ->
            if (eventCode == 9000) {
                AccountManager.getInstance().logout()
                clearCartDB()
                // Any LaunchStatus declared at or after HOME_PAGE_SHOWING passes this ordinal
                // check, while earlier stages skip the login screen but still log out and refresh
                // the cart.
                if (isFirstLaunch && LaunchStatusManager.launchStatus.ordinal >= LaunchStatusManager.LaunchStatus.HOME_PAGE_SHOWING.ordinal)
                    ARouter.getInstance().build("/login/index")
                        .navigation()
            }
        }

        return true
    }

    private fun clearCartDB() {
        // The coroutine lives in GlobalScope, so it is not tied to any lifecycle, and the provider
        // lookup and refresh run on the IO dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val provider = ARouter.getInstance().build("/cart/provider").navigation()
                if (provider is CartProvider) {
                    provider.refresh()
                }
            }
        }
    }
}
