/*
 * Loads the list of payment channels and binds or unbinds one payment method, publishing results
 * through LiveData and EventBus. fetchPaymentList fills paymentListResult and, when the response
 * names a selected channel, checkedPayment; setPaymentList and updatePayment set the same LiveData
 * without a request. doNetsBind first initializes the Nets SDK and waits for a registration
 * callback, then hands the resulting map to doPaymentBind. Bind and unbind send their request
 * through service, update the given PaymentMethod in place from the response text, and post a
 * PaymentSelectEvent carrying that same object.
 */
package com.talrivex.client.intl.pay

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import app.config.PaymentChannelMatcher
import app.discount.listener.BlackBoxParams
import app.discount.listener.ErrorToast
import app.discount.listener.PayApi
import app.discount.listener.PaymentSelectEvent
import app.nets.MapResultResumer
import app.nets.NetsSdkManager
import app.nets.RegistrationCallback
import app.risk.captcha.DeviceIdHolder
import cn.shuzilm.core.Main
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.platform.PlatformViewModel
import com.quamera.nofsdk.request.Registration
import deviceid.QueryIdCallback
import app.net.Logger
import network.ApiServiceFactory
import storage.CardMethodRepository
import org.greenrobot.eventbus.EventBus
import app.dialog2.launchRequest
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class PaymentSelectModel : PlatformViewModel() {

    /**
     * Created once per view model instance and shared by the bind, unbind and list requests.
     */
    val service: PayApi = ApiServiceFactory.createService(PayApi::class.java) as PayApi

    /**
     * Written with .value (setValue), so writers such as setPaymentList must run on the main
     * thread.
     */
    val _paymentListResult = MutableLiveData<PaymentListBean>()
    val paymentListResult: LiveData<PaymentListBean> = _paymentListResult
    
    val _checkedPayment = MutableLiveData<PaymentMethod>()

    /**
     * 获取当前选中的支付方式
     */
    val checkedPayment: LiveData<PaymentMethod> = _checkedPayment

    /**
     * The loading indicator is shown first and dismissed here only when SDK initialization fails
     * or registration yields an empty map; on success it is left showing while doPaymentBind runs.
     */
    fun doNetsBind(payment: PaymentMethod) {
        viewModelScope.launch(Dispatchers.Main) {
            var success = false
            postShowLoading()
            // Initialize Nets SDK, then perform Registration
            val netsSdkManager = NetsSdkManager
            // A false return skips registration entirely, so success stays false and loading is
            // dismissed.
            if (netsSdkManager.initialize(AppContextHolder.requireApplication(), false)) {
                val mid = netsSdkManager.merchantId
                val app = AppContextHolder.requireApplication()
                val muid = CardMethodRepository.getInstance(app).getString("pk_user_id")

                // Registration reports its result through a callback; suspend until it resumes.
                val paramResult = suspendCoroutine<Map<String, Any?>> { cont ->
                    val resumer = MapResultResumer(cont)
                    val registration = Registration(mid, muid)
                    // If invoke throws, the continuation is still resumed with an empty map so the
                    // coroutine does not stay suspended; the toast is posted to the main looper.
                    try {
                        Logger.tag("NOF_SDK")
                        Logger.d("Registration start mid=" + mid + " muid=" + muid)
                        registration.invoke(RegistrationCallback(resumer))
                    } catch (e: Exception) {
                        Logger.tag("NOF_SDK")
                        Logger.e(e)
                        Handler(Looper.getMainLooper()).post(ErrorToast("Registration error", 0))
                        resumer.invoke(false, emptyMap())
                    }
                }
                // Registration successful, perform standard bind flow
                if (paramResult != null && !paramResult.isEmpty()) {
                    doPaymentBind(payment, paramResult)
                    success = true
                }
            }
            if (!success) {
                postDismissLoading()
            }
       }
    }

    /**
     * 根据绑定结果更新支付方式信息
     */
    private fun inflateBindInfo(bindResultStr:String,payment: PaymentMethod) {
        // Mutates payment in place, so anyone holding the same object sees the change. For channel
        // 31, channelName, expireStr and expireTime come from the response JSON, with missing keys
        // becoming empty strings; channels 31 and 8 are both marked enabled with 1. Other channels
        // are left untouched.
        if (PaymentChannelMatcher.isChannel31(payment)) {
            val bindResult = JSON.parseObject(bindResultStr)
            val expireStr = bindResult.getString("expireStr")?:""
            val expireTime = bindResult.getString("expireTime")?:""
            payment.apply {
                channelName = bindResult.getString("channelName")?:""
                this.expireStr = expireStr
                this.expireTime = expireTime
                userEnableFlag=1
            }
        }
        if (PaymentChannelMatcher.isChannel8(payment)) {
            payment.apply {
                userEnableFlag=1
            }
        }
    }
    /**
     * Reverse of inflateBindInfo: channel 31 takes channelName from the response and clears both
     * expiry fields, and channels 31 and 8 get userEnableFlag 0.
     */
    private fun inflateUnBindInfo(unbindResultStr:String,payment: PaymentMethod) {
        if (PaymentChannelMatcher.isChannel31(payment)) {
            val bindResult = JSON.parseObject(unbindResultStr)

            payment.apply {
                channelName=bindResult.getString("channelName")?:""
                expireTime=""
                expireStr=""
                userEnableFlag=0
            }
        }
        if (PaymentChannelMatcher.isChannel8(payment)) {
            payment.apply {
                userEnableFlag=0
            }
        }
    }

    /**
     * extraParams is null for a plain bind and holds the Nets registration map when called from
     * doNetsBind; it is merged by BlackBoxParams with the payment into the request body.
     */
    fun doPaymentBind(payment: PaymentMethod,extraParams: Map<String, Any?>? = null) {
        launchRequest<String>(
            requestBlock = {
                val map = BlackBoxParams.buildDefaultBlackBoxParams(
                    AppContextHolder.requireApplication(),
                    payment,
                    extraParams
                )
                service.setupExpress(map)
            },
            successFunc = { data ->
                inflateBindInfo(data,payment)
                val paymentSelectEvent = PaymentSelectEvent().apply {
                    this.payment = payment
                }
                EventBus.getDefault().post(paymentSelectEvent)
            },
            errorFunc = { code, m, _ ->
                true
            }
        )
    }

    /**
     * 解绑支付方式
     */
    fun doPaymentUnBind(payment: PaymentMethod, extraParams: Map<String, Any?>?=null) {
        // Same flow as doPaymentBind but calls cancelExpressSetup and clears the bind fields on
        // success.
        launchRequest<String>(
            requestBlock = {
                val map = BlackBoxParams.buildDefaultBlackBoxParams(
                    AppContextHolder.requireApplication(),
                    payment,
                    extraParams
                )
                service.cancelExpressSetup(map)
            },
            successFunc = { data ->
                inflateUnBindInfo(data,payment)
                val paymentSelectEvent = PaymentSelectEvent().apply {
                    this.payment = payment
                }
                EventBus.getDefault().post(paymentSelectEvent)
            },
            errorFunc = { code, m, _ ->
                true
            }
        )
    }

    /**
     * 获取支付方式列表
     */
    fun fetchPaymentList(params: HashMap<String, Any?>, availablePayChannelList: List<Int>? = null) {
        // The caller's params map is modified: ableChannelIds (possibly null) and did are added
        // before the request is sent.
        launchRequest<PaymentListBean>(
            requestBlock = {
                params.put("ableChannelIds", availablePayChannelList)

                //获取did
                val context = AppContextHolder.requireApplication()
                val did = DeviceIdHolder.token
                if (TextUtils.isEmpty(did) || "000000000000000000000000000000000000".equals(
                        did
                    )
                ) {
                    // Any exception from the device ID query is printed and swallowed, so the
                    // channel list request still goes out.
                    try {
                        Main.getQueryID(
                            context,
                            "YOUR_CHANNEL",
                            "",
                            1,
                            QueryIdCallback(null) //用于接收设备ID回调
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                params.put("did", DeviceIdHolder.token)
                service.fetchPayChannels(params)
            },
            successFunc = { data ->
                _paymentListResult.value = data
                data.selectedChannel?.let {
                    // When the response has no selected channel, the previous selection in
                    // checkedPayment is kept.
                    _checkedPayment.value = it
                }
            },
            errorFunc = { httpCode, errorMsg, code ->
                true
            }
        )
    }

    /**
     * Builds the list locally instead of fetching it; a null checkedPayment publishes the list but
     * leaves the current selection unchanged.
     */
    fun setPaymentList(usedPaymentList: ArrayList<PaymentMethod>?, otherPaymentList: ArrayList<PaymentMethod>?, checkedPayment: PaymentMethod?) {
        val bean = PaymentListBean()
        bean.otherChannels = otherPaymentList
        bean.selectedChannel = checkedPayment
        bean.usedChannels = usedPaymentList
        _paymentListResult.value = bean
        if (checkedPayment != null) {
            _checkedPayment.value = checkedPayment
        }
    }

    /**
     * A null payment is ignored, keeping the current selection.
     */
    fun updatePayment(payment: PaymentMethod?) {
        if (payment != null) {
            _checkedPayment.value = payment
        }
    }
}
