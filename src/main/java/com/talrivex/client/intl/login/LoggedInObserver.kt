package com.talrivex.client.intl.login

import account.AccountManager
import androidx.lifecycle.Observer
import app.net.Logger
import com.talrivex.client.intl.common.objs.AccountObj

/**
 * The log-in page watches the account: once someone is logged in the page closes.
 */
class LoggedInObserver(private val activity: LoginActivity) : Observer<AccountObj?> {
    override fun onChanged(value: AccountObj?) {
        if (AccountManager.getInstance().isLoggedIn()) {
            Logger.appLogger.log("app is already  Login!!!")
            activity.finish()
        }
    }
}
