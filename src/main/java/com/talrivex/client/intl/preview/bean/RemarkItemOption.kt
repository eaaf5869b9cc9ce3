/*
 * Serializable remark choice that combines server fields with a locally kept count and checked
 * state.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class RemarkItemOption : Serializable {
    var optionId: String? = null
    var name: String? = null
    //备注限购数量
    var limit = Int.MAX_VALUE
    var equalsOrderCount : String? = null
    var defaultFlag: Int? = null//1默认选项 其他 非默认
    //本地操作
    var count = 0
    /**
     * Starts false and is kept apart from defaultFlag.
     */
    var isChecked = false
    var status : Int? = null
}
