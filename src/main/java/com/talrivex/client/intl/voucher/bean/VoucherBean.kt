/*
 * Serializable record of one voucher, with codes, labels, time bounds, amounts and status, mostly
 * as nullable fields that stay null until assigned. It nests FilterDTO and LanguageTextDTO lists.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class VoucherBean : Serializable {

    var categoryId: String? = null
    var couponDenomination: String? = null
    var couponLevel: String? = null
    var couponName: String? = null
    var couponNo: String? = null
    var couponShowName: String? = null
    var couponStatus: String? = null
    var couponTemplateId: String? = null
    var discountLabel: String? = null
    var dueExpireType: String? = null
    /**
     * The time bounds here and in expireTime are nullable Longs, while receiveTime and useTime are
     * plain strings.
     */
    var effectiveBeginTime: Long? = null
    var effectiveDayOfWeek: String? = null
    var effectiveEndTimeLabel: String? = null
    var effectiveStartTimeLabel: String? = null
    var effectiveTimeType: String? = null
    var expireDayOfWeek: String? = null
    var expireLabel: String? = null
    var expireLabelColor: String? = null
    var expireTime: Long? = null
    /**
     * The list starts as null, not empty, so readers must handle null.
     */
    var filterDTOList: MutableList<FilterDTO>? = null
    var id: String? = null
    var invalidTimeType: String? = null
    var mayDeductAmount: Double? = null
    var memberNo: String? = null
    var proposalId: String? = null
    var proposalName: String? = null
    var proposalNo: String? = null
    var readme: String? = null
    /**
     * Localized readme entries, each a LanguageTextDTO holding one language and its text.
     */
    var readmeLangList: MutableList<LanguageTextDTO>? = null
    var receiveTime: String? = null
    var subCategoryId: String? = null
    var unavailableReason: String? = null
    var useStatus: String? = null
    var useTime: String? = null
    /**
     * This field is nullable but starts as the string S$ instead of null.
     */
    var couponCurrency: String? = "S$"
    /**
     * This field is non-null and starts as true.
     */
    var available: Boolean = true
}
