/*
 * Loads voucher purchase data and exposes it as three LiveData streams, each with a public
 * read-only view. fetchModuleConfig posts the positions of the first proposal returned.
 * fetchPurchaseVoucherConfig builds its request from the last posted config. It then posts either
 * the new config or its limit message, and on failure it posts the error message to the same
 * warning stream.
 */
package com.talrivex.client.intl.voucher.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import checkout.state.CheckoutStore
import com.talrivex.client.intl.voucher.bean.PositionContent
import com.talrivex.client.intl.voucher.bean.VoucherModuleConfig
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherConfigBean
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.RequestHelper
import app.voucher.view.JsonConverter
import network.ApiServiceFactory
import api.VoucherApi

class VoucherPurchaseModel : PlatformViewModel() {
    val _limitWarnInfo = MutableLiveData<String>()
    val limitWarnInfo: LiveData<String> = _limitWarnInfo

    val _voucherConfig = MutableLiveData<PurchaseVoucherConfigBean>()
    val voucherConfig: LiveData<PurchaseVoucherConfigBean> = _voucherConfig

    val _moduleConfigInfo = MutableLiveData<List<PositionContent>>()
    val moduleConfigInfo: LiveData<List<PositionContent>> = _moduleConfigInfo

    //网络请求
    val service = ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi

    fun fetchModuleConfig() {
        // deptId falls back to an empty string when no shop is set, while the config request below
        // sends null in that case.
        val request = mutableMapOf(
            "positionId" to 6,
            "deptId" to (CheckoutStore.instance.shop?.deptId ?: "")
        )
        RequestHelper.launchRequest(this, {
            service.getModuleConfig(request)
        }, { voucherResponse: VoucherModuleConfig ->
            if (!voucherResponse.proposalDTOList.isNullOrEmpty()) {
                val proposalDTO = voucherResponse.proposalDTOList!!
                val positionContentList = proposalDTO[0].positionContentList
                if (null != positionContentList) {
                    _moduleConfigInfo.value = positionContentList
                }
            }
        })
    }

    fun fetchPurchaseVoucherConfig() {
        RequestHelper.launchRequest(this, {
            // The map is built inside the request lambda, so it reads _voucherConfig when the
            // request runs. On the first call that value is unset and proposalNo is null.
            val request: MutableMap<String, Any?> = mutableMapOf(
                "from" to 1,
                "proposalNo" to _voucherConfig.value?.proposalNo,
                "deptId" to CheckoutStore.instance.shop?.deptId,
                "selectedVoucherList" to JsonConverter.toJson(_voucherConfig.value?.voucherItemList)
            )
            service.queryPurchaseVoucherConfig(request)
        }, { it ->
            val limitWarnInfo = it.limitMsg
            // A blank limitMsg such as " " counts as none, and the config is posted. A non-blank
            // one is posted as a warning instead, and the old config stays in place.
            if (limitWarnInfo.isNullOrBlank()) {
                _voucherConfig.value = it
            } else {
                _limitWarnInfo.value = limitWarnInfo
            }
        }, { _, _, msg ->
            _limitWarnInfo.value = msg
            true
        })
    }

}
