/*
 * Pays with GrabPay through Stripe's PaymentLauncher in two steps that must run in order:
 * launchPayment sets up the Stripe configuration with the publishable key and creates a launcher
 * tied to the activity, then checkStatus reads the client secret from a JSON string and confirms
 * the payment intent with GrabPay params. The outcome arrives later in ResultCallback, which
 * reports true or false through the listener that checkStatus stored.
 */
package paymethod

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

import appcontext.AppContextHolder
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.alibaba.fastjson.JSON
import app.net.Logger
import payment.provider.PaymentProvider2

class StripeGrabPayChannel:PaymentProvider2 {
    var resultListener: ((Boolean) -> Unit)? = null
    var launcher:PaymentLauncher?=null
    var paymentMethod: PaymentMethod? = null
    override fun launchPayment(activity: FragmentActivity, extras: Bundle?, payment: PaymentMethod) {
        paymentMethod = payment
        // Throws if the application holder has not been set, so the channel cannot be launched
        // before app setup.
        val context= AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        PaymentConfiguration.init(context,payment.clientConfig?.publishKey?:"")
        // The launcher is kept for checkStatus; if launchPayment was never called it stays null
        // and the safe call below confirms nothing.
        launcher=PaymentLauncher.create(activity,payment.clientConfig?.publishKey?:"",null,ResultCallback())
    }

    override fun checkStatus(clientResultJason: String?, callBack: ((Boolean) -> Unit)?) {
        resultListener=callBack
         val jsonData = JSON.parseObject(clientResultJason)
         // Without a clientSecret the callback gets false at once; run yields null so the elvis
         // return stops before any confirm.
         val clientSecret = jsonData.getString("clientSecret") ?: run {
            callBack!!.invoke(false)
            null
        } ?: return
        jsonData.getString("thirdUserNo")
        jsonData.getString("thirdUserKey")


        // The billing name falls back to "Example Store" when the config has no merchant display
        // name.
        val billingDetails=com.stripe.android.model.PaymentMethod.BillingDetails(name = paymentMethod?.clientConfig?.merchantDisplayName ?: "Example Store")
        val psMethod=PaymentMethodCreateParams.createGrabPay(billingDetails)
        val params=ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
            psMethod, clientSecret,
        )
        launcher?.confirm(params)

    }

    override fun isSupported(countryCode: String?): Boolean {
        return false
    }
    inner class ResultCallback : PaymentLauncher.PaymentResultCallback{
        override fun onPaymentResult(paymentResult: PaymentResult) {
            val logger = Logger.instance
            logger.tag("test")
            logger.log(paymentResult.toString())
            // Only Completed maps to true; Canceled and Failed both report false to the same
            // listener.
            when(paymentResult){
                is PaymentResult.Completed->{
                    print("Completed")
                    resultListener?.invoke(true)
                }
                is PaymentResult.Canceled->{ resultListener?.invoke(false)
                    print("Canceled")}
                is PaymentResult.Failed->{
                    resultListener?.invoke(false)

                }
            }


        }

    }
}
