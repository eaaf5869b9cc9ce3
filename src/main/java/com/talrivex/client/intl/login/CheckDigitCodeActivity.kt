/*
 * Runs the six-box verification-code screen for phone login, email login and phone binding, all
 * chosen by the "loginType" extra. initPage builds the boxes, asks the view model to send a code,
 * and watches the hidden etRealCode field. Each edit redraws the boxes and moves the blinking
 * cursor, and the sixth character calls submitLogin. Codes read from SMS arrive as
 * VerificationCode events through the EventBus registration made in onCreate, and they enter the
 * same text path. The view model's results are handled by observer classes that get this activity.
 */
package com.talrivex.client.intl.login

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.login.databinding.ActivityCheckDigitCodeBinding
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.platform.text.MediumBoldTextView
import com.lorsalin.lib.lki18n.LKI18nKit

import app.net.Logger
import app.observers.VerificationCode
import app.sms.SmsRetrieverCallback
import app.util.DensityUtils
import android.animation.ArgbEvaluator
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GoogleApiAvailability

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList

/**
 * 验证码页面
 */
class CheckDigitCodeActivity : PlatformI18nActivity<ActivityCheckDigitCodeBinding, LoginViewModel>() {

    companion object {
        /**
         * Starting value of receiveSmsFlag. The two login types overwrite it from the "receiveSms"
         * extra, which falls back to -1 when absent, so only BIND_PHONE keeps 0.
         */
        const val REQUEST_CODE_UNSET = 0
    }

    /**
     * One animator shared by every cursor view. Each call to startCursorAnimation cancels it
     * first, so at most one cursor blinks at a time.
     */
    private var cursorAnimator: ObjectAnimator? = null
    /**
     * Passed unchanged to emailLogin and doLogin. bindUserPhone does not take it.
     */
    private var receiveSmsFlag = REQUEST_CODE_UNSET
    //是否有效
    var enabled = true
    //几位验证码
    private val digitCount = 6
    //间距
    private val digitSpacing = 8
    //每位数字的布局
    private val digitLayouts = ArrayList<RelativeLayout>()
    //光标
    private val cursorViews = ArrayList<View>()
    //正常显示
    private val codeTextViews = ArrayList<MediumBoldTextView>()
    //光标闪烁时长
    private val cursorDuration = 1000
    /**
     * Filled in initPage from the intent extras. For LoginType.ERROR or any unhandled type,
     * neither requestVerifyCode nor submitLogin does anything.
     */
    var loginType: LoginType = LoginType.ERROR
    var regionCode: String = ""
    var phoneNum: String = ""
    var email: String = ""

