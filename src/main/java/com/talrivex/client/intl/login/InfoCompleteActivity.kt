/*
 * Asks the user for one missing detail, which is a name, an email or a phone number with region
 * code, or an email for email login, chosen by the "loginType" extra. initPage sets the prompts,
 * input filters and enable rules for that type. It then hands the submit, skip, region and
 * background clicks to listener classes that get this activity. A region picked elsewhere returns
 * through onActivityResult as JSON. The page closes itself when an InfoCompletedEvent is posted on
 * the EventBus it registers with in onCreate.
 */
package com.talrivex.client.intl.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.login.databinding.ActivityInfoCompleteBinding
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.talrivex.client.intl.login.objs.event.InfoCompletedEvent

import com.blankj.utilcode.util.KeyboardUtils

import app.text.SymbolInputFilter

import com.alibaba.fastjson.JSON
import app.util.DensityUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class InfoCompleteActivity : PlatformI18nActivity<ActivityInfoCompleteBinding, LoginViewModel>() {
    companion object {
        const val REQUEST_CODE_UNSET = 0
    }

    /**
     * Read from the "receiveSms" extra only for LOGIN_EMAIL, defaulting to 0. The other types
     * leave it at 0.
     */
    var receiveSmsFlag = 0
    var loginType = LoginType.ERROR
    /** The calling code starts at the log-in page's default, +65 Singapore, until the picker gives another. */
    private var regionCode = RegionCodeObj().apply {
        areaCode = "+65"
        name = "Singapore"
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // A missing or non-LoginType extra makes this cast throw.
        loginType = intent.getSerializableExtra("loginType") as LoginType
        var tipTitle = ""
        var sendTip = ""
        var hint = ""
        setTitleText("")
        binding.btnNext.text = I18n.instance.getString("next")
        binding.tvActionSkip.text = I18n.instance.getString("skip")
        // Types not listed here keep empty tip, description and hint texts. Only LOGIN_EMAIL hides
        // the skip button.
        when (loginType) {
            LoginType.BIND_NAME -> {
                //绑定姓名
                tipTitle = I18n.instance.getString("login_name_tips")
                sendTip = I18n.instance.getString("login_name_sure_tips")
                hint = I18n.instance.getString("login_name_tips")
                binding.etInput.visibility = View.VISIBLE
            }
            LoginType.BIND_EMAIL -> {
                //绑定邮箱
                tipTitle = I18n.instance.getString("login_emil_enter_tips")
                sendTip = I18n.instance.getString("login_emil_send_tips")
                binding.etInput.visibility = View.VISIBLE
                // The hint is a fixed sample domain, not a translated string.
                hint = "@mail.com"
            }
            LoginType.BIND_PHONE -> {
                //绑定手机
                tipTitle = I18n.instance.getString("login_bind_phone_title")
                binding.etInput.visibility = View.GONE
                binding.tvStr2.visibility = View.GONE
                binding.bindPhoneView.visibility = View.VISIBLE
                // setCompoundDrawables draws with the drawable's own bounds, so they are set
                // first. If loading fails, the region label simply shows no arrow.
                try {
                    val drawable = resources.getDrawable(R.drawable.icon_arrow_down_blue)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.bindPhoneRegionCode.setCompoundDrawables(null, null, drawable, null)
                } catch (ignored: Exception) {
                }
                binding.bindPhoneRegionCode.compoundDrawablePadding = DensityUtils.dpToPx(this, 8f)
                // Shows "+65" until a picker result replaces regionCode.
                binding.bindPhoneRegionCode.text = regionCode.areaCode
                binding.bindPhoneRegionCodeEt.hint = I18n.instance.getString("login_bind_phone_hint")
                binding.bindPhoneRegionCode.setOnClickListener(InfoRegionClickListener(this))
            }
            LoginType.LOGIN_EMAIL -> {
                receiveSmsFlag = intent.getIntExtra("receiveSms", 0)
                tipTitle = I18n.instance.getString("login_emil_enter_tips")
                sendTip = I18n.instance.getString("login_emil_send_tips")
                binding.tvActionSkip.visibility = View.GONE
                binding.etInput.visibility = View.VISIBLE
                hint = "@mail.com"
            }
            else -> {}
        }
        binding.tvStrTip.text = tipTitle
        binding.tvStr2.text = sendTip
        binding.etInput.hint = hint
        // Assigning filters replaces any set in the layout. Names get the symbol filter plus a
        // 50-character cap, and every other type gets the symbol filter only.
        if (loginType == LoginType.BIND_NAME) {
            binding.etInput.filters = arrayOf(SymbolInputFilter(), InputFilter.LengthFilter(50))
        } else {
            //默认
            binding.etInput.filters = arrayOf(SymbolInputFilter())
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the shown error. Input made only of whitespace counts as blank
                // and keeps Next disabled.
                binding.tvErrorTip.visibility = View.GONE
                binding.btnNext.isEnabled = !s.toString().isBlank()
            }
        })
        //地区code的变化
        binding.bindPhoneRegionCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Both watchers set the same button, so the last edited field decides. For
                // BIND_PHONE the main input is hidden, so only this one matters.
                binding.btnNext.isEnabled = !s.toString().isBlank()
            }
        })
        //确认
        binding.btnNext.setOnClickListener(InfoSubmitClickListener(this))
        //跳过事件
        binding.tvActionSkip.setOnClickListener(InfoSkipClickListener(this))
        viewModel.error.observe(this, InfoErrorObserver(this))
        binding.root.setOnClickListener(HideKeyboardClickListener(this))
    }

    override fun isLightMode(): Boolean = true

    /**
     * 关闭信息
     */
    override fun finish() {
        KeyboardUtils.hideSoftInput(this)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 101 with data is handled. When the "params"
        // extra is absent the region stays as it was, but the label is still rewritten.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            val params = data.extras?.getString("params")
            if (params != null) {
                // fastjson builds a new RegionCodeObj from the returned JSON, replacing the
                // default region.
                regionCode = JSON.parseObject(params, RegionCodeObj::class.java)
            }
            binding.bindPhoneRegionCode.text = regionCode.areaCode
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate path from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering ends event delivery, so an InfoCompletedEvent posted later no longer calls
        // finish on this destroyed page.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread; the completion event closes this page through finish, which
     * also puts the keyboard away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: InfoCompletedEvent) {
        finish()
    }
}
