/*
 * Declares named config keys as shared ConfigObj constants. Constructing any ConfigObj records its
 * key in one static list, so sKeyList holds each distinct key created so far.
 */
package com.talrivex.client.intl.common.config

import java.io.Serializable

abstract class AppConfigHolder {

    companion object {
        @JvmField
        val sensorsConfig = ConfigObj("isalesmarketcapi.app.sensors.key")//神策
        @JvmField
        val slider2Config = ConfigObj("isalesmarketcapi.app.slider2.key")//新版轮播图
        @JvmField
        val deeplinkConfig = ConfigObj("isalesmarketcapi.app.deeplink.key")//deeplink
        @JvmField
        val deliveryConfig = ConfigObj("isalesmarketcapi.app.delivery.key")//物流信息
    }

    class ConfigObj(var key: String) : Serializable {
        companion object {
            @JvmField
            var sKeyList: ArrayList<String>? = null
        }

        /**
         * Creates the shared list on first use, then appends the key only if no equal string is
         * stored yet. For example, building ConfigObj("a") twice leaves a single "a".
         */
        init {
            if (sKeyList == null) {
                sKeyList = ArrayList()
            }
            var isExist = false
            sKeyList?.forEach {
                if (it == key) {//判断是否已经存在
                    isExist = true
                    return@forEach
                }
            }
            if (!isExist) {
                sKeyList?.add(key)
            }
        }
    }

}
