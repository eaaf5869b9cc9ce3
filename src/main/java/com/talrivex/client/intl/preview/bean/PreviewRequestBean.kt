/*
 * Serializable order preview request carrying a subset of CreateRequestBean's fields; it has no
 * init block, so longitude and latitude stay null unless the caller sets them.
 */
package com.talrivex.client.intl.preview.bean

import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import java.io.Serializable

class PreviewRequestBean : Serializable {
    var promotionSel: List<Promotion>? = null
    var priority: Int? = null
    var productList: List<PreviewProductBean>? = null
    var deliveryType: Int = 0
    var deptId: String? = null
    var eatway: Int? = null
    var addressNo: String? = null
    var planNoList: MutableList<String>? = null
    var longitude: String? = null
    var latitude: String? = null
    var ignoreErrorTypeList: MutableList<Int>? = null
}
