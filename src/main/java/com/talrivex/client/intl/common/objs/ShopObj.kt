package com.talrivex.client.intl.common.objs

import java.io.Serializable

/**
 * 门店对象
 */
open class ShopObj : Serializable {

    /**
     * 地址
     */
    var address: String? = null
    /**
     * 门店是否营业状态
     */
    var beOpening: Boolean? = null
    /**
     * 合作编码
     */
    var cooperationNo: String? = null
    /**
     * 门店department id
     */
    var deptId: Long? = null
    /**
     * 门店配送结束时间
     */
    var dispatchEndTime: String? = null
    /**
     * 配送范围
     */
    var dispatchRange: String? = null
    /**
     * 门店配送开始时间
     */
    var dispatchStartTime: String? = null
    /**
     * 与门店的距离
     */
    var distance: Double? = null
    /**
     * 门店关注闭店
     */
    var focusClosed: Int? = null
    /**
     * 门店关注配送暂停
     */
    var focusStopDispatch: Int? = null
    /**
     * 是否营业
     */
    var isBusiness: Int? = null
    /**
     * 是否可配送
     */
    var isDispatch: Int? = null
    /**
     * 本地化分层
     */
    var localityMid: String? = null
    /**
     * 门店纬度
     */
    var locationLatitude: Double? = null
    /**
     * 门店经度
     */
    var locationLongitude: Double? = null
    /**
     * 门店营业结束时间
     */
    var openingEndTime: String? = null
    /**
     * 门店营业开始时间
     */
    var openingStartTime: String? = null
    /**
     * 门店营运时间
     */
    var operateTime: String? = null
    /**
     * 门店运营方式
     */
    var operationMode: Int? = null
    /**
     * 门店等级
     */
    var shopLevel: String? = null
    /**
     * 门店名称
     */
    var shopName: String? = null
    /**
     * 门店编号
     */
    var shopNo: String? = null
    /**
     * 门店外卖价格基准等级
     */
    var shopOutPriceLevel: String? = null
    /**
     * 门店默认价格等级
     */
    var shopPriceLevel: String? = null
    /**
     * 门店状态
     */
    var status: Int? = null
    /**
     * 门店时区
     */
    var timeZone: String? = null
}
