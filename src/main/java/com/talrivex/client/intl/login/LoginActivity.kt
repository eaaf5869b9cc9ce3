/*
 * Shows a phone-number login sheet. It fills localized text and the agreement line with its two
 * links, wires click listeners and view-model observers, and enables the continue button only
 * while a number is typed and the agreement box is ticked. The region starts as +65 and is
 * replaced when the region picker returns a JSON result under request code 101. Continuing routes
 * to the digit-code screen with the region, the number and an SMS flag, then finishes. finish
 * plays a 200 ms slide-out before the real finish, and onDestroy undoes the keyboard adjuster's
 * layout hook.
 */
package com.talrivex.client.intl.login

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import appcontext.AppContextHolder
import app.observers.LoginCheckedListener
import app.observers.PrivacyPolicySpan
import app.observers.UserAgreementSpan
import app.analytics.SensorsTracker
import app.risk.captcha.DeviceIdHolder
import com.alibaba.android.arouter.launcher.ARouter
import app.text.SpanTextBuilder
import account.AccountManager
import keyboard.KeyboardAdjuster
import com.blankj.utilcode.util.KeyboardUtils
import cn.shuzilm.core.Main
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.login.databinding.LoginActivityBinding
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData
import deviceid.QueryIdCallback
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.fastjson.JSON

class LoginActivity : PlatformI18nActivity<LoginActivityBinding, LoginViewModel>(), ScreenAutoTracker {

    override fun getScreenUrl(): String = "login"

    /**
     * JSONObject.put replaces an existing key, so the returned object keeps the second
     * "$screen_name" value.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$screen_name", "login")
            put("\$element_id", "login_popup")
            put("\$screen_name", "登录页面")
            put("\$title", "login")
        }
    }

    /**
     * Views and listeners are set up first, then the region data and the view-model observers are
     * bound.
     */
    override fun initPage(savedInstanceState: Bundle?) {
        initView()
        initData(savedInstanceState)
    }

