package app.account

import android.view.View
import app.voucher.checkout.PaymentMethodSelectAction
import com.talrivex.client.intl.order.bean.ButtonType
import com.talrivex.client.intl.order.view.OrderListButtonView
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.bean.RemarkItemOption
import com.talrivex.client.intl.voucher.member.MemberCheckoutActivity
import com.talrivex.client.intl.voucher.member.MemberCheckoutViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import app.productdetail.listeners.DialogDismissClick
import app.productdetail.listeners.NutritionInfoDialog
import order.preview.RemarkOptionRenderer
import org.json.JSONException
import org.json.JSONObject
import app.config.PaymentNavigator

class MineClickListener(
    val target: Any, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as MineTabFragment).run {
                    // 点击埋点
                    try {
                        // A JSONException only skips the analytics event; the voucher navigation
                        // below still runs.
                        SensorsDataAPI.sharedInstance().trackViewAppClick(binding.voucher2, JSONObject().apply {
                            put("\$screen_name", "account")
                            put("\$element_type", "button")
                            put("\$element_id", "account_ck_coffeeCredits")
                            put("\$element_name", "我的-点击咖啡库券")
                        })
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The voucher page opens only through runIfLoggedIn.
                    runIfLoggedIn(OpenVoucherIndexAction)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            1 -> {
                (target as OrderListButtonView).run {
                    buttonClickListener?.run { invoke(ButtonType.AGAIN) }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            2 -> {
                (target as RemarkOptionRenderer).run {
                    // Each checked option becomes its own RemarkItem holding one option. Example:
                    // a type with two checked options yields two entries with the same typeId.
                    val selectedItems = mutableListOf<RemarkItem>()
                    remarkConfig?.remarkItemList?.forEach { item ->
                        item.itemList?.forEach { option ->
                            if (option.isChecked) {
                                RemarkItemOption().apply {
                                    optionId = option.optionId
                                    name = option.name
                                    count = option.count
                                }.let { selectedOption ->
                                    selectedItems.add(
                                        RemarkItem().apply {
                                            typeName = item.typeName
                                            typeId = item.typeId
                                            itemList = listOf(selectedOption)
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // The listener gets the selection and the free text before the dialog is
                    // dismissed.
                    onConfirmListener?.invoke(this, selectedItems, binding.etContent.text.toString())
                    dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            3 -> {
                DialogDismissClick(target as NutritionInfoDialog).onClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            4 -> {
                (target as MemberCheckoutActivity).run {
                    val value =
                        (this.viewModel as MemberCheckoutViewModel).paymentMethod.value;
                    val otherList =
                        viewModel.paymentList?.otherChannels
                    // The used and other channel lists may be null when paymentList is not loaded.
                    PaymentNavigator.openCheckedPayment(
                        value,
                        viewModel.paymentList?.usedChannels,
                        otherList,
                        PaymentMethodSelectAction(this)
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // Branches 5 and else do not call trackViewOnClick here.
            5 -> {
                PaymentOptionsActivity.y(target as PaymentOptionsActivity, v)
            }

            else -> {
                ChallengeFragment.o(target as ChallengeFragment, v)
            }
        }
    }
}
