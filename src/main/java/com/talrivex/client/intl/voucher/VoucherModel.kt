/*
 * Loads voucher data for the voucher screen. Each fetch passes RequestHelper.launchRequest a block
 * that builds a parameter map and calls VoucherApi, and a block that publishes the response to
 * LiveData. The valid and invalid voucher lists both write the same voucherResult, so observers
 * see whichever response arrived last. The module config keeps only the first proposal's position
 * content.
 */
package com.talrivex.client.intl.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrivex.client.intl.voucher.bean.PositionContent
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.platform.PlatformViewModel
import checkout.state.CheckoutStore
import app.dialog2.RequestHelper
import network.ApiServiceFactory
import api.VoucherApi

class VoucherModel : PlatformViewModel() {

    val _voucherResult = MutableLiveData<UserVoucherResult>()
    val voucherResult: LiveData<UserVoucherResult> = _voucherResult

    val _moduleConfigInfo = MutableLiveData<List<PositionContent>>()
    val moduleConfigInfo: LiveData<List<PositionContent>> = _moduleConfigInfo

    val service = ApiServiceFactory.createService(VoucherApi::class.java) as VoucherApi

    /**
     * 获取当前可用券包
     */
    fun fetchVoucherList() {
        RequestHelper.launchRequest(
            this,
            {
                val map = mutableMapOf<String, Any?>()
                val shop = CheckoutStore.instance.shop
                // Null when CheckoutStore has no shop; the map's value type allows null.
                map["deptId"] = shop?.deptId
                service.getVoucherList(map)
            },
            {
                _voucherResult.value = it
            }
        )
    }

    /**
     * 获取失效券包
     */
    fun fetchInvalidVoucherList() {
        RequestHelper.launchRequest(
            this,
            {
                val map = mutableMapOf<String, Any?>()
                service.getInvalidVoucherList(map)
            },
            {
                _voucherResult.value = it
            }
        )
    }

    /**
     * 获取券包模块化配置
     */
    fun fetchModuleConfig() {
        // The map is built before launchRequest, so the shop is read when fetchModuleConfig is
        // called.
        val map = mutableMapOf<String, Any>()
        map["positionId"] = 6
        // The map's value type is non-null Any, so a missing shop falls back to an empty string.
        map["deptId"] = CheckoutStore.instance.shop?.deptId ?: ""

        RequestHelper.launchRequest(
            this,
            {
                service.getModuleConfig(map)
            },
            {
                // A null or empty proposal list, or a null content list on the first proposal,
                // leaves moduleConfigInfo unchanged.
                if (!it.proposalDTOList.isNullOrEmpty()) {
                    val moduleConfig = it.proposalDTOList!![0]
                    val positionContentList = moduleConfig.positionContentList
                    if (positionContentList != null) {
                        _moduleConfigInfo.value = positionContentList
                    }
                }
            }
        )
    }
}
