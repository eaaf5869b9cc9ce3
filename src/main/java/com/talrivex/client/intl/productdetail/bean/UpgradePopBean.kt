/*
 * Serializable data holder for an upgrade popup; all seven fields are nullable and default to
 * null, and only spuCode is reassignable.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

data class UpgradePopBean(var spuCode: String? = null, val popupPic: String? = null, val upgradeQualitySpuCode: String? = null, val benefitNo: String? = null, val benefitName: String? = null, val usableTimes: Int? = null, val levelNo: String? = null) : Serializable {
}
