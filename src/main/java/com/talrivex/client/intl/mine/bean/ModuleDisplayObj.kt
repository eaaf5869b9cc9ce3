/*
 * Mutable display settings for one module entry: content type, normal and hover content URLs and
 * colours, titles, link address and jump condition.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

class ModuleDisplayObj : Serializable {
    var contentType: Int = 0
    var hoverContentUrl: String? = null
    var contentUrl: String? = null
    var hoverColor: String? = null
    var unhoverColor: String? = null
    var linkTitle: String? = null
    var title: String? = null
    var linkAddress: String? = null
    var jumpCondition: String? = null
}
