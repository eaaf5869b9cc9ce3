/*
 * Carries the display data for a member card: level name and colour, image, expiry date, tag,
 * benefit link with its button label, and a tip.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable
import java.util.Date

data class MemberCardInfo(
        val levelName: String? = null,
        val levelNameColor: String? = null,
        val cardImage: String? = null,
        val expireDate: Date? = null,
        val tag: String? = null,
        val benefitLink: String? = null,
        val benefitBtnName: String? = null,
        val tip: String? = null
) : Serializable {
    /**
     * The expireDate field prints through Date.toString, so its text depends on the default time
     * zone.
     */
    override fun toString(): String {
        return "MemberCardInfo(levelName=$levelName, levelNameColor=$levelNameColor, cardImage=$cardImage, expireDate=$expireDate, tag=$tag, benefitLink=$benefitLink, benefitBtnName=$benefitBtnName, tip=$tip)"
    }
}
