/*
 * Sends one pay request for PayActivity and turns the reply into the activity's next step: a
 * captcha, an error toast, a hand-off to the activity's payment provider, or finishing with
 * success or failure. When a captcha is passed or the provider reports success, the request is
 * started again through PayActivity.startPayRequest, so the flow can repeat. Every callback first
 * returns early if the activity is destroyed or finishing. PayRequestCoroutine wraps the same call
 * as a suspend block that takes a CoroutineScope.
 */
package app.discount.listener

import com.alibaba.fastjson.JSON
import com.talrivex.client.intl.pay.PayActivity
import com.talrivex.client.platform.ApiErrorResponse
import android.widget.Toast
import captcha.CaptchaHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun PayActivity.payRequest(
    orderId: String,
    orderSn: String,
    payParams: Map<String, Any>
) {
    val params = BlackBoxParams.buildOrderParams(this, orderId, orderSn, payParams)
    // Any Throwable from the call becomes an ApiErrorResponse, so the checks below always read
    // busiCode, code, msg and content from one object rather than letting the error escape.
    val result =
        try {
            PayApiProvider.payApi.requestPay(params)
        } catch (e: Throwable) {
            ApiErrorResponse<String>(e)
        }

    // The review check runs before the code check, so a captcha is shown even when code is not 1;
    // a passed captcha resends the same order and params.
    if (CaptchaHelper.isReviewBusiness(result.busiCode)) {
        CaptchaHelper.showCaptcha(this, 6) { flag ->
            if (isDestroyed || isFinishing) {
                return@showCaptcha
            }

            if (flag) {
                PayActivity.startPayRequest(this@payRequest, orderId, orderSn, payParams)
            } else {
                PayActivity.finishWithResult(this@payRequest, false)
            }
        }

        return
    }

    if (result.code != 1) {
        withContext(Dispatchers.Main) {
            // 其他异常
            if (isDestroyed || isFinishing) {
                return@withContext
            }

            Toast.makeText(
                applicationContext, result.msg.ifBlank { "unknown error" },
                Toast.LENGTH_SHORT
            ).show()
            PayActivity.finishWithResult(this@payRequest, false)
        }

        return
    }

    // 第三方支付，跳转第三方，不支持时流程继续
    val handleProvider = paymentProvider
    if (handleProvider != null && handleProvider.isSupported(result.content)) {
        paymentProvider?.payByCode(
            this, intent.extras, result.content
        ) { paySuccess, payParams2 ->
            if (isDestroyed || isFinishing) {
                return@payByCode
            }

            if (paySuccess) {
                PayActivity.startPayRequest(
                    this, orderId, orderSn, payParams2
                )
            } else {
                PayActivity.finishWithResult(this@payRequest, false)
            }
        }

        return
    }

    val origStatus = result.content
    withContext(Dispatchers.Main) {
        if (isDestroyed || isFinishing) {
            return@withContext
        }

        // 2 -- 支付成功
        // 3 -- 支付失败
        val status = try { JSON.parseObject(origStatus)?.getString("status") } catch (e: Exception) { null }

        // For example, content {"status":"2"} finishes with true; content that cannot be parsed,
        // or any other status including a missing one, goes to the provider's checkStatus.
        when (status) {
            "2" -> PayActivity.finishWithResult(
                this@payRequest, true
            )
            "3" -> PayActivity.finishWithResult(
                this@payRequest, false
            )
            else -> paymentProvider?.checkStatus(origStatus) { success ->
                PayActivity.finishWithResult(this@payRequest, success)
            }
        }

    }
}

/**
 * The pay request as the block that PayActivity.startPayRequest launches: [payRequest] with the
 * order and the extra pay parameters.
 */
class PayRequestCoroutine(
    private val activity: PayActivity,
    private val orderId: String,
    private val orderType: String,
    private val payExtra: Map<*, *>?,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // A null payExtra becomes an empty map, and orderType is passed in the orderSn position.
        activity.payRequest(orderId, orderType, (payExtra ?: emptyMap<String, Any>()) as Map<String, Any>)
    }
}
