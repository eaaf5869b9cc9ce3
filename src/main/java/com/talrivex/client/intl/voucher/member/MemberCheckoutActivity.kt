/*
 * Checkout screen for the vouchers picked on the previous screen, which supplies the proposal
 * number and the selected list through the intent. initPage builds the agreement text and wires
 * the payment picker, the agreement checkbox and the pay button. It also observes three view-model
 * results, then in a coroutine asks the pay provider for its supported channels and requests the
 * order preview with them. The checkout button is enabled only while the checkbox is ticked and
 * paymentMethod is set, and updateCheckoutButton recomputes this. A VoucherEvent posted on
 * EventBus closes the screen, with registration in onCreate and removal in onDestroy.
 */
package com.talrivex.client.intl.voucher.member

import app.analytics.SensorsTracker
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.viewModelScope
import app.voucher.checkout.PayButtonClickListener
import app.voucher.checkout.RulesLinkSpan
import app.voucher.checkout.VoucherToggleListener
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.pay.IPayProvider
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.intl.voucher.bean.event.VoucherEvent
import com.talrivex.client.intl.voucher.databinding.ActivityMemberCheckoutBinding
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import app.net.Logger
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import app.text.SpanTextBuilder

class MemberCheckoutActivity : PlatformI18nActivity<ActivityMemberCheckoutBinding, MemberCheckoutViewModel>(), ScreenAutoTracker {

    /**
     * Stays null until a payment method is chosen; updateCheckoutButton reads it, so assign it
     * before calling that method.
     */
    var paymentMethod: PaymentMethod? = null

    override fun initPage(bundle: Bundle?) {
        // May be null; it is passed unchanged to the pay button listener and the preview request.
        val proposalNo = intent.getStringExtra("proposalNo")
        // The caller must put this extra; a missing value fails the cast to a non-null list and
        // throws.
        val items = intent.getSerializableExtra("selectedVoucherList") as ArrayList<PurchaseVoucherBean>

        val i18n = I18n.instance
        setTitleText(i18n.getString("common_checkout"))

        //setup agreement
        val prefix: String = LKI18nKit.getString("login_accept_protocol_prefix", "----")
        val builder = SpanTextBuilder(prefix)
        builder.append(" ")
        val terms: String = LKI18nKit.getString("login_terms_highlight", "----")
        val and: String = LKI18nKit.getString("common_and", "----")
        val rules: String = LKI18nKit.getString("login_privacy_highlight", "----")
        // Builds the visible text from the prefix, a space, then "terms and rules" joined with the
        // localized conjunction.
        builder.append("$terms $and $rules")
        builder.backgroundColor = -1
        builder.clickSpan = RulesLinkSpan()
        // Without LinkMovementMethod the TextView would not forward taps to the click span set on
        // the builder.
        binding.vCheckout.agreement.movementMethod = LinkMovementMethod.getInstance()
        binding.vCheckout.agreement.text = builder.build()

        binding.vPayInfo.tvStrPayTitle.text = i18n.getString("common_payment_method_title")
        binding.vPayInfo.tvPayType.text = i18n.getString("common_select_payment_method")

        binding.vCheckout.tvStrOrderTotal.text = i18n.getString("common_total")
        binding.vCheckout.btnCheckout.text = i18n.getString("voucher_check_order")

        binding.vCheckout.llRuleUserAgreement.visibility = View.VISIBLE
        binding.vPayInfo.root.setOnClickListener(MemberPaymentClickListener(this))
        binding.vCheckout.btnCheckout.setOnClickListener(
            PayButtonClickListener(
                this,
                proposalNo,
                items
            )
        )

        binding.vCheckout.checkbox.setOnCheckedChangeListener(VoucherToggleListener(this))

        viewModel.paymentMethod.observe(this, MemberPaymentMethodObserver(this))
        viewModel.previewResult.observe(this, MemberPreviewObserver(this))
        viewModel.createResult.observe(this, MemberOrderCreatedObserver(this))

        // Query the supported payment channels, then request the order preview with them
        viewModel.viewModelScope.launch {
            val st = System.currentTimeMillis()
            Logger.tag("VoucherCheckoutActivity")
            Logger.d("VoucherCheckoutActivity init -> ${Thread.currentThread()} ")
            val provider =
                ARouter.getInstance().navigation(IPayProvider::class.java) as IPayProvider?
            val supportedChannels = provider?.fetchSupportedChannels(this@MemberCheckoutActivity)
            Logger.tag("VoucherCheckoutActivity")
            Logger.d(
                "VoucherCheckoutActivity init GooglePay($supportedChannels) time cost-> ${System.currentTimeMillis() - st} "
            )

            viewModel.voucherOrderPreview(proposalNo, items, supportedChannels)

        }
    }

    override fun getScreenUrl(): String {
        return "membership_checkout"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val obj = JSONObject()
        // The screen name is reused here, so this property always matches getScreenUrl.
        obj.put("\$screen_name", getScreenUrl())
        obj.put("\$title", "membership_purchase")
        return obj;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The isRegistered check is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the tracked page name is restored when returning from another
        // screen.
        SensorsTracker.pageName = "membership_checkout"
    }

    /**
     * Delivered on the main thread; any VoucherEvent closes the checkout, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoucherEvent(event: VoucherEvent) {
        finish()
    }


    override fun isLightMode(): Boolean {
        return true
    }

    /**
     * For example, a ticked checkbox with no payment method leaves the button disabled, as does a
     * chosen method with the box unticked.
     */
    fun updateCheckoutButton() {
        val enable = paymentMethod != null
        binding.vCheckout.btnCheckout.isEnabled = binding.vCheckout.checkbox.isChecked && enable
    }

}
