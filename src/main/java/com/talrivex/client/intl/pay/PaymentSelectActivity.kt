/*
 * Shows payment methods in two LinearLayout sections, bound and other, with one inflated row per
 * method that keeps its PaymentMethod as the view's default tag and its row binding under
 * R.id.tag_binding. Rows are found later by scanning each layout's children and casting those
 * tags. In centerMode 1 the lists come straight from PaymentNavigator, and tapping an enabled row,
 * or pressing back with a checked row, passes the method to PaymentNavigator.paymentCallback and
 * closes the screen. In any other mode a checkout button is shown, supported channels are fetched
 * through IPayProvider in a coroutine, and the view model loads the list. PaymentSelectEvent
 * messages from EventBus update the matching row in place, and the subscription runs from onCreate
 * to onDestroy.
 */
package com.talrivex.client.intl.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.ActivityPaymentSelectBinding
import com.talrivex.client.intl.pay.databinding.ItemPaymentBinding
import com.talrivex.client.i.R
import com.lorsalin.lib.lki18n.LKI18nKit
import app.config.PaymentChannelMatcher
import app.config.PaymentNavigator
import app.dialog3.PayLahBindDialog
import kotlinx.coroutines.launch
import app.net.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.discount.listener.PaymentSelectEvent
import com.alibaba.android.arouter.launcher.ARouter
import androidx.core.view.get

