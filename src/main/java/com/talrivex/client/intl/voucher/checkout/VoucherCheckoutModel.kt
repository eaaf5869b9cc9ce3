/*
 * Backs voucher checkout with two requests against VoucherApi. The preview sends the proposal and
 * vouchers. On its first successful run it also fetches payment channels priced at the preview's
 * discount, caches the list and posts the selected channel. Order creation sends the proposal,
 * vouchers, device identifiers, last known location and shop department, then publishes the
 * returned orderId.
 */
package com.talrivex.client.intl.voucher.checkout

import com.alibaba.fastjson.JSON
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bp.getBlackBox
import bp.getDid
import bp.getShuMeiDid
import com.talrivex.client.intl.common.pay.PaymentListBean
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.platform.PlatformViewModel
import checkout.state.CheckoutStore
import app.location.LocationHelper
import app.dialog2.launchRequest
import app.dialog2.awaitApiResponse
import network.ApiServiceFactory
import api.VoucherApi

class VoucherCheckoutModel : PlatformViewModel() {
	/**
	 * Stays null until a channel fetch returns content; once it is set, later previews skip the
	 * fetch.
	 */
	var paymentList: PaymentListBean? = null
	val _paymentMethod = MutableLiveData<PaymentMethod>()
	val paymentMethod: LiveData<PaymentMethod> = _paymentMethod

	val _previewResult = MutableLiveData<PurchaseVoucherConfigBean>()
	val previewResult: LiveData<PurchaseVoucherConfigBean> = _previewResult

	val _createResult = MutableLiveData<String>()
	val createResult: LiveData<String> = _createResult

	val service = ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi
	fun createVoucherOrder(
		proposalNo: String?,
		voucherList: java.util.ArrayList<PurchaseVoucherBean>
	) {
		launchRequest({
			val blackBox = getBlackBox()
			val shuMeiDid = getShuMeiDid()
			val pairs = mutableMapOf<String, Any?>(
				"proposalNo" to proposalNo,
				"voucherList" to voucherList,
				"blackBox" to blackBox,
				"shuMeiDid" to shuMeiDid,
				"did" to getDid(),
				"longitude" to LocationHelper.lastLocation.longitude.toString(),
				"latitude" to LocationHelper.lastLocation.latitude.toString(),
				"deptId" to CheckoutStore.instance.shop?.deptId
			)
			service.createOrder(pairs)
		}, {
			// The response is a JSON string; a missing orderId gives null to createResult
			// observers.
			_createResult.value = JSON.parseObject(it).getString("orderId")
		})
	}

	fun voucherOrderPreview(
		proposalNo: String?,
		voucherList: ArrayList<PurchaseVoucherBean>,
		selectedChannelIds: List<Int>? = null
	) {
		launchRequest({
			val previewOrder = service.previewOrder(
				mutableMapOf(
					"proposalNo" to proposalNo,
					"selectedVoucherList" to voucherList,
					"deptId" to CheckoutStore.instance.shop?.deptId
				)
			)
			// E.g. a first preview at discount 90 caches channels; a second preview at 80 reuses
			// that list unchanged.
			if (paymentList == null) {
				awaitApiResponse {
					service.fetchChannels(
						mutableMapOf(
							"deptId" to CheckoutStore.instance.shop?.deptId,
							"orderCategory" to "2",
							"ableChannelIds" to selectedChannelIds,
							"did" to getDid(),
							"amount" to previewOrder.content?.discountPrice,
						)
					)
				}.content?.let { paymentList = it }
				// postValue works from any thread, unlike the value setter used in the success
				// lambdas.
				paymentList?.selectedChannel?.let { _paymentMethod.postValue(it) }
			}
			// The preview response is the block's result whether or not the channel fetch ran.
			previewOrder
		}, {
			_previewResult.value = it
		})
	}
}
