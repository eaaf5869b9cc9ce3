/*
 * Adapts one Observer to many targets by pairing an untyped target with a branch number. Each
 * onChanged call casts the target and the emitted value to the types its branch expects, then
 * passes them on. Branches 0, 1, 4 and 5 build a fresh observer on every update, so those wrappers
 * keep no state between updates. Branch 2 calls the fragment directly, and branch 6 and the
 * fallback hand off to static functions on Stripe activity classes.
 */
package app.observers2

import com.talrivex.client.intl.preview.PreviewAddressObserver
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.talrivex.client.intl.common.view.QuantityModifyView
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.talrivex.client.intl.voucher.VoucherActivity
import com.talrivex.client.intl.voucher.VoucherListObserver
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherLimitObserver
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import app.util.DensityUtils
import order.coupon.OrderListCouponFragment
import appcontext.AppContextHolder

// Routes LiveData updates to one of several screens, chosen by [branch].
class ObserverDispatcher(val target: Any, val branch: Int) : Observer<Any?> {
    /**
     * A target or value of the wrong type for the branch makes the cast throw ClassCastException.
     * Nothing is caught here, so the exception reaches whoever delivered the update.
     */
    override fun onChanged(t: Any?) {
        when (branch) {
            // Only List is checked at runtime, because the ShopBean element type is erased. A null
            // list passes the nullable cast.
            0 -> NearbyShopsObserver(target as MenuTabFragment).onChanged(t as List<ShopBean>?)
            // The cast to non-null String makes a null update throw instead of reaching
            // RateImageObserver. Branch 4 behaves the same way.
            1 -> RateImageObserver(target as RateActivity).onChanged(t as String)
            2 -> {
                (target as OrderListCouponFragment).setLoadMoreFinish(t as Int?)
}
            // Target and value go on uncast, together with the branch number 3.
            3 -> PreviewAddressObserver(target, 3).onChanged(t)
            4 -> VoucherListObserver(target as VoucherActivity).onChanged(t as UserVoucherResult)
            5 -> VoucherLimitObserver(target as VoucherPurchaseFragment).onChanged(t as String?)
            6 -> {
                val b: GooglePayLauncherActivity = target as GooglePayLauncherActivity

            val data = t as GooglePayLauncher.Result
            GooglePayLauncherActivity.l(b, data)

}
            else -> {
                // Reached for every branch value not listed above, negatives included, so any
                // unexpected branch is treated as a payment sheet event.
                val b: PaymentSheetActivity = target as PaymentSheetActivity

            val data = t as BaseSheetViewModel.Event
            PaymentSheetActivity.F(b, data)

}
        }
    }
}
