/*
 * Pays through Stripe's PaymentSheet: launchPayment sets up the Stripe configuration and builds
 * the sheet with SheetResultCallback, and checkStatus then parses the client secret and customer
 * ids from JSON and presents the sheet for that payment intent. Results come back in
 * SheetResultCallback, which logs under the "pay" tag and reports to the listener stored by
 * checkStatus. Canceled and failed results are also passed to ServiceFallback as a
 * PayRecordException.
 */
package paymethod

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

import appcontext.AppContextHolder
import app.service.ServiceFallback
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PayRecordException
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.alibaba.fastjson.JSON
import app.net.Logger
import payment.provider.PaymentProvider2

class StripePaymentSheetChannel:PaymentProvider2 {
    var resultListener: ((Boolean) -> Unit)? = null
    var paymentMethod: PaymentMethod? = null
    /**
     * Assigned only in launchPayment, so checkStatus before launchPayment throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentSheet:PaymentSheet

    override fun launchPayment(activity: FragmentActivity, extras: Bundle?, payment: PaymentMethod) {
        paymentMethod = payment
        val context= AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        PaymentConfiguration.init(context,payment.clientConfig?.publishKey?:"")
        paymentSheet=PaymentSheet(activity,SheetResultCallback())
    }

    override fun checkStatus(clientResultJason: String?, callBack: ((Boolean) -> Unit)?) {
        resultListener=callBack
         val jsonData = JSON.parseObject(clientResultJason)
         // A missing clientSecret reports false and returns without presenting the sheet.
         val clientSecret = jsonData.getString("clientSecret") ?: run {
            callBack!!.invoke(false)
            null
        } ?: return
        val thirdUserNo = jsonData.getString("thirdUserNo")
        val thirdUserKey = jsonData.getString("thirdUserKey")
        // Delayed payment methods are allowed only when the config flag is exactly true; null
        // counts as false.
        paymentSheet.presentWithPaymentIntent(
            clientSecret, PaymentSheet.Configuration(
                merchantDisplayName = paymentMethod?.clientConfig?.merchantDisplayName ?: "Example Store",
                customer = if (paymentMethod?.usedFlag == true) {
                    // A customer is attached only when usedFlag is true, and then both thirdUserNo
                    // and thirdUserKey must be in the JSON or the non-null assertions throw;
                    // otherwise the sheet opens with no customer.
                    PaymentSheet.CustomerConfiguration(
                        thirdUserNo!!,
                        thirdUserKey!!
                    )
                } else {
                    null
                },
                allowsDelayedPaymentMethods = paymentMethod?.clientConfig?.allowsDelayedPaymentMethods == true
            )
        )

    }

    override fun isSupported(countryCode: String?): Boolean {
        return false
    }

    inner  class SheetResultCallback : PaymentSheetResultCallback{
        override fun onPaymentSheetResult(paymentResult: PaymentSheetResult) {
            when(paymentResult){
                is PaymentSheetResult.Completed->{
                    val logger = Logger.instance
                    logger.tag("pay")
                    logger.log("Stripe Pay Completed")
                    resultListener?.invoke(true)
                }
                is PaymentSheetResult.Canceled->{ val logger = Logger.instance
                    logger.tag("pay")
                    logger.log("Stripe Pay Canceled")
                    resultListener?.invoke(false)
                    // A cancel has no SDK error, so a new RuntimeException serves as the cause.
                    ServiceFallback.invokeFallback(PayRecordException("Canceled",RuntimeException()))}
                is PaymentSheetResult.Failed->{
                    val logger = Logger.instance
                    logger.tag("pay")
                    logger.log("Stripe Pay Error: ${paymentResult.error}")
                    resultListener?.invoke(false)
                    // A failure passes the SDK's own error as the cause, so the fallback sees the
                    // real reason.
                    ServiceFallback.invokeFallback(PayRecordException("Failed",paymentResult.error))
                }
            }
        }
    }
}
