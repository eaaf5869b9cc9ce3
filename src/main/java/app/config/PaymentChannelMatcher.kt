package app.config

import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.common.pay.PaymentMethod

object PaymentChannelMatcher {
    @JvmStatic
    fun isChannel31(paymentMethod: PaymentMethod?): Boolean {
        // All three ids must match as strings; a null method makes the first comparison false, so
        // the result is false.
        return paymentMethod?.channelParentId == "0" &&
                paymentMethod?.channelId == "31" &&
                paymentMethod?.channelSceneId == "31"
    }

    @JvmStatic
    fun isChannel8(paymentMethod: PaymentMethod?): Boolean {
        return paymentMethod?.channelParentId == "0" &&
                paymentMethod?.channelId == "8" &&
                paymentMethod?.channelSceneId == "8"
    }

    @JvmStatic
    fun isChannel17(paymentMethod: PaymentMethod?): Boolean {
        // Unlike the other two checks, the parent id here is "12", not "0".
        return paymentMethod?.channelParentId == "12" &&
                paymentMethod?.channelId == "17" &&
                paymentMethod?.channelSceneId == "17"
    }
}

/** NETS is the channel 31 (its payments go through app/nets' PaymentServiceImpl). */
fun PaymentMethod.isNT(): Boolean = PaymentChannelMatcher.isChannel31(this)

/** The text of an i18n key in the current language (the "----" placeholder the app shows until it loads). */
fun String.trans(): String = LKI18nKit.getString(this, "----")
