/*
 * Voucher checkout screen: reads a proposal number and voucher list from the intent, sets
 * localized labels and wires the payment row and checkout button to listeners. It observes three
 * view model results, then asks the payment provider for supported channels and requests an order
 * preview with them. While registered on EventBus, any VoucherEvent closes the screen.
 */
package com.talrivex.client.intl.voucher.checkout

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import ao.CheckoutClickListener
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.voucher.bean.event.VoucherEvent
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherCheckoutBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import kotlinx.coroutines.launch
import app.net.Logger
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.observer.CallbackObserver
import com.alibaba.android.arouter.launcher.ARouter

class VoucherCheckoutActivity : PlatformI18nActivity<ActivityVoucherCheckoutBinding, VoucherCheckoutModel>() {
	companion object {
		/**
		 * JvmField exposes this to Java callers as a plain static field instead of a getter.
		 */
		@JvmField
		val defaultCode = 0
	}

	override fun initPage(bundle: android.os.Bundle?) {
		val proposalNo = intent.getStringExtra("proposalNo")
		// The intent must carry an ArrayList under voucherList; a missing extra fails this
		// non-null cast.
		val voucherList =
			intent.getSerializableExtra("voucherList") as ArrayList<PurchaseVoucherBean>
		val i18n = I18n.instance
		setTitleText(i18n.getString("common_checkout"))

		binding.vPayInfo.tvStrPayTitle.text =
			i18n.getString("common_payment_method_title")
		binding.vPayInfo.tvPayType.text =
			i18n.getString("common_select_payment_method")

		binding.vCheckout.tvStrOrderTotal.text = i18n.getString("common_total")
		binding.vCheckout.btnCheckout.text = i18n.getString("voucher_check_order")
		binding.vPayInfo.root.setOnClickListener(
			VoucherPaymentClickListener(this@VoucherCheckoutActivity)
		)

		// The checkout listener gets the same proposal number and voucher list that the preview
		// below uses.
		binding.vCheckout.btnCheckout.setOnClickListener(
			CheckoutClickListener(
				this@VoucherCheckoutActivity,
				proposalNo,
				voucherList
			)
		)
		viewModel.paymentMethod.observe(
			this,
			VoucherPaymentMethodObserver(this@VoucherCheckoutActivity)
		)
		viewModel.previewResult.observe(
			this,
			VoucherPreviewObserver(this@VoucherCheckoutActivity)
		)
		viewModel.createResult.observe(
			this,
			CallbackObserver(this@VoucherCheckoutActivity, 6)
		)
		// 预下单
		viewModel.viewModelScope.launch {
			// Runs in the view model's scope, not this activity's; the start time measures only
			// the channel lookup.
			val startTime = System.currentTimeMillis()
			Logger.instance.setTag("VoucherCheckoutActivity")
			Logger.instance.info("VoucherCheckoutActivity init -> ${Thread.currentThread()} ")
			// A missing provider yields null here, and the preview forwards that null as
			// ableChannelIds.
			val availableChannelIds =
				ARouter.getInstance().navigation(IPayProvider::class.java)?.fetchSupportedChannels(this@VoucherCheckoutActivity)

			Logger.instance.setTag("VoucherCheckoutActivity")
			Logger.instance.info("VoucherCheckoutActivity init GooglePay(${availableChannelIds}) time cost-> ${System.currentTimeMillis() - startTime} ")
			viewModel.voucherOrderPreview(proposalNo, voucherList, availableChannelIds)
		}
	}

	override fun onCreate(savedInstanceState: android.os.Bundle?) {
		super.onCreate(savedInstanceState)
		// The guard avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Delivered on the main thread; the event's fields are ignored, so any VoucherEvent finishes
	 * checkout.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onVoucherEvent(event: VoucherEvent) {
		finish()
	}

	fun showBackButton(): Boolean = true

}
