/*
 * Holds an order's delivery data: the recipient's address, name, sex and phone, the expressUser
 * fields with the expected time, and an abnormal reason. Every field is nullable and mutable, and
 * the class is Serializable, so it can travel inside a Bundle.
 */
package com.talrivex.client.intl.order.detail.store.bean

import java.io.Serializable
import java.util.Date

data class ExpressInfo(

    //收货地址
    var takeAddress: String?,
    //地址类型
    var takeAddressTag: Int?,
    //地址类型名称
    var takeAddressTagName: String?,
    //楼号，门牌号
    var takeHouseNumber: String?,
    //收货人姓名
    var takeHumName: String?,
    //性别
    var takeSex: Int?,
    //收货人电话区码
    var takeHumPhoneCode: String?,
    //收货人电话
    var takeHumPhone: String?,
    var expressUserId: String?,
    var expressUserName: String?,
    var expressUserPhone: String?,
    var expressExpectTime: Date?,

    //异常原因
    var abnormalReason: String?


):Serializable
