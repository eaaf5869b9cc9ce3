package app.observers2

import android.text.Html
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.account.MineTabFragment
import app.checkout.ui.ActionClickListener
import app.checkout.ui.DispatchClickListener
import app.dialog2.BaseBindingFragment
import app.errors.ClickHandler
import app.errors.LoadingDialogFragment
import app.event.EventDispatcher
import app.net.Logger
import app.order.preview.RemarkConfirmCallback
import app.discount.listener.PaymentSelectEvent
import wk.DialogController
import wk.PopupTracker
import com.alibaba.android.arouter.launcher.ARouter
import app.trace.TraceLog
import app.voucher.click.EnjoyNowClick
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.common.webdialog.WebDialogService
import com.talrivex.client.intl.mine.bean.MineBean
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import com.talrivex.client.intl.order.list.coupon.OrderListCouponViewModel
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.bean.RemarkConfigBean
import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.push.bean.PushBean
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherResultBinding
import com.talrivex.client.intl.voucher.result.PurchaseVoucherResultBean
import com.talrivex.client.intl.voucher.result.VoucherResultActivity
import com.lorsalin.lib.lki18n.LKI18nKit
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import com.stripe.android.view.AddPaymentMethodActivity
import kotlin.Result
import order.coupon.OrderListCouponFragment
import order.preview.RemarkOptionRenderer

/**
 * Shared observer whose reaction is chosen by [kind]; [target] is the owner the reaction works on.
 */
class DispatchingObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Each branch casts target and value to the types its kind expects, so a mismatched pairing
     * throws ClassCastException on the first emission rather than being ignored.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val menuTabFragment = target as MenuTabFragment
                val map = value as Map<String, Any?>
                var refreshTimer: DialogController? = null
                // The popup opens only when the map reports isPop as exactly 1 and the fragment
                // allows popups. Any other value, or a missing key, leaves the current dialog
                // untouched.
                if (map["isPop"] == 1 && menuTabFragment.canShowPopup()) {
                    var popUpUrl = map["popupLinkUrl"] as String?
                    if (popUpUrl != null) {
                        PopupTracker.track("7", map)
                        // Normalises the link so positionCode can be appended. For "a/b" this
                        // gives "a/b?positionCode=7", and for "a/b?x=1" it gives
                        // "a/b?x=1&positionCode=7".
                        if (!popUpUrl.contains("?")) popUpUrl += "?"
                        // The "=" test runs after a "?" may have been added, so a bare "a/b?" gets
                        // no "&" and the result stays "a/b?positionCode=7".
                        if (popUpUrl.contains("=")) popUpUrl += "&"
                        val dialogParams = popUpUrl + "positionCode=7"
                        Logger.tag("MenuDialogManager")
                        Logger.d("showDialogs：$dialogParams")
                        refreshTimer = menuTabFragment.refreshTimer
                        // Dismissing the previous dialog can throw if it is no longer attached.
                        // The error is printed and swallowed so the new dialog is still requested.
                        try {
                            refreshTimer?.dismiss()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // If WebDialogService cannot be resolved, this becomes null, and the
                        // stored reference is cleared even though the old dialog was already
                        // dismissed.
                        refreshTimer = (ARouter.getInstance().navigation(WebDialogService::class.java) as WebDialogService?)
                            ?.showWebDialog(
                                menuTabFragment.requireActivity().supportFragmentManager,
                                dialogParams,
                                ReadyStateProvider(menuTabFragment)
                            )
                        menuTabFragment.refreshTimer = refreshTimer
                    }
                }
            }
            1 -> {
                val mineTabFragment = target as MineTabFragment
                val profileData = value as MineBean
                val binding = mineTabFragment.binding as FragmentMineTabBinding
                // The pull-to-refresh indicator is stopped first, so it ends on every profile
                // update whatever the rest of the binding does.
                binding.mineRefreshLayout.finishRefresh()
                MineTabFragment.bindVoucherState(
                    mineTabFragment, binding.voucher1, null,
                    profileData.couponCnt, 2
                )
                MineTabFragment.bindVoucherState(
                    mineTabFragment, binding.voucher2, null,
                    profileData.voucherCnt, 2
                )
                profileData.avatar
                binding.viewTop.updateUserName(profileData.name)
            }
            2 -> {
                val tabFragment = target as OrderListCouponFragment
                val pushBean = value as PushBean?
                TraceLog.print(3, "order_list_store_pushBean")
                // The list reloads from page 1 only for a push that carries an order id. A null
                // bean, entity or id is ignored.
                if (pushBean?.entity?.orderId != null) {
                    (tabFragment.viewModel as OrderListCouponViewModel).getOrderListData(1)
                }
            }
            3 -> {
                val bindTipActivity = target as PayLahBindTipActivity
                val paymentMethod = value as PaymentMethod?
                if (paymentMethod != null && paymentMethod.userEnableFlag != 0) {
                    val event = PaymentSelectEvent()
                    event.payment = paymentMethod
                    EventDispatcher.getDefault().post(event)
                    bindTipActivity.finish()
                }
            }
            4 -> {
                val previewActivity = target as OrderPreviewActivity
                val remarkConfig = value as RemarkConfigBean?
                remarkConfig?.also {
                    // An existing helper is reused and just shown again, so the config is applied
                    // only when the dialog is first built.
                    if (previewActivity.loadingHelper != null) {
                        previewActivity.loadingHelper!!.show()
                    } else {
                        val remarkDialog = RemarkOptionRenderer(previewActivity)
                        previewActivity.loadingHelper = remarkDialog
                        remarkDialog.config = it
                        remarkDialog.confirmCallback = RemarkConfirmCallback(previewActivity)
                        if (previewActivity.loadingHelper != null) {
                            previewActivity.loadingHelper!!.show()
                        }
                    }
                } ?: run {
                    // A null config drops the cached dialog, so the next non-null config builds a
                    // new one with fresh settings.
                    previewActivity.loadingHelper = null
                }
            }
            5 -> {
                val detailActivity = target as ProductDetailActivity
                val isLogin = value as Boolean
                // The same shared instance is shown on true and dismissed on false, so repeated
                // true values reach the same fragment.
                LoadingDialogFragment.defaultInstance.apply {
                    if (isLogin) {
                        show(detailActivity.supportFragmentManager, "loading_dialog")
                    } else {
                        dismiss()
                    }
                }
            }
            6 -> {
                val resultActivity = target as VoucherResultActivity
                val voucherResult = value as PurchaseVoucherResultBean
                // Only status 1 counts as success; every other status, including unknown ones,
                // takes the failure layout.
                val isPurchaseSuccess = voucherResult.status == 1
                resultActivity.setTitleText(voucherResult.pageTitle)
                val binding = resultActivity.binding as ActivityVoucherResultBinding
                binding.tvResultStatus.text = voucherResult.statusTitle
                voucherResult.statusDescription?.let {
                    // The markers {{ and }} wrap highlighted text. For example, "Save {{5}} now"
                    // becomes "Save  <font color='#F95731'>5</font>  now", with a space added on
                    // each side.
                    binding.tvResultDesc.text = Html.fromHtml(
                        it.replace("{{", " <font color='#F95731'>").replace("}}", "</font> ")
                    )
                }
                if (isPurchaseSuccess) {
                    binding.ivResultStatus.setImageResource(R.drawable.img_purchase_succeeded)
                    binding.gift.text = LKI18nKit.getString("voucher_purchase_gift_friend", "----")
                    binding.gift.setOnClickListener(ClickHandler(resultActivity, 7))
                    binding.enjoyNow.isVisible = voucherResult.enjoyBtnFlag
                    binding.enjoyNow.text = voucherResult.enjoyBtnName
                    binding.enjoyNow.setOnClickListener(EnjoyNowClick)
                    binding.goWallet.isVisible = voucherResult.walletBtnFlag
                    binding.goWallet.setText(voucherResult.walletBtnName)
                    binding.goWallet.setOnClickListener(DispatchClickListener(resultActivity, 7))
                } else {
                    binding.ivResultStatus.setImageResource(R.drawable.img_purchase_failed)
                    binding.gift.isVisible = voucherResult.retryBtnFlag
                    binding.gift.text = voucherResult.retryBtnName
                    binding.gift.setOnClickListener(ActionClickListener(resultActivity, 3))
                    // On failure both success buttons are hidden explicitly, because the success
                    // branch may have made them visible on an earlier emission.
                    binding.enjoyNow.isVisible = false
                    binding.goWallet.isVisible = false
                }
                // The content block is revealed only after every field is filled, so a partly
                // bound layout is never visible.
                binding.llContent.isVisible = true
            }
            7 -> {
                val baseFragment = target as BaseBindingFragment<*>
                val needLoading = value as Boolean
                // The wrapper is attached before it is read. If it is still null afterwards,
                // neither the loading nor the success state is applied.
                baseFragment.attachViewWrapper()
                val stateController = baseFragment.viewWrapper
                if (needLoading) {
                    stateController?.showLoading()
                } else {
                    stateController?.showSuccess()
                }
            }
            // Kinds 8, 9 and the else branch pass target and value unchanged to static handlers on
            // the payment activities.
            8 -> {
                PaymentSheetActivity.v(
                    target as Function1<PaymentSheetViewState?, Unit?>,
                    value as PaymentSheetViewState?
                )
            }
            9 -> {
                BaseSheetActivity.l(target as BaseSheetActivity<*>, value as Boolean?)
            }
            else -> {
                AddPaymentMethodActivity.o(target as AddPaymentMethodActivity, value as Result<*>?)
            }
        }
    }
}
