/*
 * Routes one LiveData observer class to several screens, chosen by the integer type given at
 * construction. Each emitted value is cast to the type its screen expects. The value then goes
 * either straight to the cart fragment or to a screen-specific observer that is built anew for
 * every change.
 */
package app.cart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import app.home.relay.HomeNetworkErrorObserver
import app.home.relay.HomeTabFragment
import app.home.relay.StateEnableCallback
import app.text.TextConstants
import app.text.loadImage
import appcontext.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.talrivex.client.intl.login.CheckDigitCodeActivity
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.intl.order.detail.coupon.CouponOrderPopupObserver
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import com.talrivex.client.intl.voucher.databinding.ItemMemberCheckoutBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherExtraCostBinding
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberPreviewObserver
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.order.preview.PriceFormatter
import wk.PopupTracker
import com.talrivex.client.intl.login.SmsSwitchObserver
import com.talrivex.client.intl.login.NetErrorObserver

/**
 * Observer shared by several screens; [type] selects the screen-specific handling of [target].
 */
class CartObserver(private val target: Any, private val type: Int) : Observer<Any?> {
    /**
     * Any type other than 0 to 5, including negative values, falls through to the
     * ChallengeFragment branch. A target or value of the wrong class throws ClassCastException.
     * Casting null to a non-null type such as Boolean or PurchaseVoucherConfigBean also throws
     * instead of passing null on, while types 0 and 2 accept null.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (target as CartFragment).showEmptyCart(value as Int?)
            1 -> HomeNetworkErrorObserver(target as HomeTabFragment).onChanged(value as Boolean)
            2 -> NetErrorObserver(target as CheckDigitCodeActivity).onChanged(value as String?)
            3 -> SmsSwitchObserver(target as LoginActivity).onChanged(value as Boolean)
            // The generic Map cast is unchecked at runtime, so only a non-Map value fails here;
            // wrong key or value types surface later where they are read.
            4 -> CouponOrderPopupObserver(target as OrderDetailCouponActivity).onChanged(value as Map<String, Any?>)
            5 -> MemberPreviewObserver(target as MemberCheckoutActivity).onChanged(value as PurchaseVoucherConfigBean)
            else -> ChallengeFragment.q(target as ChallengeFragment, value as Unit)
        }
    }
}
