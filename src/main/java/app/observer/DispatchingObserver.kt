/*
 * Routes a lifecycle Observer change notification to one of several screen-specific handlers,
 * chosen by an integer code fixed at construction. One class can stand in for many observer kinds
 * because it stores only the target screen and the code. Each onChanged call casts the target and
 * value to the types its branch expects. It then builds a new handler just for that notification
 * and keeps nothing between calls.
 */
package app.observer

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.talrivex.client.intl.mine.bean.CalendarObj
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import com.talrivex.client.intl.mine.view.calendar.obj.CalendarDayRenderObj
import com.talrivex.client.intl.order.databinding.FragmentOrderListStoreBinding
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import com.talrivex.client.intl.order.detail.store.OrderDetailPopupObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.CardListObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardListModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.GooglePayResultObserver
import com.talrivex.client.intl.update.model.AppUpdateObj
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutModel
import com.talrivex.client.intl.voucher.checkout.VoucherCreateResultObserver
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.view.PaymentMethodsActivity

import app.account.MineTabFragment
import app.account.ShowMonthPickerAction
import app.account.MineCalendarObserver
import app.config.PaymentNavigator
import app.torrovan.cardselect.CardSelectDialog
import app.storeorder.detail.GetAuthorizeInfoAction
import app.store.UpdateDialogCallback
import app.store.UpdateDismissListener
import app.text.loadImage
import im.CancelCardPayAction
import im.CardSelectedHandler
import im.ShowLoadingAction
import calendarlayout.CalendarLayoutHelper
import calendaradapter.CalendarDayAdapter
import orderlist.LoadMoreStateObserver
import orderlist.StoreOrderListFragment
import app.util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.errors.ClickHandler
import wk.PopupTracker
import updatedialog.UpdateDialog

/**
 * Observer shared by several screens; [type] selects which handler runs
 * and [target] is the screen it acts on.
 */
class DispatchingObserver(val target: Any?, val type: Int) :
    Observer<Any?> {
    /**
     * A handler instance is created on every call, so none is reused across notifications, and any
     * lasting state must live in target.
     */
    override fun onChanged(value: Any?) {
        // Codes 0 through 7 each have a branch, and every other value, negative or larger, falls
        // to else. Where a branch casts target, a target of the wrong class throws
        // ClassCastException, while a null value passes through the nullable value casts to the
        // handler.
        when (type) {
                // Target goes in uncast here and in branch 1, so any check on its type is left to
                // those handlers' constructors.
                0 -> UpdateDataObserver(target, 0).onChanged(value)
                1 -> MineCalendarObserver(target).onChanged(value)
                // Only Map itself is checked at runtime; the key and value types are erased, so
                // entries of the wrong type fail later inside the handler.
                2 -> OrderDetailPopupObserver(target as OrderDetailStoreActivity).onChanged(value as Map<String, Any?>?)
                3 -> {
                    LoadMoreStateObserver(target as StoreOrderListFragment).onChanged(value)
                    return
                }
                4 -> {
                    CardListObserver(target as Card2c2pActivity).onChanged(value as CardListModel?)
                    return
                }
                5 -> {
                    GooglePayResultObserver(target as Google2c2pActivity).onChanged(value as TransactionResultResponse?)
                    return
                }
                6 -> {
                    VoucherCreateResultObserver(target as VoucherCheckoutActivity).onChanged(value as String?)
                    return
                }
                7 -> {
                    // Hands the activity and the possibly null option result to the activity
                    // class's static w.
                    PaymentOptionsActivity.w(
                        target as PaymentOptionsActivity,
                        value as PaymentOptionResult?
                    )
                    return
                }
                else -> {
                    // Every code not matched above lands here, so an unknown code fails on the
                    // PaymentMethodsActivity cast unless target happens to be one.
                    PaymentMethodsActivity.q(
                        target as PaymentMethodsActivity,
                        value as Boolean?
                    )
                    return
                }
        }
        }
}
