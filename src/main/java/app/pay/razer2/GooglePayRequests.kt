/*
 * Holds the pieces of a Google Pay request as org.json objects: fixed API version, card networks,
 * auth methods and merchant info, plus builders for the card payment method, the same method with
 * gateway tokenization added, and per-order transaction info.
 */
package app.pay.razer2

import org.json.JSONArray
import org.json.JSONObject

/**
 * 谷歌支付请求
 */
object GooglePayRequests {

    val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    val allowedCardNetworks = JSONArray(
        listOf(
            "MASTERCARD",
            "VISA",
            "AMEX",
            "DISCOVER",
            "INTERAC",
            "JCB"
        )
    )
    val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
    val merchantInfo = JSONObject().apply {
        put("merchantName", "Sample Merchant")
        put("merchantOrigin", "origin")
        put("merchantId", "YOUR_MERCHANT_ID")
    }

    /**
     * Billing address is not required, yet FULL format parameters are still attached.
     */
    fun buildCardPaymentMethod() = JSONObject().apply {
        val parameters = JSONObject().apply {
            put("allowedAuthMethods", allowedAuthMethods)
            put("allowedCardNetworks", allowedCardNetworks)
            put("billingAddressRequired", false)
            JSONObject().apply {
                put("format", "FULL")
            }.let { put("billingAddressParameters", it) }
        }
        put("type", "CARD")
        put("parameters", parameters)
    }

    fun buildTokenizationSpec() = buildCardPaymentMethod().apply {
        JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put(
                "parameters",
                JSONObject(mapOf(
                    "gateway" to "molpay",
                    "gatewayMerchantId" to "molpay"
                ))
            )
        }.let {
            // this is the card method from buildCardPaymentMethod, so the result is a full CARD
            // method with tokenizationSpecification added.
            this.put("tokenizationSpecification", it)
        }
    }

    /**
     * Price goes in as given text with status FINAL, e.g. ("9.90", "SGD", "SG") gives totalPrice
     * "9.90".
     */
    fun buildTransactionInfo(price: String, currencyCode: String, countryCode: String): JSONObject {
        return JSONObject().apply {
            put("totalPrice", price)
            put("totalPriceStatus", "FINAL")
            put("countryCode", countryCode)
            put("currencyCode", currencyCode)
        }
    }
}
