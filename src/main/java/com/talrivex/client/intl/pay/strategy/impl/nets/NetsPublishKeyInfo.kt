/*
 * Serializable record of one public key's id, modulus, exponent, issuer and type, each a nullable
 * string.
 */
package com.talrivex.client.intl.pay.strategy.impl.nets

import java.io.Serializable

class NetsPublishKeyInfo : Serializable {
    var keyId: String? = null
    var keyModulus: String? = null
    var keyExponent: String? = null
    var issuerId: String? = null
    var type: String? = null
}
