/*
 * Serializable remark category: an id and a name over a list of RemarkItemOption choices.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class RemarkItem : Serializable {
    var typeId: String? = null
    var typeName : String? = null
    var itemList: MutableList<RemarkItemOption>? = null
}
