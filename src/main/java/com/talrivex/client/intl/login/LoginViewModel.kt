/*
 * Backs the login screens: each public method starts one request through launchRequest and, on
 * success, writes the result into a LiveData that the UI observes. Phone login and verify-code
 * requests carry a device payload from BlackBoxFetcher, built on the IO dispatcher. Email requests
 * and phone binding carry the map returned by getBlackBoxInfo instead. Login and code failures
 * share one error stream, tagged 2 or 3. The SMS and email-login switches stay empty until
 * fetchDeviceShowConfig succeeds.
 */
package com.talrivex.client.intl.login

import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.text.TextConstants
import appcontext.AppContextHolder
import deviceid.QueryIdCallback
import cn.shuzilm.core.Main
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.talrivex.client.intl.login.objs.VerifyCodeObj
import com.talrivex.client.intl.login.request.LoginReq
import com.talrivex.client.intl.login.request.VerifyCodeReq
import com.talrivex.client.platform.PlatformViewModel
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.dialog2.launchRequest
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.Logger
import app.observers.ApiResult
import app.observers.getApi
import app.observers.getBlackBoxInfo

class LoginViewModel : PlatformViewModel() {
    private val _verifyCode = MutableLiveData<VerifyCodeObj>()
    val verifyCode: LiveData<VerifyCodeObj>
        get() = _verifyCode

    private val _regionCodeList = MutableLiveData<List<RegionCodeObj>>()
    val regionCodeList: LiveData<List<RegionCodeObj>>
        get() = _regionCodeList

    private val _loginData = MutableLiveData<AccountObj>()
    val loginData: LiveData<AccountObj>
        get() = _loginData

    /**
     * Carries login failures (tag 2) and code-request failures (tag 3). It also carries the
     * success message of updateUserEmail and updateUserName, under code -1 with an empty business
     * code.
     */
    private val _error = MutableLiveData<ApiResult>()
    val error: LiveData<ApiResult>
        get() = _error

    /**
     * Only ever set to true, once the bind request succeeds; failures are left to launchRequest's
     * defaults.
     */
    private val _bindPhone = MutableLiveData<Boolean>()
    val bindPhone: MutableLiveData<Boolean>
        get() = _bindPhone

    private val _smsSwitcher = MutableLiveData<Boolean>()
    val smsSwitcher: LiveData<Boolean>
        get() = _smsSwitcher

    private val _emailLoginSwitcher = MutableLiveData<Boolean>()
    val emailLoginSwitcher: LiveData<Boolean>
        get() = _emailLoginSwitcher

    /**
     * The phone fields are added to the map from getBlackBoxInfo, so any key of the same name in
     * that map is overwritten.
     */
    fun bindUserPhone(areaCode: String, phoneNo: String, verificationCode: String) {
        launchRequest(requestBlock = {
            val map = getBlackBoxInfo()
            map.put("areaCode", areaCode)
            map.put("phoneNo", phoneNo)
            map.put("verificationCode", verificationCode)
            getApi().bindMobile(map)
        }, successFunc = {
            _bindPhone.value = true
        })
    }

    @Suppress("NAME_SHADOWING")
    fun doLogin(mobile: String, verifyCode: String, areaCode: String, smsChecked: Int?) {
        // The smsChecked mapping runs inside the request block, so it applies only to this
        // request: -1 becomes null, and 0 or 1 pass through unchanged.
        launchRequest(requestBlock = {
            // -1 is sent as no value
            val smsChecked: Int? = if (smsChecked == -1) null else smsChecked
            getApi().login(
                LoginReq(
                    mobile,
                    verifyCode,
                    areaCode,
                    blackBox = withContext(Dispatchers.IO) {
                        // The request block throws a RuntimeException when AppContextHolder has no
                        // context, so no login is sent until the context has been set.
                        BlackBoxFetcher(
                            AppContextHolder.context
                                ?: throw RuntimeException("application use illegal, init() first")
                        ).fetch()
                    },
                    receiveSms = smsChecked,
                    androidId = getAndroidId()
                )
            )
        }, successFunc = {
            _loginData.value = it
        }, errorFunc = { code, busiCode, msg ->
            _error.value = ApiResult(code, busiCode, msg, 2)
            true
        })
    }

    /**
     * Unlike doLogin, this error handler shows the message itself through postShowNetErrorMsg and
     * returns false to launchRequest.
     */
    fun emailLogin(email: String, verifyCode: String, smsChecked: Int?) {
        launchRequest(requestBlock = {
            val smsChecked: Int? = if (smsChecked == -1) null else smsChecked
            val map = getBlackBoxInfo()
            map["email"] = email
            map["verificationCode"] = verifyCode
            map["receiveSms"] = smsChecked
            getApi().mailLogin(
                map
            )
        }, successFunc = {
            _loginData.value = it
        }, errorFunc = { code, busiCode, msg ->
            _error.value = ApiResult(code, busiCode, msg, 2)
            postShowNetErrorMsg(msg)
            false
        })
    }

