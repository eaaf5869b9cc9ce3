/*
 * Picks a payment provider for the PaymentMethod passed in the launch intent, then has it launch
 * the payment and run a pre-pay step. A successful pre-pay starts the order pay request in a
 * coroutine. A failed one finishes the activity and reports false through
 * PaymentNavigator.onSelectCallback, which onDestroy clears. On first use, onCreate also registers
 * app-wide activity callbacks, guarded by a shared flag, and shows a looping loading animation as
 * the only content.
 */
package com.talrivex.client.intl.pay

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import appcontext.AppContextHolder
import payment.Card2c2pStrategy
import channel.Channel36PaymentHandler
import com.airbnb.lottie.LottieAnimationView
import com.talrivex.client.intl.common.pay.PaymentMethod
import app.config.PaymentChannelMatcher
import app.config.PaymentNavigator
import coroutine.AppCoroutineScope
import coroutines.CoroutineLauncher
import gateway.Channel37PaymentHandler
import payment3.ActivityLifecycleRegistry
import payment3.PaymentActivityCallbacks
import app.discount.listener.PayRequestCoroutine
import paymethod.StripeGrabPayChannel
import paymethod.StripePaymentSheetChannel
import paymethod.GooglePayMethod
import paymethod.NoOpPaymentMethod
import app.nets.PaymentServiceImpl
import app.dialog3.PayLahPaymentHandler
import payment2.PayNowStrategy
import payment.provider.PaymentProvider2
import app.pay.razer.RazerCardPayHandler
import app.pay.razer2.RazerGooglePayStrategy
import app.payment.strategy.Google2c2pPaymentStrategy
import app.payment.wechat.WechatPaymentStrategy

class PayActivity : AppCompatActivity() {

    /**
     * Read from the intent extra "paymentMethod"; when it is absent, onCreate finishes at once
     * without choosing a provider.
     */
    @JvmField
    var paymentMethod: PaymentMethod? = null
    /**
     * Chosen once in onCreate; NoOpPaymentMethod when no channel rule matches.
     */
    @JvmField
    var paymentProvider: PaymentProvider2? = null

