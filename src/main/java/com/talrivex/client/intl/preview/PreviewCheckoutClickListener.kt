package com.talrivex.client.intl.preview

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * The order preview's checkout button: [kind] 4 is the preview page's branch of the shared
 * app.callbacks.FunctionClickListener, which hands that branch here. An order already created
 * opens its detail; otherwise the order is (pre-)created.
 */
class PreviewCheckoutClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> { val t = target as OrderPreviewActivity; val binding = t.binding; try { val sensorsData = JSONObject(); sensorsData.put("\$screen_name", "checkout"); sensorsData.put("\$element_type", "button"); sensorsData.put("\$element_id", "checkout_ck_pay"); sensorsData.put("\$element_name", "确认订单页-点击去支付"); SensorsDataAPI.sharedInstance().trackViewAppClick(binding.vCheckoutInfo.binding.btnCheckout, sensorsData) } catch (e: JSONException) { e.printStackTrace() }; try { val value = t.viewModel.createResult.value; val id = value!!.orderId; t.openOrderDetail(id!!, true) } catch (e: Exception) { t.viewModel.preCreateOrder() } }
        }
    }
}
