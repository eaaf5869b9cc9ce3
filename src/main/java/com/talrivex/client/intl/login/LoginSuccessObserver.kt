package com.talrivex.client.intl.login

import account.AccountManager
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import app.net.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * The code was taken: the account is stored, a new member goes on to complete the profile, and
 * the code page closes.
 */
class LoginSuccessObserver(private val target: CheckDigitCodeActivity) : Observer<AccountObj> {
    override fun onChanged(value: AccountObj) {
        val toast = Toast.makeText(target.applicationContext, "login success", Toast.LENGTH_SHORT)
        toast.show()
        KeyboardUtils.hideSoftInput(target)
        // Only new registrations are sent to complete their profile, and they bind the
        // contact type they did not log in with: email users bind a phone, phone users
        // bind an email.
        if (value.isNewRegistered) {
            when (target.loginType) {
                LoginType.LOGIN_EMAIL -> {
                    val postcard = ARouter.getInstance().build("/platform/login/infoComplete")
                    postcard.extras.putSerializable("loginType", LoginType.BIND_PHONE)
                    postcard.navigation()
                }
                LoginType.LOGIN_PHONE -> {
                    val postcard = ARouter.getInstance().build("/platform/login/infoComplete")
                    postcard.extras.putSerializable("loginType", LoginType.BIND_EMAIL)
                    postcard.navigation()
                }
                else -> { /* no-op */ }
            }
        }
        // The account is posted and the login events are sent before finish, so listeners
        // get them while this activity is still alive.
        AccountManager.getInstance().login(value)
        val bundle = Bundle()
        bundle.putBoolean("isLogin", true)
        // The event poster is looked up through the router and can be absent; in that case
        // the state change is only logged.
        val lkb = ARouter.getInstance().navigation(LKBEventPoster::class.java) as LKBEventPoster?
        if (lkb != null) {
            lkb.postEvent(target, "didChangeLoginState", bundle)
        } else {
            Logger.instance.log("LKB.dispatchEvent has no implementation")
        }
        EventBus.getDefault().post(InfoCompletedEvent())
        target.finish()
    }
}