    companion object {

        /**
         * finish() only schedules destruction, so onDestroy has not yet cleared the callback when
         * it is invoked right after.
         */
        @JvmStatic
        fun finishWithResult(context: PayActivity, success: Boolean) {
            context.finish()
            PaymentNavigator.onSelectCallback?.invoke(success)
        }

        /**
         * Hands the activity, order id and type, and the extras returned by prePay to
         * PayRequestCoroutine, launched in AppCoroutineScope.
         */
        @JvmStatic
        fun startPayRequest(context: PayActivity, orderId: String, orderType: String, payExtra: Map<*, *>?
        ) {
            // context and start stay at their defaults (mask 3)
            CoroutineLauncher.launch(
                AppCoroutineScope,
                null,
                null,
                PayRequestCoroutine(
                  context,
                  orderId,
                  orderType,
                  payExtra,
                  null
                ),
                3
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView: View = window.getDecorView()
        decorView.setSystemUiVisibility(5895)
        // An extra of another type throws ClassCastException here; a missing one yields null.
        paymentMethod = this.getIntent().getSerializableExtra("paymentMethod") as PaymentMethod?
        if (paymentMethod == null) {
            // No callback is invoked on this path, so the caller gets no result.
            finish()
            return
        } else {
            // The first matching rule wins. Most rules need channelParentId, channelId and
            // channelSceneId to all equal the given ids. For example, "2"/"5"/"5" gives
            // GooglePayMethod. "2"/"5"/"4" matches no literal rule, so it falls through to
            // NoOpPaymentMethod unless one of the PaymentChannelMatcher checks accepts it. Three
            // different conditions lead to RazerCardPayHandler.
            this.paymentProvider = (if ("32" == paymentMethod!!.channelParentId && "34" == paymentMethod!!.channelId && "34" == paymentMethod!!.channelSceneId) Google2c2pPaymentStrategy() else (if ("32" == paymentMethod!!.channelParentId && "33" == paymentMethod!!.channelId && "33" == paymentMethod!!.channelSceneId) Card2c2pStrategy() else (if ("32" == paymentMethod!!.channelParentId && "36" == paymentMethod!!.channelId && "36" == paymentMethod!!.channelSceneId) Channel36PaymentHandler() else (if ("32" == paymentMethod!!.channelParentId && "37" == paymentMethod!!.channelId && "37" == paymentMethod!!.channelSceneId) Channel37PaymentHandler() else (if ("32" == paymentMethod!!.channelParentId && "38" == paymentMethod!!.channelId && "38" == paymentMethod!!.channelSceneId) WechatPaymentStrategy() else (if ("2" == paymentMethod!!.channelParentId && "4" == paymentMethod!!.channelId && "4" == paymentMethod!!.channelSceneId) StripeGrabPayChannel() else (if ("2" == paymentMethod!!.channelParentId && "7" == paymentMethod!!.channelId && "7" == paymentMethod!!.channelSceneId) PayNowStrategy() else (if ("2" == paymentMethod!!.channelParentId && "5" == paymentMethod!!.channelId && "5" == paymentMethod!!.channelSceneId) GooglePayMethod() else (if (PaymentChannelMatcher.isChannel8(paymentMethod!!)) PayLahPaymentHandler() else (if ("12" == paymentMethod!!.channelParentId && "13" == paymentMethod!!.channelId && "13" == paymentMethod!!.channelSceneId || PaymentChannelMatcher.isChannel17(paymentMethod!!) || "12" == paymentMethod!!.channelParentId && "16" == paymentMethod!!.channelId && "16" == paymentMethod!!.channelSceneId) RazerCardPayHandler() else (if ("12" == paymentMethod!!.channelParentId && "14" == paymentMethod!!.channelId && "14" == paymentMethod!!.channelSceneId) RazerGooglePayStrategy() else (if (PaymentChannelMatcher.isChannel31(paymentMethod!!)) PaymentServiceImpl() else (if ("2" == paymentMethod!!.channelParentId && "3" == paymentMethod!!.channelId && "3" == paymentMethod!!.channelSceneId) StripePaymentSheetChannel() else NoOpPaymentMethod())))))))))))))
            // launchPayment always runs before prePay and receives the same intent extras.
            this.paymentProvider!!.launchPayment(this, getIntent().getExtras(), paymentMethod!!)
            if (this.paymentProvider != null) {
                this.paymentProvider!!.prePay(
                  this,
                  getIntent().getExtras(),
                  paymentMethod!!
                ) { success, payExtra ->
                    if (!isDestroyed()) {
                        // A result that arrives after the activity is finishing or destroyed is
                        // dropped, and onSelectCallback is not invoked.
                        if (!isFinishing()) {
                            if (success) {
                                // The intent must carry "orderId" and "orderType"; a missing one
                                // throws NullPointerException inside the callback.
                                startPayRequest(
                                  this@PayActivity,
                                  getIntent().getStringExtra("orderId")!!,
                                  getIntent().getStringExtra("orderType")!!,
                                  payExtra
                                )
                            } else {
                                finishWithResult(
                                  this@PayActivity,
                                  false
                                )
                            }
                        }
                    }
                }
            }
            // the activity callbacks are registered only once
            if (!ActivityLifecycleRegistry.registered) {
                // The flag is set before the application lookup. If AppContextHolder.application
                // is null, the RuntimeException propagates out of onCreate.
                ActivityLifecycleRegistry.registered = true
                val application: Application = AppContextHolder.application
                    ?: throw RuntimeException("application use illegal, init() first")
                application.registerActivityLifecycleCallbacks(PaymentActivityCallbacks())
            }
            var loadingView: LottieAnimationView? = null
            try {
                val animationView = LottieAnimationView(this@PayActivity)
                // Converts 90 dp to pixels, and the +0.5 before truncation rounds to nearest. At
                // density 2.625, 236.25 + 0.5 gives 236 px, and at density 2.0 it gives 180 px.
                val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                  (
                    (
                      android.content.res.Resources.getSystem()
                        .getDisplayMetrics()
                        .density * 90.0f
                      ) + 0.5f
                    ).toInt(),
                  (
                    (
                      Resources.getSystem()
                        .getDisplayMetrics()
                        .density * 90.0f
                      ) + 0.5f
                    ).toInt()
                )
                layoutParams.gravity = 17
                animationView.setLayoutParams(layoutParams)
                // A repeat count of -1 makes Lottie loop the animation indefinitely.
                animationView.setRepeatCount(-1)
                // The animation is loaded from the app's assets by this file name.
                animationView.setAnimation("talrivex_loading_anim.json")
                animationView.playAnimation()
                loadingView = animationView
            } catch (e: Exception) {
                // the loading animation is optional
            }

            // If building the view threw, no content view is set and the window stays empty while
            // payment proceeds.
            if (loadingView != null) {
                setContentView(loadingView)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // After this, any later finishWithResult, for example from the pay request coroutine,
        // finds no callback and only finishes.
        PaymentNavigator.onSelectCallback = null
    }
}
