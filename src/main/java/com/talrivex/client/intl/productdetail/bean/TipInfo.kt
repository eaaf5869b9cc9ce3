/*
 * Holds a serializable tip: its text, title, their colors, a flag and a URL.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 * Generated equals and hashCode cover all six nullable fields.
 */
data class TipInfo(
    var tip: String?,
    var tipColor: String?,
    var tipFlag: Int?,
    var tipTitle: String?,
    var tipTitleColor: String?,
    var tipUrl: String?
):Serializable
