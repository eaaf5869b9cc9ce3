/*
 * Each time a checkbox on the login page toggles, this re-evaluates whether the login button is
 * enabled and then records the click for analytics. The check uses the page's whole input validity
 * rather than isChecked.
 */
package app.observers

import android.widget.CompoundButton
import com.talrivex.client.intl.login.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoginCheckedListener(val mActivity: LoginActivity): CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        mActivity.binding.btnLogin.isEnabled = mActivity.isInputValid
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

}
