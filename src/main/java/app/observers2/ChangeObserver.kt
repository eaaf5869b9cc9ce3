/*
 * Routes each observed change to one handler, chosen by the index fixed at construction, and casts
 * both the held target and the incoming value to the types that handler expects. Indices 0 to 3
 * build a new delegate observer on every change and pass the value on. Index 4 builds a splash ad
 * view, index 5 shows a text message, and 6 and every other index hand the value to payment
 * activity hooks. A target or value of the wrong type fails with a ClassCastException at the cast,
 * not when the observer is constructed.
 */
package app.observers2

import com.talrivex.client.intl.preview.PreviewCreateResultObserver
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.mine.bean.NewMessageBean
import com.talrivex.client.intl.mine.event.MainTabRedHotEvent
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.CreateResultBean
import com.talrivex.client.intl.productdetail.PackageDetailObserver
import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.talrivex.client.intl.splash.SplashAdScreen
import com.talrivex.client.intl.splash.objs.SplashAdObj
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.view.AddPaymentMethodActivity
import app.account.MineTabFragment
import app.account.MineMessageObserver
import app.home.DispatchClickListener
import combo.ComboSelection
import app.dialog2.PlatformAlertDialogBuilder
import app.dialog2.PlatformAlertDialog
import app.dialog2.BaseBindingFragment
import app.dialog2.NoOpViewAction
import events.EventHub
import image.ImageLoader
import orderpay.PayResultCallback
import payment.PaymentHelper
import productdetail.PackageCloseAction
import productdetail.PackageDetailAction
import productdetail.PackageImageBannerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import timer.SplashCountDownTimer

/**
 * Shared observer that runs the body selected by [caseIndex] against [target].
 */
class ChangeObserver(val target: Any, val caseIndex: Int) : Observer<Any> {
    /**
     * Keeps no state between calls; whatever persists is written into fields of the target itself.
     */
    override fun onChanged(t: Any?) {
        when (caseIndex) {
            // Only this branch and 3, 6 and the else branch accept a null value; branches 4 and 5
            // cast to non-null types, so a null value throws there.
            0 -> SelectStoreObserver(target as MenuTabFragment).onChanged(t as Int?)
            1 -> MineMessageObserver(target).onChanged(t)
            2 -> PreviewCreateResultObserver(target, 2).onChanged(t)
            3 -> PackageDetailObserver(target as ProductPackageDetailActivity).onChanged(t as PackageDetailBean?)
            4 -> {
                val screen = target as SplashAdScreen
                val ad = t as SplashAdObj
                val picUrl = ad.picUrl
                // An empty picture URL dismisses the screen with false at once, and no views or
                // timer are created.
                if (picUrl.length > 0) {
                    // The image fills the screen because -1 is MATCH_PARENT on both axes. It is
                    // added before the skip button, so the FrameLayout draws the button on top of
                    // it.
                    val imageView = ImageView(screen.context)
                    screen.imageView = imageView
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    screen.addView(screen.imageView, FrameLayout.LayoutParams(-1, -1))
                    val context = screen.context
                    val skipView = TextView(context)
                    screen.skipView = skipView
                    skipView.text = screen.skipText
                    // Unit 1 is COMPLEX_UNIT_SP, so this sets 16sp; color -1 is opaque white.
                    screen.skipView?.setTextSize(1, 16.0f)
                    screen.skipView?.setTextColor(-1)
                    // Converts dp to pixels with rounding. At density 3.0, 10 × 3 + 0.5 = 30.5
                    // gives 30 px horizontally, and 4 × 3 + 0.5 = 12.5 gives 12 px vertically.
                    val horizontalPadding = (Resources.getSystem().displayMetrics.density * 10.0f + 0.5f).toInt()
                    val verticalPadding = (Resources.getSystem().displayMetrics.density * 4.0f + 0.5f).toInt()
                    screen.skipView?.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    screen.skipView?.setBackgroundResource(R.drawable.splash_sh_btnskip)
                    screen.skipView?.setOnClickListener(DispatchClickListener(screen, 4))
                    // -2 is WRAP_CONTENT, so the button is sized by its text and padding.
                    val params = FrameLayout.LayoutParams(-2, -2)
                    val system = Resources.getSystem()
                    // Place the skip button just below the status bar
                    params.topMargin = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")) +
                        (Resources.getSystem().displayMetrics.density * 4.0f + 0.5f).toInt()
                    params.rightMargin = (Resources.getSystem().displayMetrics.density * 12.0f + 0.5f).toInt()
                    // Gravity 5 is Gravity.RIGHT, so the 12dp right margin is measured from the
                    // right edge.
                    params.gravity = 5
                    screen.addView(screen.skipView, params)
                    // The timer gets 4 × 1000 = 4000 ms, starts only after both views are
                    // attached, and is stored on the screen.
                    val countDownTimer = SplashCountDownTimer(screen, 4 * 1000L)
                    screen.countDownTimer = countDownTimer
                    countDownTimer.start()
                    // Reads the image view back from the screen's field, and loads the picture
                    // only if that field is non-null.
                    val image = screen.imageView
                    if (image != null) {
                        ImageLoader.load(image, screen.context, picUrl, 0, 12)
                    }
                } else {
                    screen.dismiss(false)
                }
            }
            5 -> {
                val fragment = target as BaseBindingFragment<*>
                val message = t as String
                if (message.length > 0) {
                    // The split is at 20 characters: a 19-character message is toasted, while a
                    // 20-character one opens the dialog.
                    if (message.length != 0) {
                        // Short messages are toasted, longer ones shown in an alert
                        if (message.length < 20) {
                            Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
                        } else {
                            // The dialog has an empty title, cannot be cancelled, and has a single
                            // OK button whose action does nothing. It is shown through the
                            // fragment's child fragment manager under a fixed tag.
                            val builder = PlatformAlertDialogBuilder()
                            builder.title = ""
                            builder.message = message
                            builder.cancelable = false
                            builder.addButton("OK", 0, NoOpViewAction.INSTANCE)
                            val childFragmentManager = fragment.childFragmentManager
                            builder.show(childFragmentManager, "platform_fragment_alert")
                        }
                    }
                }
            }
            6 -> {
                PaymentSheetActivity.x(target as PaymentSheetActivity, t as PaymentSelection?)
            }
            else -> {
                // Catches every index that is not 0 to 6, including negative ones.
                AddPaymentMethodActivity.l(target as AddPaymentMethodActivity, t as Result<*>?)
            }
        }
    }
}
