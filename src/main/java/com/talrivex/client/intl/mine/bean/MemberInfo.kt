/*
 * Groups a member's level code, growth points held as text, a typed bar link, the card details and
 * the bar's level segments.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

data class MemberInfo(
        val levelCode: String? = null,
        val growthPoint: String? = null,
        val barLinkType: Int? = null,
        val barLinkName: String? = null,
        val barLinkAddr: String? = null,
        val card: MemberCardInfo? = null,
        val barLevelList: List<MemberBarLevelList>? = null,
) : Serializable {
    /**
     * The nested card and list entries print through their own toString overrides.
     */
    override fun toString(): String {
        return "MemberInfo(levelCode=$levelCode, growthPoint=$growthPoint, barLinkType=$barLinkType, barLinkName=$barLinkName, barLinkAddr=$barLinkAddr, card=$card, barLevelList=$barLevelList)"
    }
}
