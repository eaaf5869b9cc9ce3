/*
 * Serializable remark setup holding RemarkItem groups, a default description and a maximum.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class RemarkConfigBean : Serializable {
    var remarkItemList: MutableList<RemarkItem>? = null
    var defaultDesc: String? = null
    var maximum: Int = 30
}
