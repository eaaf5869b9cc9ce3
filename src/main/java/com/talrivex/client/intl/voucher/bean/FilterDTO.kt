/*
 * Serializable holder for one voucher filter; every field is a nullable string that stays null
 * until assigned.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class FilterDTO : Serializable {
    var couponTemplateId: String? = null
    var filterLabel: String? = null
    var filterType: String? = null
    var filterTypeId: String? = null
    var filterValue: String? = null
    var id: String? = null
}
