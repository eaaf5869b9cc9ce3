package com.talrivex.client.intl.splash

import android.widget.ImageView

/**
 * Turns a configured image address into one the loader can fetch: a blank address gives
 * [defaultUrl], a scheme-relative one ("//host/path") gets https.
 */
object ImageSchemeCodec {
    @JvmStatic
    fun decodeScheme(url: String?, keepScheme: Boolean, defaultUrl: String, target: ImageView?): String {
        if (url.isNullOrBlank()) return defaultUrl
        if (!keepScheme && url.startsWith("//")) return "https:$url"
        return url
    }
}
