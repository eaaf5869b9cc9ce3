package com.talrivex.client.intl.login

import android.view.View
import androidx.lifecycle.Observer
import app.observers.ApiResult
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent
import org.greenrobot.eventbus.EventBus

/**
 * The answer to a saved e-mail or name: saved (-1) goes on (e-mail to the name, the name ends the
 * profile completion), else the error shows under the field.
 */
class InfoErrorObserver(private val activity: InfoCompleteActivity) : Observer<ApiResult> {
    override fun onChanged(value: ApiResult) {
        // A code of -1 is treated as success here; any other code shows the error tip.
        if (value.code == -1) {
            // The email step chains into the name step, and only the name step posts the
            // completion event.
            if (activity.loginType == LoginType.BIND_EMAIL) {
                val request = ARouter.getInstance().build("/platform/login/infoComplete")
                request.extras.putSerializable("loginType", LoginType.BIND_NAME)
                request.navigation()
            } else if (activity.loginType == LoginType.BIND_NAME) {
                EventBus.getDefault().post(InfoCompletedEvent())
            }
        } else {
            var errorTip = if (activity.loginType == LoginType.BIND_EMAIL) {
                "Please enter the correct email address"
            } else {
                "error"
            }
            // A non-blank server message wins over the local fallback text.
            errorTip = if (value.msg.isNotBlank()) value.msg else errorTip
            activity.binding.tvErrorTip.visibility = View.VISIBLE
            activity.binding.tvErrorTip.text = errorTip
        }
    }
}
