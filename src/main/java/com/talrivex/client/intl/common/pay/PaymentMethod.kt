/*
 * Describes one payment method as serializable mutable fields, with a description derived for NETS
 * and an identity tied to three ids. equals and hashCode both use only channelSceneId, channelId
 * and channelParentId, so two entries that differ in name, icon or flags count as the same method
 * in sets or list lookups. copyProp overwrites an existing entry in place with another entry's
 * data.
 */
package com.talrivex.client.intl.common.pay

import app.config.isNT
import app.config.trans
import java.io.Serializable

/**
 * 支付摘要
 */
class PaymentMethod : Serializable {

    var channelSceneId: String = ""     //支付方式id

    var channelId: String = ""          //渠道账户方式

    var channelParentId: String = ""    //渠道大类

    var channelName: String = ""        //支付方式名称

    var channelIcon: String? = ""       //支付icon

    var expireTime: String? = null   //有效期

    var cardTailNumber: String? = ""    //卡号后4位

    var usedFlag: Boolean = false       //是否是最后一次使用的支付方式

    var clientConfig: ClientConfig? = null   //终端配置

    var sdkUrl: String? = null       //支付sdk url

    var userEnableFlag: Int = 0  //1:正常；0:不可用
    var expressPhone: String? = null //上次使用的
    var expireStr: String? = null //有效期

    //NETS支付的描述
    val paymentDesc: String?
        get() {
            // When isNT() holds, a flag of 1 yields expireStr, which may be null, and any other
            // flag yields the translated add tip; otherwise the result is an empty string.
            return if (isNT()) {
                if (userEnableFlag == 1) expireStr else "pay_payment_add_nets_tip".trans()
            } else ""
        }

    /**
     * Copies the fields listed below and leaves expireTime and expireStr unchanged; clientConfig
     * is assigned by reference, so both entries then point at the same object.
     */
    fun copyProp(newPayment: PaymentMethod) {
        this.channelSceneId = newPayment.channelSceneId
        this.channelId = newPayment.channelId
        this.channelParentId = newPayment.channelParentId
        this.channelName = newPayment.channelName
        this.channelIcon = newPayment.channelIcon
        this.cardTailNumber = newPayment.cardTailNumber
        this.usedFlag = newPayment.usedFlag
        this.clientConfig = newPayment.clientConfig
        this.sdkUrl = newPayment.sdkUrl
        this.userEnableFlag = newPayment.userEnableFlag
        this.expressPhone = newPayment.expressPhone
    }

    /**
     * Combines the same three ids that equals compares, using the 31 multiplier, so equal entries
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = channelSceneId.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelParentId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false

        if (channelSceneId != other.channelSceneId) return false
        if (channelId != other.channelId) return false
        if (channelParentId != other.channelParentId) return false

        return true
    }
}
