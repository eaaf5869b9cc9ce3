/*
 * Routes a view click to one of several actions, chosen by an integer kind, and casts the stored
 * target to the type that action needs. Some kinds hand the click to another listener object.
 * Others act on the target directly, such as stepping a quantity view down or firing an order
 * button callback. After most kinds the click is reported to the Sensors analytics tracker, but
 * kind 7 and the fallback branch return first and skip that call.
 */
package app.errors

import android.os.Bundle
import android.view.View
import app.home.NewcomerMoreClickListener
import com.talrivex.client.intl.common.lkb.LKBEventPoster
import com.talrivex.client.intl.common.view.QuantityModifyView
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.detail.rate.CameraHelper
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.view.OrderDetailButtonView
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.talrivex.client.intl.voucher.result.VoucherGiftClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import miniapp.AccountRequest
import app.torrovan.cardselect.CardSelectDialog
import app.torrovan.cardselect.CardSelectCloseListener
import app.net.Logger
import router.RouterHolder
import app.analytics.SensorsTracker
import com.alibaba.android.arouter.launcher.ARouter
import zn.SourceHolder
import eo.GiftCouponRequest

class ClickHandler(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A target whose type does not match its kind throws ClassCastException at the cast, so
        // the kind and target pairing given at construction must agree.
        when (kind) {
            1 -> NewcomerMoreClickListener(target as String).onClick(v)
            0 -> (target as QuantityModifyView).apply {
                // Steps down only while the result stays at or above min: with count 2 and min 1
                // it becomes 1, and with count 1 nothing changes.
                if (count - 1 >= min) {
                    count--
                    binding.tvNum.text = count.toString()
                    updateButtons()
                    // The listener runs after the label and buttons are updated, so it sees the
                    // view already showing the new count.
                    onCountChangeListener?.invoke(this, count)
                }
            }
            3 -> CameraHelper.toSelectImageDialog(target as RateActivity, 1)
            5 -> CardSelectCloseListener(target as CardSelectDialog).onClick(v)
            4 -> (target as OrderDetailButtonView).apply {
                buttonClickListener?.invoke(ButtonType.AGAIN)
            }
            2 -> (target as () -> Unit).apply {
                this()
            }
            7 -> {
                VoucherGiftClickListener(target as VoucherResultActivity).onClick(v)
                return
            }
            6 -> (target as ProductTitleLayout).apply {
                titleClickListener?.onClose()
            }
            else -> {
                // Any kind not matched above, including values beyond 7, lands here.
                BaseSheetActivity.q(target as BaseSheetActivity<*>, v)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
