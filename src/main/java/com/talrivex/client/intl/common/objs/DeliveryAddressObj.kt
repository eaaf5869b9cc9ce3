package com.talrivex.client.intl.common.objs

import java.io.Serializable

/**
 * 配送地址实体类
 */
data class DeliveryAddressObj(

        /**
         * 地址
         */
        var address: String?,

        /**
         * 地址id
         */
        var addressNo: String?,
        /**
         * 区编码
         */
        var areaCode: String?,
        /**
         * 联系人
         */
        var contacts: String?,
        /**
         * 门牌号
         */
        var houseNo: String?,
        /**
         * 是否默认
         */
        var isDefault: Int?,

        /**
         * 纬度
         */
        var latitude: String?,
        /**
         * 经度
         */
        var longitude: String?,
        /**
         * 电话号码
         */
        var phoneNo: String?,

        /**
         * 城市
         */
        var city: String?,
        var province: String?,
        var district: String?,

        /**
         * 性别
         */
        var sex: Int?,
        /**
         * 标签
         */
        var tag: Int?,
        /**
         * 租户
         */
        var tenant: String?,
        /**
         * 地址类型
         */
        var type: Int?,

        var userNo: String?
) : Serializable