    /**
     * The returned code object goes to the same verifyCode stream as the phone path, so observers
     * can't tell which request produced it.
     */
    fun emailVerifyCode(email: String) {
        launchRequest(requestBlock = {
            val map = getBlackBoxInfo()
            map["email"] = email
            getApi().mailCode(
                map
            )
        }, successFunc = {
            _verifyCode.value = it
        }, errorFunc = { code, bizCode, msg ->
            _error.value = ApiResult(code, bizCode, msg, 3)
            postShowNetErrorMsg(msg)
            false
        })
    }

    fun fetchDeviceShowConfig() {
        launchRequest(requestBlock = {
            val ctx = AppContextHolder.context
                ?: throw RuntimeException("application use illegal, init() first")
            // Ask the SDK for a device id while none (or only the all-zero one) is stored
            if (TextUtils.isEmpty(DeviceIdHolder.token) || "000000000000000000000000000000000000" == DeviceIdHolder.token) {
                // Any exception from the SDK query is printed and swallowed, so showInfo is still
                // called with whatever token DeviceIdHolder holds at that moment.
                try {
                    Main.getQueryID(ctx, "examplechannel", "", 1, QueryIdCallback(null))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            getApi().showInfo(mutableMapOf(Pair("did", DeviceIdHolder.token)))
        }, successFunc = {
            JSON.parseObject(it).let { jsonObject ->
                kotlin.runCatching {
                    // Each switch is parsed in its own runCatching, so one bad field is logged
                    // without stopping the other fields. fastjson's getIntValue yields 0 for a
                    // missing key, so a missing field reads as false; for example showReceiveSms 1
                    // gives true and 0 gives false.
                    val showReceiveSms = jsonObject.getIntValue("showReceiveSms")
                    _smsSwitcher.value = showReceiveSms == 1
                }.onFailure {
                    Logger.error(it)
                }

                // These two URLs are set outside runCatching, so an exception here ends the
                // success block before the email switch is read.
                TextConstants.first = jsonObject.getString("userAgreementUrl")
                TextConstants.second = jsonObject.getString("privacyAgreementUrl")
                kotlin.runCatching {
                    val showMailLogin = jsonObject.getIntValue("showMailLogin")
                    _emailLoginSwitcher.value = showMailLogin == 1
                }.onFailure {
                    Logger.error(it)
                }
            }
        }, showLoading = false)
    }

    /**
     * Sends an empty map; the whole list replaces the previous value.
     */
    fun fetchRegionCodeList() {
        launchRequest(requestBlock = {
            getApi().getRegionCode(linkedMapOf())
        }, successFunc = {
            _regionCodeList.value = it
        })
    }

    /**
     * The phone verify code is requested through regionCode with a VerifyCodeReq. Failures are
     * tagged 3 and left to launchRequest to show.
     */
    fun fetchVerifyCode(mobile: String, regionCode: String) {
        launchRequest(requestBlock = {
            getApi().regionCode(
                VerifyCodeReq(
                    mobile,
                    regionCode,
                    blackBox = withContext(Dispatchers.IO) {
                        BlackBoxFetcher(
                            AppContextHolder.context
                                ?: throw RuntimeException("application use illegal, init() first")
                        ).fetch()
                    }
                )
            )
        }, successFunc = {
            _verifyCode.value = it
        }, errorFunc = { code, busiCode, msg ->
            _error.value = ApiResult(code, busiCode, msg, 3)
            true
        })
    }

    /**
     * Any failure, including a missing context caught by checkNotNull, yields an empty string, so
     * login still sends an androidId field.
     */
    internal fun getAndroidId(): String {
        return kotlin.runCatching {
            Settings.System.getString(
                checkNotNull(AppContextHolder.context).contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }.getOrDefault("")
    }

    /**
     * On success the server text goes to the error stream with code -1, so the UI shows it through
     * its error observer.
     */
    fun updateUserEmail(email: String) {
        launchRequest(requestBlock = {
            getApi().updateUserMail(mutableMapOf("mail" to email))
        }, successFunc = {
            _error.value = ApiResult(-1, "", it)
        })
    }

    /**
     * Sends the given text under the key name and reports success the same way as updateUserEmail.
     */
    fun updateUserName(info: String) {
        launchRequest(requestBlock = {
            getApi().updateUserInfo(mutableMapOf("name" to info))
        }, successFunc = {
            _error.value = ApiResult(-1, "", it)
        })
    }
}
