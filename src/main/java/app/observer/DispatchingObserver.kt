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
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.CardListObserver
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardListModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.google.Google2c2pActivity
import com.talrivex.client.intl.update.model.AppUpdateObj
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutActivity
import com.talrivex.client.intl.voucher.checkout.VoucherCheckoutModel
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.view.PaymentMethodsActivity

import app.account.MineTabFragment
import app.account.ShowMonthPickerAction
import app.config.PaymentNavigator
import app.torrovan.cardselect.CardSelectDialog
import app.storeorder.detail.GetAuthorizeInfoAction
import app.store.UpdateDialogCallback
import app.store.UpdateDismissListener
import app.text.loadImage
import voucherpay.PaymentSelectCallback
import im.CancelCardPayAction
import im.CardSelectedHandler
import im.ShowLoadingAction
import calendarlayout.CalendarLayoutHelper
import calendaradapter.CalendarDayAdapter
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
     * type picks the branch and fixes the expected types of target and value; a mismatch throws
     * ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (type) {
                0 -> UpdateDataObserver(target, 0).onChanged(value)
                1 -> {
                    val fragment = target as MineTabFragment
                    val calendarObj = value as CalendarObj
                    val binding = fragment.binding as FragmentMineTabBinding
                    if (calendarObj.opened == true) {
                        binding.calendarView.visibility = android.view.View.VISIBLE
                        // Three children means month bar, week bar and day grid from an earlier
                        // build; clearing them and the height avoids stacking a second calendar.
                        if (binding.llCalendarView.childCount >= 3) {
                            binding.llCalendarView.removeAllViews()
                            // totalHeight is shared and only ever accumulated below, so it must
                            // restart at zero with the views.
                            CalendarLayoutHelper.totalHeight = 0
                        }
                        //顶部月份栏视图
                        binding.llCalendarView.run {
                            val monthText = fragment.viewModel.calendarMonthConvert(calendarObj.month ?: "")
                            val clickListener = ShowMonthPickerAction(calendarObj, fragment)

                            val monthLayout = LinearLayout(context).apply {
                                gravity = Gravity.CENTER_VERTICAL
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度填充
                                    DensityUtils.dpToPx(
                                        44
                                    )
                                )
                                // The 2 is passed to ClickHandler together with the month picker
                                // action.
                                setOnClickListener(ClickHandler(clickListener, 2))
                                addView(TextView(context).apply {
                                    setTextColor(Color.parseColor("#333333"))
                                    textSize = 16f
                                    text = monthText
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,  // 宽度自适应内容
                                        LinearLayout.LayoutParams.WRAP_CONTENT   // 高度自适应内容
                                    )
                                })
                                addView(ImageView(context).apply {
                                    setBackgroundResource(R.drawable.icon_arrow_down)
                                    layoutParams = LinearLayout.LayoutParams(
                                        DensityUtils.dpToPx(
                                            20
                                        ), DensityUtils.dpToPx(20)
                                    )
                                })
                            }

                            addView(monthLayout)
                        }

                        // Matches the 44dp height given to the month bar above.
                        CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(44)
                        //week 星期栏视图
                        binding.llCalendarView.run {
                            // 创建ConstraintLayout作为父容器
                            val constraintLayout = ConstraintLayout(context)

                            // 添加每周的标签到ConstraintLayout
                            for (i in CalendarLayoutHelper.weekLabels.indices) {
                                // 创建TextView
                                val textView = TextView(context).apply {
                                    text = CalendarLayoutHelper.weekLabels[i]
                                    textSize = 12f
                                    setTextColor(Color.parseColor("#C2C2C2"))
                                    id = CalendarLayoutHelper.generateViewId(context, i) // 生成唯一ID
                                    gravity = Gravity.CENTER // 设置文本居中
                                }

                                // 创建ConstraintLayout的布局参数
                                val params = ConstraintLayout.LayoutParams(
                                    DensityUtils.dpToPx(36),  // 宽度
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应内容
                                )

                                // 根据当前索引设置约束规则
                                if (i == 0) {
                                    // 0 is the parent id, so the first label is pinned to the
                                    // parent's start edge and chained to the next label.
                                    params.e = 0 // 第一个元素，约束到父容器
                                    params.g = CalendarLayoutHelper.generateViewId(
                                        context,
                                        i + 1
                                    )
                                    // Sets a chain option on the head of the chain; the other
                                    // labels inherit it.
                                    params.J = 1
                                } else {
                                    // Each middle label points to both neighbours by id, so
                                    // generateViewId must return the same id for the same index
                                    // each time.
                                    if (i == CalendarLayoutHelper.weekLabels.size - 1) {  // 最后一个元素
                                        params.f = CalendarLayoutHelper.generateViewId(
                                            context,
                                            i - 1
                                        )
                                        params.h = 0 // 约束到父容器
                                    } else {
                                        params.f = CalendarLayoutHelper.generateViewId(
                                            context,
                                            i - 1
                                        )
                                        params.g = CalendarLayoutHelper.generateViewId(
                                            context,
                                            i + 1
                                        )
                                    }
                                }

                                // 设置布局参数到TextView
                                textView.layoutParams = params

                                // 添加TextView到ConstraintLayout
                                constraintLayout.addView(textView)
                            }
                            // Week row counted as 36dp, taken as the label row height.
                            CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(36)
                            // 将ConstraintLayout添加到线性布局中
                            addView(constraintLayout)

                        }
                        //日历days视图
                        binding.llCalendarView.run {

                            val viewDataList = fragment.viewModel.calendarDataConvert(
                                calendarObj.today ?: "",
                                calendarObj.calendarList ?: ArrayList()
                            )
                            // startWeek is the weekday index of the 1st; that many blank cells are
                            // prepended so the first date lands in its column.
                            val startWeekIndex = calendarObj.startWeek?.toInt() ?: 0
                            viewDataList?.run {
                                val finalList = ArrayList<CalendarDayRenderObj>().apply {
                                    //填一个空格，或者周几
                                    addAll(viewDataList)
                                    repeat(startWeekIndex) {
                                        // Inserting at 0 each time keeps the real days in order
                                        // after the blanks.
                                        add(0, CalendarDayRenderObj())
                                    }
                                    // Pads the tail to whole weeks; e.g. 31 days with startWeek 3
                                    // gives 34 cells, remainder 6, so 1 blank is added for 35
                                    // cells, 5 rows.
                                    val remainder = size % 7
                                    if (remainder != 0) {
                                        val needed = 7 - remainder
                                        repeat(needed) {
                                            add(CalendarDayRenderObj())
                                        }
                                    }
                                }

                                val recyclerView = RecyclerView(context)

                                val layoutManager = FlexboxLayoutManager(context).apply {
                                    // Flexbox setup on the layout manager so cells wrap into rows
                                    // of seven.
                                    v(0)
                                    x(3)
                                    w()
                                }

                                recyclerView.layoutManager = layoutManager

                                // 设置适配器
                                val adapter = CalendarDayAdapter()
                                recyclerView.adapter = adapter
                                adapter.mWeekRenderObjs = finalList

                                // Each week row counts as 40dp; finalList.size is a multiple of 7,
                                // so the division is exact.
                                CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(40) * (finalList.size / 7)

                                addView(recyclerView)
                            }
                        }
                        // The background takes the summed height so it covers month bar, week bar
                        // and all rows.
                        binding.calendarBg.layoutParams.height = CalendarLayoutHelper.totalHeight
                        // Applied only when the calendar is open; a closed calendar just hides the
                        // view.
                        loadImage(binding.calendarBg, calendarObj.bgPic)
                    } else {
                        binding.calendarView.visibility = android.view.View.GONE
                    }
                    return
                }
                2 -> {
                    val activity = target as OrderDetailStoreActivity
                    val params = value as MutableMap<String, Any?>
                    // Tracked before any check, so popups that are never shown are still reported.
                    PopupTracker.track("8", params)

                    val url = params["popupLinkUrl"]
                    // 检查isPop，为1时才显示
                    if (1 == params["isPop"]) {
                        if (url is String) {
                            // An existing subscription means a dialog is already open, so repeated
                            // emissions show nothing.
                            if (activity.subscription == null) {
                                val webDialogService =
                                    ARouter.getInstance()
                                        .navigation(WebDialogService::class.java) as WebDialogService?
                                activity.subscription = webDialogService?.showWebDialog(
                                    activity.supportFragmentManager,
                                    url,
                                    WebDialogService.Defaults.AlwaysTrueFunction.INSTANCE
                                )

                                // Runs GetAuthorizeInfoAction when the web dialog closes; skipped
                                // if no WebDialogService was registered.
                                activity.subscription?.setOnDismissCallback(
                                    GetAuthorizeInfoAction(activity)
                                )
                            }

                        }


                    }
                    return
                }
                3 -> {
                    val fragment = target as StoreOrderListFragment
                    val isEnabled = value as Boolean
                    val binding = fragment.binding as FragmentOrderListStoreBinding
                    // Refresh is passed the inverse of the emitted value.
                    binding.refresh.z(!isEnabled)
                    return
                }
                4 -> {
                    CardListObserver(target as Card2c2pActivity).onChanged(value as CardListModel?)
                    return
                }
                5 -> {
                    val activity = target as Google2c2pActivity
                    val response = value as TransactionResultResponse?
                    activity.run {
                        if (response != null) {
                            // Codes 1000 and 1001 need web verification; status is rechecked on
                            // return through needsStatusCheck.
                            if ("1000" == response.responseCode || "1001" == response.responseCode) {
                                //打开网页验证
                                val webUrl = response.data
                                val params = ARouter.getInstance().build("/torrovan/web/page")
                                params.extras.putString("url", webUrl)
                                val title = LKI18nKit.getString(
                                    "pay_torrovan_web_title",
                                    "----"
                                )
                                params.extras.putString("title", title)
                                params.navigation()
                                needsStatusCheck = true
                            } else if ("2000" == response.responseCode) {
                                //成功
                                val successCallback = Google2c2pActivity.resultCallback
                                successCallback?.invoke(true)
                                finish()
                            } else {
                                //失败
                                finishWithMessage(response.responseDescription)
                            }
                        } else {
                            //失败
                            finishWithMessage(LKI18nKit.getString("pay_torrovan_fail", "----"))
                        }
                    }
                    return
                }
                6 -> {
                    val activity = target as VoucherCheckoutActivity
                    val orderId = value as String
                    var choosePaymentMethod = (activity.viewModel as VoucherCheckoutModel).paymentMethod.value
                    val voucherRemberModel = (activity.viewModel as VoucherCheckoutModel).previewResult.value
                    var discountAmount = voucherRemberModel?.discountPrice
                    val result = PaymentSelectCallback(orderId)
                    // Held in PaymentNavigator so the payment screen can report its selection for
                    // this orderId.
                    PaymentNavigator.onSelectCallback = result
                    
                    val params = ARouter.getInstance().build("/payment/checkout")
                    params.extras.putString("orderId", orderId)
                    // "2" is the orderType sent for voucher checkout.
                    params.extras.putString("orderType", "2")
                    params.extras.putSerializable("paymentMethod", choosePaymentMethod)
                    // A missing discount price is sent as 0.0.
                    params.extras.putDouble("amount", discountAmount ?: 0.0)
                    // NEW_TASK lets navigation start from a non-activity context if the router
                    // uses one.
                    params.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    params.navigation()
                    return
                }
                7 -> {
                    // Handler 7 hands off to PaymentOptionsActivity with the emitted result, which
                    // may be null.
                    PaymentOptionsActivity.w(
                        target as PaymentOptionsActivity,
                        value as PaymentOptionResult?
                    )
                    return
                }
                else -> {
                    // Any type other than 0 to 7 is treated as a PaymentMethodsActivity observer.
                    PaymentMethodsActivity.q(
                        target as PaymentMethodsActivity,
                        value as Boolean?
                    )
                    return
                }
        }
        }
}
