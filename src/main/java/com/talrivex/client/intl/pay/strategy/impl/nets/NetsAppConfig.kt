/*
 * Serializable holder for Nets gateway settings and the list of public keys.
 */
package com.talrivex.client.intl.pay.strategy.impl.nets

import java.io.Serializable

class NetsAppConfig : Serializable {
    var appId: String? = null

    var merchantId: String? = null
    var gwUrl: String? = null
    var appSecret: String? = null
    var publicKeys: ArrayList<NetsPublishKeyInfo>? = null
    var url: String? = null
    var tenant: String? = null
    /**
     * Only null counts as missing here: an empty appId or appSecret still passes, and the other
     * fields are not checked.
     */
    fun isInvalid(): Boolean {
        return appId == null || appSecret == null
    }
}
