/*
 * Serializable order-creation result holding an order id and forward page.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class CreateResultBean :Serializable {
    var orderId: String? = null
    var forwardPage: String? = null
}
