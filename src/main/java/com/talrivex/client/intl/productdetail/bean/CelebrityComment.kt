/*
 * Serializable value type for one comment entry with text, name, time, picture URLs and color
 * strings. All ten fields are nullable, and equality, copy and toString cover every field.
 */
package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

data class CelebrityComment(
        var celeType: String?,
        var comment: String?,
        var name: String?,
        var picUrl: String?,
        var timeStr: String?,
        var title: String?,
        var titleBgColor:String?,
        var titleColor:String?,
        var titlePicUrl:String?,
        var commentColor:String?
) : Serializable
