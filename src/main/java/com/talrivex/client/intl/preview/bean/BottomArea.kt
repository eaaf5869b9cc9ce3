/*
 * Serializable bottom-area texts: total, checkout button label, dispatch fee description.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class BottomArea : Serializable {
    var totalDesc = ""
    var checkOutBtn = ""
    var dispatchFeeDesc: String? = ""
}
