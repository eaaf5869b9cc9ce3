/*
 * Serializable extra charge: type, name, price, original price and optional description.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class ExtraCostBean : Serializable {
    var type: Int = 0
    var name: String = ""
    var price: Double = 0.0

    var originPrice: Double = 0.0
    var desc: String? = null

}
