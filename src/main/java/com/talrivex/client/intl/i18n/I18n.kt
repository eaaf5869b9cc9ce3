package com.talrivex.client.intl.i18n

import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * The app's texts in the current language, by key, from the i18n kit; "----" where a key has no
 * text.
 */
object I18n {

    private const val DEFAULT_VALUE = "----"

    /** The language used when the device's is not offered. */
    enum class DefaultLang(val code: String) {
        EN("en")
    }

    @JvmStatic
    val instance: I18n get() = this

    @JvmStatic
    fun getString(key: String): String = LKI18nKit.getString(key, DEFAULT_VALUE)

    @JvmStatic
    fun getFormattedString(key: String, vararg args: Any?): String =
        LKI18nKit.getString(key, DEFAULT_VALUE, *args)
}
