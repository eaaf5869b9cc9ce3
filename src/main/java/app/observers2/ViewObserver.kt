/*
 * Routes one untyped LiveData value to the screen-specific handler chosen by kind. Some branches
 * delegate to a dedicated observer, and others call a static helper on the target class. Each
 * branch casts both target and value itself, so the registration site must pair them correctly.
 */
package app.observers2

import account.AccountManager
import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.mine.event.MainTabRedHotEvent
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.realtime.OrderDetainPopInfo
import com.talrivex.client.intl.productdetail.PackageDetailLoadingObserver
import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity
import com.stripe.android.model.BankStatuses
import com.stripe.android.view.AddPaymentMethodFpxView
import com.stripe.android.view.PaymentAuthWebViewActivity
import app.errors.LoadingDialogFragment
import app.account.MineTabFragment
import app.account.MineAccountObserver
import org.greenrobot.eventbus.EventBus

/**
 * One observer shared by several screens, chosen by kind: 0 MenuTabFragment, 1 MineTabFragment, 2
 * OrderPreviewActivity, 3 ProductPackageDetailActivity, 4 AddPaymentMethodFpxView, any other
 * PaymentAuthWebViewActivity. A target of the wrong type throws ClassCastException.
 */
class ViewObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            // This is a non-null Boolean cast, so a null emission throws here.
            0 -> NetworkErrorObserver(target as MenuTabFragment).onChanged(o as Boolean)
            // The target is passed uncast, and MineAccountObserver does its own typing of target
            // and value.
            1 -> MineAccountObserver(target).onChanged(o)
            2 -> with(target as OrderPreviewActivity) {
                // This is a nullable cast, so a null emission reaches showDetainPopOrBack as null.
                val orderDetainPopInfo = o as OrderDetainPopInfo?
                OrderPreviewActivity.showDetainPopOrBack(
                    this,
                    orderDetainPopInfo
                )
            }
            // The when expression matches by value, so listing kind 4 before 3 does not change
            // which branch runs.
            4 -> with(target as AddPaymentMethodFpxView) {
                val bankStatuses = o as BankStatuses?
                AddPaymentMethodFpxView.a(this, bankStatuses)
            }
            3 -> PackageDetailLoadingObserver(target as ProductPackageDetailActivity).onChanged(o as Boolean)
            else -> with(target as PaymentAuthWebViewActivity) {
                // This is a nullable cast, so null is passed through to
                // PaymentAuthWebViewActivity.l unchanged.
                val complete = o as Boolean?
                PaymentAuthWebViewActivity.l(this, complete)
            }
        }
    }
}
