/*
 * Routes one LiveData change to a reaction chosen by the integer kind. onChanged casts the owner
 * and the value to the types that kind expects. It then forwards them to a dedicated observer
 * (shop or pay-now result), calls a setter on the owner, or shows a message. Kinds other than 0,
 * 2, 3 and 4 all fall to the card-data-collection branch.
 */
package app.observers2

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.dialog2.PlatformAlertDialog
import app.dialog2.NoOpViewClickLambda
import app.dialog2.PlatformAlertDialogBuilder
import app.menu.dialog.MenuDialogManager
import app.text.MainThread
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowResultObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.model.PayResultData
import com.talrivex.client.platform.PlatformActivity
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment
import app.net.Logger
import order.coupon.LaunchMainRouteAction
import order.coupon.OrderListCouponFragment

// Shared observer; `kind` selects which owner type and reaction applies.
class MenuObserver(
	val `owner`: Any,
	val kind: Int
) : Observer<Any?> {
    /**
     * No cast is checked against kind, so an owner or value of the wrong type throws at runtime.
     */
    override fun onChanged(it: Any?) {
      when (kind) {
        0 -> MenuShopObserver(`owner` as MenuTabFragment).onChanged(it as ShopBean?)
        // The value must be a non-null Boolean, because casting null to Boolean throws.
        2 -> {
          (`owner` as OrderListCouponFragment).setEmptyData(it as Boolean)
        }
        3 -> PayNowResultObserver(`owner` as PayNowQrCodeActivity).onChanged(it as PayResultData?)
        4 -> {
          val cti = `owner` as PlatformActivity
          // The value must be a non-null String, and it shadows the outer parameter for the rest
          // of this branch.
          val it = it as String
          with(cti) {
            // An empty string shows nothing at all.
            if (it.isNotEmpty()) {
              // A message of 12 characters goes to a short toast. One of 20 or more characters
              // opens a dialog instead.
              if (it.length < 20) {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
              } else {
                // The dialog has an empty title, cannot be cancelled, and has one OK button wired
                // to NoOpViewClickLambda. It is shown through the activity's
                // supportFragmentManager under the tag platform_activity_alert.
                PlatformAlertDialogBuilder().apply {
                  setTitle("")
                  setMessage(it)
                  setCancelable(false)
                  addButton("OK", 0, listener = NoOpViewClickLambda)
                }.show(supportFragmentManager, "platform_activity_alert")
              }
            }
          }
        }
        else -> {
          // Every kind not matched above lands here, including 1. The value may be null here, and
          // it is passed with the cast owner to CardDataCollectionFragment.o.
          CardDataCollectionFragment.o((`owner` as CardDataCollectionFragment), (it as Boolean?))
        }
      }
    }
}
