/*
 * Routes one View.OnClickListener to one of several click actions, chosen by the integer what
 * given at construction. Each branch casts owner to the type it expects, so a mismatched owner and
 * what throws ClassCastException only when the view is clicked. Cases 0 and 2 hand off to the
 * login page and the product detail layout, and case 1 opens the payment chooser. Any other value
 * dismisses a dialog.
 */
package app.observers

import android.view.View
import android.widget.Toast
import app.config.PaymentNavigator
import app.dialog2.PlatformAlertDialog
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.login.objs.LoginType
import com.talrivex.client.intl.preview.view.OrderPreviewPayInfoView
import com.talrivex.client.intl.productdetail.view.ProductDetailBottomLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import an.PaymentChannelListener
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.login.LoginEmailClickListener

class ClickDispatcher(val owner:Any, val what:Int): View.OnClickListener {
    override fun onClick(v: View) {
       when(what){
           0 -> LoginEmailClickListener(owner as LoginActivity).onClick(v)
           1 -> {
               val mLayout = owner as OrderPreviewPayInfoView
               // Passes the current method plus the used and other channel lists, which are null
               // whenever paymentList is null; the listener wraps the same view.
               PaymentNavigator.openCheckedPayment(mLayout.viewModel.paymentMethod.value,
                   mLayout.viewModel.paymentList?.usedChannels,
                   mLayout.viewModel.paymentList?.otherChannels,
                   PaymentChannelListener(mLayout))
               // The analytics click is recorded only after the chooser call returns.
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
           }
           2 ->{
               val mContext = owner as ProductDetailBottomLayout
               ProductDetailBottomLayout.onMinusClick(mContext, v)
           }
           else -> {
               // Every what outside 0 to 2, negative values included, lands here, so owner must
               // then be a PlatformAlertDialog.
               val mAlertDialog = owner as PlatformAlertDialog
               mAlertDialog.dismiss()
               SensorsDataAutoTrackHelper.trackViewOnClick(v)
           }
       }
    }
}
