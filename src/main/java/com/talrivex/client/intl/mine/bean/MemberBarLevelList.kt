/*
 * Holds one segment of a member level bar, with all fields optional: code, name, BigDecimal start
 * and end bounds, colour, icon and integer percent.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable
import java.math.BigDecimal

data class MemberBarLevelList(
        val levelCode: String? = null,
        val levelName: String? = null,
        val start: BigDecimal? = null,
        val end: BigDecimal? = null,
        val barColor: String? = null,
        val barIcon: String? = null,
        val percent: Int? = null
) : Serializable {
    /**
     * Prints every property in declaration order, and null fields appear as the text null.
     */
    override fun toString(): String {
        return "MemberBarLevelList(levelCode=$levelCode, levelName=$levelName, start=$start, end=$end, barColor=$barColor, barIcon=$barIcon, percent=$percent)"
    }
}