class PaymentSelectActivity :
    PlatformI18nActivity<ActivityPaymentSelectBinding, PaymentSelectModel>() {

    // 1: 选中后直接回调并关闭页面，不展示结算按钮
    var centerMode: Int = 1

    companion object {
        const val defaultFlag = 0
    }

    /**
     * super.onBackPressed runs first, and in centerMode 1 the checked row is then looked up and
     * reported.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (centerMode == 1) {
            var bd: ItemPaymentBinding? = null
            val otherCount = binding.llOtherPaymentList.childCount
            for (i in 0 until otherCount) {
                val child = binding.llOtherPaymentList.getChildAt(i)
                val itemBd = child.getTag(R.id.tag_binding) as ItemPaymentBinding
                val check = itemBd.rbPaymentCheck.isChecked
                if (check) {
                    bd = itemBd
                    break
                }
            }
            // The bound list is scanned after the other list, so if both hold a checked radio, the
            // bound row overwrites bd and wins.
            val payCount = binding.llBoundPaymentList.childCount
            for (i in 0 until payCount) {
                val child = binding.llBoundPaymentList.getChildAt(i)
                val itemBd = child.getTag(R.id.tag_binding) as ItemPaymentBinding
                val check = itemBd.rbPaymentCheck.isChecked
                if (check) {
                    bd = itemBd
                    break
                }
            }
            // When no radio is checked, bd is null and the callback is not called. Otherwise it
            // receives the PaymentMethod stored as the row's default tag.
            (bd?.root?.tag as PaymentMethod?)?.let { PaymentNavigator.paymentCallback?.invoke(it) }
            // finish is reached whether or not a checked row was found.
            finish()

        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // 设置i18n文案
        setTitleText(LKI18nKit.getString("common_select_payment_method", "----"))
        binding.btnActionCheckout.text = LKI18nKit.getString("common_checkout", "----")
        binding.tvBoundPaymentTitle.text = LKI18nKit.getString("pay_bound_payment_title", "----")
        binding.tvOtherPaymentTitle.text = LKI18nKit.getString("pay_other_payment_title", "----")

        centerMode = intent.getIntExtra("centerMode", 1)
        // A null result leaves the screen with no initial selection when the list is set.
        val initChecked = intent.getSerializableExtra("checkedPayment") as PaymentMethod?

        // 已使用的支付方法
        val paymentMethods = PaymentNavigator.paymentMethods
        // 其他支付方法
        val otherPaymentMethods = PaymentNavigator.otherPaymentMethods

        // additionalInfo:只是透传参数，选择页不使用
        val customAdditionalInfo = HashMap<String, Any?>()
        // Every extra except the four listed keys is copied into customAdditionalInfo and handed
        // to fetchPaymentList unchanged.
        val extras = intent.extras
        if (extras != null) {
            val keys: Set<String>? = extras.keySet()
            if (keys != null) {
                for (key in keys) {
                    if ("centerModel" == key || "checkedPayment" == key
                        || "usedPaymentList" == key
                        || "otherPaymentList" == key
                    ) {
                        continue
                    }
                    customAdditionalInfo[key] = intent.extras!![key]
                }
            }
        }

        if (centerMode == 1) {
            binding.btnActionCheckout.visibility = View.GONE
        } else {
            binding.btnActionCheckout.visibility = View.VISIBLE
        }
        binding.btnActionCheckout.setOnClickListener(CheckoutClickListener(this))

        viewModel.paymentListResult.observe(this, PaymentListObserver(this))
        viewModel.checkedPayment.observe(this, CheckedPaymentObserver(this))

        // Mode 1 uses the lists already held by PaymentNavigator with no fetch; other modes load
        // the list in viewModelScope.
        if (centerMode == 1) {
            viewModel.setPaymentList(paymentMethods, otherPaymentMethods, initChecked)
        } else {
            viewModel.viewModelScope.launch {
                val time = System.currentTimeMillis()
                Logger.tag("PaymentSelectActivity")
                Logger.log("PaymentSelectActivity init -> " + Thread.currentThread() + " ")
                //  获取 Google Pay 支持的渠道
                val channels =
                    ARouter.getInstance().navigation(IPayProvider::class.java)?.fetchSupportedChannels(this@PaymentSelectActivity)
                Logger.tag("PaymentSelectActivity")
                // The logged time covers only the channel lookup, not the list fetch.
                Logger.log("PaymentSelectActivity init GooglePay(" + channels + ") time cost-> " + (System.currentTimeMillis() - time) + " ")
                viewModel.fetchPaymentList(customAdditionalInfo, channels)
            }
        }
    }

    /**
     * Inflates with attachToRoot false and adds the row itself, so the row is placed at the end of
     * the given layout.
     */
    fun addPaymentView(it: PaymentMethod, layout: LinearLayout) {
        val bd =
            ItemPaymentBinding.inflate(LayoutInflater.from(applicationContext), layout, false)
        layout.addView(bd.root)
        Glide.with(applicationContext)
            .load(it.channelIcon ?: "")
            .placeholder(R.drawable.icon_pay_method_default)
            .into(bd.ivPayment)
        // A non-blank cardTailNumber takes priority; for example a tail number of "  " is blank,
        // so channelName is shown.
        bd.tvPaymentName.text = if (it.cardTailNumber.isNullOrBlank()) {
            it.channelName
        } else {
            it.cardTailNumber
        }
        // 渠道描述
        bd.tvPaymentDesc.visibility = View.GONE
        if (!it.paymentDesc.isNullOrEmpty()) {
            bd.tvPaymentDesc.text = it.paymentDesc
            bd.tvPaymentDesc.visibility = View.VISIBLE
        }

        bd.rbPaymentCheck.setOnClickListener(PaymentItemClickListener(this, it))
        // The radio and the whole row share the same click action, so both reach onPaymentClicked.
        bd.root.setOnClickListener(PaymentItemClickListener(this, it))
        bd.tvActionDelete.text = LKI18nKit.getString("common_delete", "----")
        bd.tvActionDelete.setOnClickListener(PaymentUnbindClickListener(this, it))
        bd.root.tag = it
        bd.root.setTag(R.id.tag_binding, bd)
        // Delete is hidden first so that only enabled rows matching isChannel31 turn it back on.
        bd.tvActionDelete.visibility = View.GONE
        // 判断渠道状态 0-未开通，1-已开通,
        if (it.userEnableFlag == 1) {
            bd.rbPaymentCheck.visibility = View.VISIBLE
            bd.ivActionEdit.visibility = View.GONE
            if (PaymentChannelMatcher.isChannel31(it)) {
                bd.tvActionDelete.visibility = View.VISIBLE
            }
        } else {
            bd.rbPaymentCheck.visibility = View.GONE
            bd.ivActionEdit.visibility = View.VISIBLE
        }
    }

    /**
     * 点击支付方式：未开通时走开通流程，已开通时回调或更新选中
     **/
    fun onPaymentClicked(it: PaymentMethod) {
        // A flag of 0 starts binding: isChannel8 opens PayLahBindDialog and isChannel31 calls
        // doNetsBind, checked independently. Any other flag counts as enabled, so in mode 1 the
        // method is returned and the screen closes, and otherwise the selection is changed unless
        // it equals the current value.
        if (it.userEnableFlag == 0) {
            if (PaymentChannelMatcher.isChannel8(it)) {
                val dialog = PayLahBindDialog(this)
                dialog.show()
            }
            if (PaymentChannelMatcher.isChannel31(it)) {
                viewModel.doNetsBind(it)
            }

        } else if (centerMode == 1) {
            // 设置回调
            PaymentNavigator.paymentCallback?.invoke(it)
            finish()
        } else {
            if (it == viewModel.checkedPayment.value) {
                return
            }
            viewModel.updatePayment(it)
        }
    }


    /**
     * A radio is checked only when both channelId and channelParentId match the given method;
     * equals is not used here.
     */
    fun updateCheckedStates(mCheckedPayment: PaymentMethod?) {
        // 恢复全部选定状态，再设置选中状态
        val boundPaymentCount = binding.llBoundPaymentList.childCount
        for (i in 0 until boundPaymentCount) {
            val view = binding.llBoundPaymentList.get(i)
            val pm = view.tag as PaymentMethod
            val bd = view.getTag(R.id.tag_binding) as ItemPaymentBinding
            bd.rbPaymentCheck.isChecked = mCheckedPayment?.channelId == pm.channelId
                    && (mCheckedPayment?.channelParentId == pm.channelParentId)
        }
        val otherPaymentCount = binding.llOtherPaymentList.childCount
        for (i in 0 until otherPaymentCount) {
            val view = binding.llOtherPaymentList.get(i)
            val pm = view.tag as PaymentMethod
            val bd = view.getTag(R.id.tag_binding) as ItemPaymentBinding
            bd.rbPaymentCheck.isChecked = mCheckedPayment?.channelId == pm.channelId
                    && (mCheckedPayment?.channelParentId == pm.channelParentId)
        }
    }

    /**
     * Re-applies one row's visibility and text after its method changed, using the same enable and
     * delete rules as addPaymentView; a null item does nothing.
     */
    fun refreshPaymentStates(item: PaymentMethod?) {
        if (item == null) {
            return
        }
        var mBdItem: ItemPaymentBinding? = null
        val otherPayCount = binding.llOtherPaymentList.childCount
        for (i in 0 until otherPayCount) {
            val bd = binding.llOtherPaymentList.getChildAt(i)
                .getTag(R.id.tag_binding) as ItemPaymentBinding
            val pm = bd.root.tag as PaymentMethod
            // Rows are matched with PaymentMethod equality, and as in onBackPressed a match in the
            // bound list replaces one found in the other list.
            if (pm == item) {
                mBdItem = bd
                break
            }
        }
        val boundPayCount = binding.llBoundPaymentList.childCount
        for (i in 0 until boundPayCount) {
            val bd = binding.llBoundPaymentList.getChildAt(i)
                .getTag(R.id.tag_binding) as ItemPaymentBinding
            val pm = bd.root.tag as PaymentMethod
            if (pm == item) {
                mBdItem = bd
                break
            }
        }
        // When no row equals item, nothing on screen changes.
        if (mBdItem != null) {
            mBdItem.tvActionDelete.visibility = View.GONE
            // 更新状态
            // 判断渠道状态 0-未开通，1-已开通
            if (item.userEnableFlag == 1) {
                mBdItem.rbPaymentCheck.visibility = View.VISIBLE
                mBdItem.ivActionEdit.visibility = View.GONE
                if (PaymentChannelMatcher.isChannel31(item)) {
                    mBdItem.tvActionDelete.visibility = View.VISIBLE
                }
            } else {
                mBdItem.rbPaymentCheck.visibility = View.GONE
                mBdItem.ivActionEdit.visibility = View.VISIBLE
            }
            // 渠道描述
            mBdItem.tvPaymentDesc.visibility = View.GONE
            if (!item.paymentDesc.isNullOrEmpty()) {
                mBdItem.tvPaymentDesc.text = item.paymentDesc
                mBdItem.tvPaymentDesc.visibility = View.VISIBLE
            }
            // Unlike addPaymentView, the name here is always channelName, even when cardTailNumber
            // is set.
            mBdItem.tvPaymentName.text = item.channelName
        }
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    fun onEventMainThread(event: PaymentSelectEvent) {
        if (event.payment == null) {
            return
        }
        // For isChannel8, the matching list instance, searched in otherChannels before
        // usedChannels, takes the event's properties and becomes the checked payment. With no
        // match, the selection stays and refreshPaymentStates returns on null.
        if (PaymentChannelMatcher.isChannel8(event.payment)) {
            val pm = viewModel.paymentListResult.value?.otherChannels?.firstOrNull {
                it == event.payment
            } ?: viewModel.paymentListResult.value?.usedChannels?.firstOrNull {
                it == event.payment
            }
            if (pm != null) {
                pm.copyProp(event.payment!!)
                viewModel._checkedPayment.value = pm
            }
            // 更新界面
            refreshPaymentStates(pm)
        }
        // 单独处理Nets
        if (PaymentChannelMatcher.isChannel31(event.payment)) {
            // For isChannel31 the event's payment is used when no list instance matches, so the
            // selection and refresh still happen.
            val pm = viewModel.paymentListResult.value?.otherChannels?.firstOrNull {
                it == event.payment
            } ?: viewModel.paymentListResult.value?.usedChannels?.firstOrNull {
                it == event.payment
            }
            pm?.copyProp(event.payment!!)
            // An enabled result selects the method; a disabled one clears the selection only when
            // the current value equals the event's payment, so another selected method is kept.
            if (event.payment!!.userEnableFlag == 1) {
                // 设置它为选中
                viewModel._checkedPayment.value = pm ?: event.payment
            } else {
                // 原来选中了Nets，需要清空它的选中状态
                val pState = viewModel._checkedPayment.value == event.payment
                if (pState) {
                    viewModel._checkedPayment.value = null
                }
            }
            // 更新界面
            refreshPaymentStates(pm ?: event.payment)
        }
    }

    /**
     * Registration follows super.onCreate and is undone in onDestroy, so events are received for
     * the whole life of the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun isLightMode(): Boolean {
        return true
    }

}
