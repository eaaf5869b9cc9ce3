/*
 * Serializable pair of a language and its text, both nullable.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class LanguageTextDTO : Serializable {
    var language: String? = null
    var text: String? = null
}