    override fun isLightMode(): Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, only when
        // Play services can be used. Otherwise no SMS listening starts and the code must be typed.
        val task = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0
        Logger.instance.tag("CheckDigitCodeActivity")
        Logger.instance.log("isGooglePlayServicesAvailable = $task")
        if (task) {
            //监听短信验证码
            val client = SmsRetriever.getClient(this)
            // The listeners below receive the retriever's start or its failure on the main thread.
            val task1 = client.startSmsRetriever()
            task1.addOnSuccessListener(SmsRetrieverCallback.successCallback)
            task1.addOnFailureListener(SmsRetrieverCallback.failureCallback)
        }
    }

    /**
     * Delivered through the EventBus registration made in onCreate. Setting etRealCode fires the text
     * watcher, which fills the boxes and submits once six characters arrive.
     */
    @Subscribe
    fun onEventMainThread(event: VerificationCode) {
        binding.etRealCode.setText(event.digitCode)
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setTitleText("")
        // A missing or non-LoginType extra makes this cast throw, so callers must always supply
        // "loginType".
        loginType = intent.getSerializableExtra("loginType") as LoginType
        //初始化空状态的输入框
        for (i in 0 until digitCount) {
            // Each box gets weight 1 and every box after the first gets an 8dp start margin, so
            // the six boxes share the row width left after five 8dp gaps (40dp).
            val digitLayout = RelativeLayout(this)
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.weight = 1f
            if (i != 0) {
                lp.marginStart = DensityUtils.dpToPx(this, digitSpacing.toFloat())
            }
            digitLayout.layoutParams = lp
            binding.llDigitCodeList.addView(digitLayout)
            digitLayouts.add(digitLayout)
            val codeTextView = MediumBoldTextView(this, null, 0)
            val rlp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            codeTextView.layoutParams = rlp
            codeTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            codeTextView.gravity = Gravity.CENTER
            codeTextView.setTextColor(Color.parseColor("#0A2DB8"))
            codeTextView.setBackgroundResource(R.drawable.bg_rect_babyblue_solid_12)
            codeTextView.textSize = 20f
            codeTextView.setPadding(0, 0, 0, 0)
            // Only box 0 starts selected, matching the empty input whose next position is index 0.
            codeTextView.isSelected = i == 0
            digitLayout.addView(codeTextView)
            codeTextViews.add(codeTextView)
            val cursorView = View(this)
            val lp2 = RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(this, 1f),  // 光标宽度为1
                    DensityUtils.dpToPx(this, 24f)); // 光标高度为24
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT); // 设置在父布局中居中显示
            cursorView.layoutParams = lp2
            digitLayout.addView(cursorView)
            cursorView.setBackgroundColor(Color.parseColor("#0A2DB8"))
            // Only the first cursor starts visible and blinking. The text watcher later moves it
            // to the box at the current input length.
            if (i == 0) {
                cursorView.visibility = View.VISIBLE
                startCursorAnimation(cursorView)
            } else {
                cursorView.visibility = View.INVISIBLE
            }
            cursorViews.add(cursorView)
        }
        //处理不同类型的方法
        when (loginType) {
            LoginType.LOGIN_PHONE -> {
                // Appending "" turns a missing extra into the text "null" rather than a Kotlin
                // null, so these fields are never null.
                regionCode = intent.getStringExtra("regionCode") + ""
                phoneNum = intent.getStringExtra("phoneNum") + ""
                // The SMS flag is read before the request so both phone and email login can
                // forward it later.
                receiveSmsFlag = intent.getIntExtra("receiveSms", -1)
                // The code is requested as soon as the page opens, for each of the three handled
                // types.
                requestVerifyCode()
                // The number is wrapped in a font tag so Html.fromHtml shows it in the cursor blue
                // inside the translated tip.
                binding.tvStrPhoneInfo.text = Html.fromHtml(LKI18nKit.getInstance().doGetString("login_verification_send_tip", "----",
                        "<font color='#0A2DB8'>$regionCode $phoneNum</font>"))
            }
            LoginType.LOGIN_EMAIL -> {
                //邮箱登陆
                email = intent.getStringExtra("emailAddress") + ""
                receiveSmsFlag = intent.getIntExtra("receiveSms", -1)
                binding.tvStrPhoneInfo.text = Html.fromHtml(LKI18nKit.getInstance().doGetString("login_verification_send_email_tip", "----",
                        "<font color='#0A2DB8'>$email</font>"))
                requestVerifyCode()
            }
            LoginType.BIND_PHONE -> {
                //绑定手机
                phoneNum = intent.getStringExtra("phoneNum") + ""
                regionCode = intent.getStringExtra("regionCode") + ""
                // Only phone binding can skip the code step. BIND_PHONE never reads "receiveSms".
                binding.tvActionSkip.visibility = View.VISIBLE
                binding.tvStrPhoneInfo.text = Html.fromHtml(LKI18nKit.getInstance().doGetString("login_verification_send_tip", "----",
                        "<font color='#0A2DB8'>$regionCode $phoneNum</font>"))
                requestVerifyCode()
            }
            else -> {}
        }
        //获取到可用的验证码
        viewModel.verifyCode.observe(this, VerifyCodeSentObserver(this))
        //通知接口出现错误
        viewModel.netErrorMsg.observe(this, NetErrorObserver(this))
        //赋默认值
        binding.tvStrTip.text = LKI18nKit.getString("login_verification_code_input_tips", "----")
        binding.btnNext.text = LKI18nKit.getString("next", "----")
        //验证码区域的点击事件
        binding.llDigitCodeList.setOnClickListener(DigitCodeClickListener(this))
        //初始状态
        try {
            // After the loop the first child is digitLayouts[0]. The try guards the case of an
            // empty row, which the loop above does not produce.
            val childAt = binding.llDigitCodeList.getChildAt(0)
            childAt.isSelected = true
        } catch (e: Exception) {
            Logger.instance.logException(e)
        }
        binding.etRealCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Next is enabled only at exactly six characters, so both shorter and longer input
                // leave it disabled.
                binding.btnNext.isEnabled = s.toString().length == 6
                val inputText = s.toString()
                //更新位数
                for (i in 0 until digitCount) {
                    // 更新数字显示
                    val codeTextView = codeTextViews[i]
                    val digit = if (i < inputText.length) inputText[i].toString() else ""
                    codeTextView.text = digit
                    // The box at the input length is the next to fill. For example, with "12"
                    // boxes 0 and 1 show 1 and 2, and box 2 is selected and its cursor blinks.
                    // With six characters no index matches, so no box is selected and every cursor
                    // is hidden.
                    codeTextView.isSelected = i == inputText.length
                    // 更新光标位置
                    val cursorView = cursorViews[i]
                    if (i == inputText.length) {
                        // 设置当前光标为可见并启动动画
                        cursorView.visibility = View.VISIBLE
                        startCursorAnimation(cursorView)
                    } else {
                        // 隐藏其他光标
                        cursorView.visibility = View.INVISIBLE
                    }
                }
                // This submits each time the text reaches six characters, so deleting and retyping
                // the last digit sends the code again.
                if (inputText.length == 6) {
                    submitLogin()
                }
            }
        })
        //重新发送验证码
        binding.tvResendDigitCode.setOnClickListener(ResendCodeClickListener(this))
        //跳过事件
        binding.tvActionSkip.setOnClickListener(BindPhoneSkipClickListener(this))
        // Next and the automatic submit at six characters both end in submitLogin, which reads the
        // code from etRealCode at call time.
        binding.btnNext.setOnClickListener(SubmitCodeClickListener(this))
        viewModel.loginData.observe(this, LoginSuccessObserver(this))
        viewModel.bindPhone.observe(this, BindPhoneObserver(this))
        viewModel.error.observe(this, LoginErrorObserver(this))
    }


    /**
     * 请求登陆
     */
    fun submitLogin() {
        // The branch is picked by loginType. Email and phone login forward receiveSmsFlag, while
        // binding sends only region, number and code.
        when (loginType) {
            LoginType.LOGIN_EMAIL -> viewModel.emailLogin(email, binding.etRealCode.text.toString(), receiveSmsFlag)
            LoginType.LOGIN_PHONE -> viewModel.doLogin(phoneNum, binding.etRealCode.text.toString(),
                    regionCode, receiveSmsFlag)
            LoginType.BIND_PHONE -> viewModel.bindUserPhone(regionCode, phoneNum, binding.etRealCode.text.toString())//绑定手机号码
            else -> {}
        }
    }


    override fun finish() {
        // The keyboard is hidden while the window is still attached, before the activity closes.
        KeyboardUtils.hideSoftInput(this)
        super.finish()
    }

    override fun onDestroy() {
        // This pairs with the unconditional register in onCreate, so events stop reaching a
        // destroyed page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 重新获取验证码
     */
    fun requestVerifyCode() {
        when (loginType) {
            // Phone login and phone binding share the same request, keyed by number and region
            // code.
            LoginType.LOGIN_PHONE, LoginType.BIND_PHONE -> viewModel.fetchVerifyCode(phoneNum, regionCode)
            LoginType.LOGIN_EMAIL -> viewModel.emailVerifyCode(email)
            else -> {}
        }
    }

    /**
     * 光标闪烁动画
     */
    fun startCursorAnimation(cursorView: View) {
        // 取消之前的动画
        cursorAnimator?.cancel()
        // Animates the view's background colour from the cursor blue to
        // android.R.color.transparent; that is a resource id, not a colour, so the end value
        // depends on the ArgbEvaluator.
        cursorAnimator = ObjectAnimator.ofInt(cursorView, "backgroundColor",
                Color.parseColor("#0A2DB8"), android.R.color.transparent)
        // RESTART jumps back to full blue at the start of every 1000 ms cycle, which gives the
        // blink. Cancelling an earlier animator leaves its view at whatever colour it had reached.
        cursorAnimator?.let {
            it.duration = cursorDuration.toLong()
            it.repeatCount = ObjectAnimator.INFINITE
            it.repeatMode = ObjectAnimator.RESTART
            it.setEvaluator(ArgbEvaluator())
            it.start()
        }
    }

}
