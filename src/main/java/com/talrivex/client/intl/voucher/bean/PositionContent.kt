/*
 * Serializable content entry whose strings default to empty rather than null, while sort and
 * contentType both start at 1.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class PositionContent : Serializable {
    var jumpLink: String? = ""
    var linkTitle: String? = ""
    var hoverContentUrl: String? = ""
    var sort: Int = 1
    /**
     * contentType can be set to null, but sort is a non-null Int.
     */
    var contentType: Int? = 1
    var jumpCondition: String? = ""
    var title: String? = ""
}