    fun initView() {
        try {
            val json = JSONObject()
            json.put("screen_name", SensorsTracker.pageName)
            json.put("element_id", "login_popup")
            json.put("referrer", SensorsTracker.pageName)

            // A JSONException while building the properties skips only the exposure registration.
            // The rest of the setup still runs.
            SensorsDataAPI.sharedInstance().addExposureView(binding.root, SAExposureData("loginPageView", json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        I18n.apply {
            binding.tvLoginTitle.text = getString("login_title_tip")
            binding.tvStrInputPhone.text = getString("login_phone_input_tips")
            binding.etPhoneNum.hint = getString("login_mobile_number")
            binding.btnLogin.text = getString("continue")
            binding.loginMailText.text = getString("login_email_text")
            // Without LinkMovementMethod, the click spans added below would not respond to taps.
            binding.tvRuleUserAgreement.movementMethod = LinkMovementMethod.getInstance()
            // The line reads: prefix, terms link, "and", privacy link. Each highlighted piece gets
            // a white background and its own click span.
            val span = SpanTextBuilder(getString("login_accept_protocol_prefix"))
                    .append(" ")
                    .append(getString("login_terms_highlight")) {
                        backgroundColor = Color.WHITE
                        clickSpan = UserAgreementSpan()
                    }
                    .append(" " + getString("common_and") + " ")
                    .append(getString("login_privacy_highlight")) {
                        backgroundColor = Color.WHITE
                        clickSpan = PrivacyPolicySpan()
                    }
            binding.tvRuleUserAgreement.text = span.build()
            binding.tvSwitchSms.text = getString("login_accept_messages")
        }
        binding.cbRuleUserAgreement.setOnCheckedChangeListener(LoginCheckedListener(this))

        // The root and the close icon share LoginCloseClickListener. llContent gets its own
        // listener, so taps on the content are handled apart from the root's.
        binding.root.setOnClickListener(LoginCloseClickListener(this))
        binding.llContent.setOnClickListener(LoginContentClickListener())
        binding.loginEmail.setOnClickListener(LoginEmailClickListener(this))

        AccountManager.getInstance().observe(this, LoggedInObserver(this))
        // The adjuster is kept in a field so onDestroy can reach the views it was given.
        keyboardAdjuster = KeyboardAdjuster(this).apply {
            focusView = binding.btnLogin
            panelAnchor = binding.etPhoneNum
            translatedView = binding.llContent
        }
        // request a device query id when none is cached yet
        val queryID = DeviceIdHolder.token
        if (TextUtils.isEmpty(queryID) || "000000000000000000000000000000000000" == queryID) {
            try {
                // Any exception from the query-id request is printed and ignored, so the page
                // still opens.
                Main.getQueryID(this, "your_app_channel", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var keyboardAdjuster: KeyboardAdjuster? = null
    /**
     * After the base teardown, hides the soft keyboard using the translated view's window token.
     * It then removes the global-layout listener stored on the adjuster's root view under tag -8
     * and clears that tag, so the listener is no longer registered with the view tree.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardAdjuster?.apply {
            val view = translatedView
            if (view != null) {
                val imm = AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            val root = rootView
            if (root != null) {
                val tag = root.getTag(-8)
                if (tag is ViewTreeObserver.OnGlobalLayoutListener) {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(tag)
                }
                root.setTag(-8, null)
            }
        }
    }

    fun initData(bundle: Bundle?) {
        binding.tvRegionCode.text = regionCode.areaCode
        binding.ivClose.setOnClickListener(LoginCloseClickListener(this))
        binding.llRegionCode.setOnClickListener(RegionPickClickListener(this))

        viewModel.regionCodeList.observe(this, RegionListObserver(this))

        // After every edit the button follows isInputValid. For example, typing "  " leaves it
        // disabled, because blank text fails isNotBlank.
        binding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val inputValid = isInputValid
                binding.btnLogin.isEnabled = inputValid
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.llSwitchSms.setOnClickListener(SmsSwitchClickListener(this))
        binding.llRuleUserAgreement.setOnClickListener(AgreementRowClickListener(this))
        binding.btnLogin.setOnClickListener(LoginContinueClickListener(this))

        viewModel.smsSwitcher.observe(this, SmsSwitchObserver(this))
        viewModel.emailLoginSwitcher.observe(this, EmailLoginSwitchObserver(this))

        viewModel.fetchDeviceShowConfig()
    }

    /**
     * receiveSms is passed through unchanged as an int extra. The keyboard is hidden before
     * routing, and the call to finish afterwards plays the slide-out.
     */
    fun navigateToCheckDigitCode(receiveSms: Int) {
        KeyboardUtils.hideSoftInput(this)
        ARouter.getInstance()
            .build("/platform/login/checkDigitCode")
            .withSerializable("loginType", LoginType.LOGIN_PHONE)
            .withString("regionCode", regionCode.areaCode)
            .withString("phoneNum", binding.etPhoneNum.text.toString())
            .withInt("receiveSms", receiveSms)
            .navigation()
        finish()
    }

    /**
     * Null or blank text counts as invalid, as does an unticked agreement box.
     */
    val isInputValid: Boolean
        get() = binding.etPhoneNum.text?.isNotBlank() == true && binding.cbRuleUserAgreement.isChecked

    /**
     * A 0→1 animator fades the background and slides the content down by its own height.
     * super.finish runs only on the frame where the value reaches 1.0. For example, at 0.5 a 600
     * px tall content block sits 300 px lower with the background at half alpha.
     */
    override fun finish() {
        val editPhone = ValueAnimator.ofFloat(0f, 1f)
        editPhone.addUpdateListener {
            val value = it.animatedValue as Float
            binding.vLocBackground.alpha = 1 - value
            binding.llContent.translationY = binding.llContent.height * value
            if (value == 1.0f) {
                super.finish()
                overridePendingTransition(-1, -1)
            }
        }
        editPhone.duration = 200L
        editPhone.start()
    }

    /**
     * This default is shown in tvRegionCode and sent with navigation until the picker returns
     * another region.
     */
    var regionCode = RegionCodeObj().apply {
        areaCode = "+65"
        name = "Singapore"
    }
    val regionRequestCode = 101

    /**
     * Only an OK result for request 101 that carries data is handled. The "params" extra is parsed
     * by fastjson into RegionCodeObj. If that extra is missing, the old region stays and the label
     * is simply refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == regionRequestCode && data != null) {
                val extras = data.extras
                val json = extras?.getString("params")
                if (json != null) {
                    regionCode = JSON.parseObject(json, RegionCodeObj::class.java)
                }
                binding.tvRegionCode.text = regionCode.areaCode
            }
        }
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onResume() {
        super.onResume()
        SensorsTracker.pageName = "login"
    }

    override fun onStop() {
        super.onStop()
        // Clears any downward offset left on the content, for example by the slide-out animation,
        // so the content is back in place if the activity is shown again.
        binding.llContent.translationY = 0f
    }

    /**
     * Guards onWindowFocusChanged so LoginShowRunnable is scheduled only once per activity
     * instance.
     */
    private var firstFocus = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // only on the first time the window gains focus
        if (firstFocus && hasFocus) {
            firstFocus = false
            // The runnable is posted 10 ms after the first focus gain, so it runs once the window
            // already has focus.
            Handler(Looper.getMainLooper()).postDelayed(LoginShowRunnable(this), 10)
        }
    }

    override fun hasTitleBar(): Boolean = false

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
