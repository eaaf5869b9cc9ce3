/*
 * Runs the member voucher checkout: it previews an order, loads the payment channels once, and
 * creates the order. voucherOrderPreview sends the proposal, the chosen vouchers and the current
 * shop's deptId. Only while paymentList is still null, it also requests channels priced with the
 * preview's discountPrice, caches them and publishes the selected channel through paymentMethod.
 * createVoucherOrder collects a risk black box, an optional SDK device id, the device token and
 * the last location before it submits, then publishes the returned orderId through createResult.
 */
package com.talrivex.client.intl.voucher.member

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import checkout.state.CheckoutStore
import app.dialog2.RequestHelper
import app.location.LocationHelper
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.platform.PlatformViewModel
import deviceid.QueryIdCallback
import network.ApiServiceFactory
import com.alibaba.fastjson.JSON
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import appcontext.AppContextHolder
import api.VoucherApi

class MemberCheckoutViewModel : PlatformViewModel() {
    private val _previewResult = MutableLiveData<PurchaseVoucherConfigBean>()
    val previewResult: LiveData<PurchaseVoucherConfigBean> get() = _previewResult

    private val _createResult = MutableLiveData<String>()
    val createResult: LiveData<String> get() = _createResult

    val service: VoucherApi =
        ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi

    /**
     * Both requests run inside one launchRequest block, so previewResult is set only after the
     * channel step has finished. A null ableChannelIds is sent unchanged in the channel request.
     */
    fun voucherOrderPreview(
        proposalNo: String?,
        voucherList: ArrayList<PurchaseVoucherBean>,
        ableChannelIds: List<Int>? = null,
    ) {
        RequestHelper.launchRequest(this, {
            val shop = CheckoutStore.instance.shop
            val result = service.previewOrder(
                mutableMapOf(
                    "proposalNo" to proposalNo,
                    "selectedVoucherList" to voucherList,
                    "deptId" to shop?.deptId,
                )
            )

            // Once channels are cached, later previews return here, so the channel list keeps the
            // amount from the first successful load even if the vouchers change.
            if (paymentList != null) return@launchRequest result
            // Payment channels are only loaded once per checkout
            val apiResponse = RequestHelper.awaitApiResponse {
                val shop = CheckoutStore.instance.shop
                val context = AppContextHolder.application
                val did = DeviceIdHolder.token
                // When the token is empty or equals the constant compared here, a query-ID call is
                // made first. Any exception from it is only printed, so the channel request is
                // still sent.
                if (TextUtils.isEmpty(did) || "000000000000000000000000000000000000" == did) {
                    try {
                        cn.shuzilm.core.Main.getQueryID(
                            context,
                            "CHANNEL_PLACEHOLDER",
                            "",
                            1,
                            QueryIdCallback(null)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // did is read after that attempt. amount is null when the preview's content is
                // null.
                service.fetchChannels(
                    mutableMapOf(
                        "deptId" to shop?.deptId,
                        "orderCategory" to "2",
                        "ableChannelIds" to ableChannelIds,
                        "did" to DeviceIdHolder.token,
                        "amount" to result.content?.discountPrice,
                    )
                )
            }
            // A null content leaves paymentList null, so the next preview fetches the channels
            // again.
            apiResponse.content?.let { paymentList = it }
            // postValue is used because this runs inside the request block, and postValue can be
            // called from any thread.
            paymentList?.selectedChannel?.let { _paymentMethod.postValue(it) }
            result
        }, {
            _previewResult.value = it
        })
    }

    fun createVoucherOrder(
        proposalNo: String?,
        voucherList: ArrayList<PurchaseVoucherBean>
    ) {
        RequestHelper.launchRequest(this, {
            val context = AppContextHolder.application

            // The black box is fetched on the io dispatcher. A null application throws here,
            // before the order request is built.
            val blackBox: String = CoroutineLauncher.withDispatcher(AppDispatchers.io, BlackBoxFetcher(
                context ?: throw RuntimeException("application use illegal, init() first")
            ))

            var sjDeviceId = ""
            // If the SDK is not enabled, or it returns a null id, shuMeiDid is sent as an empty
            // string.
            if (SdkState.isEnabled()) {
                val shuMeiDeviceId: String? = SmAntiFraud.getDeviceId()
                Logger.log("shumei deviceId = $shuMeiDeviceId")
                sjDeviceId = shuMeiDeviceId ?: ""
            } else {
                Logger.warn("warn:please init sdk first")
            }

            val jeDeviceId = DeviceIdHolder.token
            // This is the same token check as in the preview. did below reads the token again
            // after the attempt.
            if (TextUtils.isEmpty(jeDeviceId) || "000000000000000000000000000000000000" == jeDeviceId) {
                try {
                    cn.shuzilm.core.Main.getQueryID(
                        context,
                        "CHANNEL_PLACEHOLDER",
                        "",
                        1,
                        QueryIdCallback(null)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // deptId is null when no shop is set. Coordinates are sent as text taken from the last
            // known location.
            val shop = CheckoutStore.instance.shop
            service.createOrder(
                mutableMapOf(
                    "proposalNo" to proposalNo,
                    "voucherList" to voucherList,
                    "blackBox" to blackBox,
                    "shuMeiDid" to sjDeviceId,
                    "did" to DeviceIdHolder.token,
                    "longitude" to LocationHelper.lastLocation.longitude.toString(),
                    "latitude" to LocationHelper.lastLocation.latitude.toString(),
                    "deptId" to shop?.deptId,
                )
            )
        }, {
            // The success value is parsed as JSON text and only orderId is posted. If that key is
            // missing, the posted value is null.
            _createResult.value = JSON.parseObject(it).getString("orderId")
        })
    }

    /**
     * Shared by every preview: null means the channels are not loaded yet, and any non-null value
     * stops further channel requests.
     */
    var paymentList: PaymentListBean? = null
    val _paymentMethod = MutableLiveData<PaymentMethod>()
    val paymentMethod: LiveData<PaymentMethod> get() = _paymentMethod
}
