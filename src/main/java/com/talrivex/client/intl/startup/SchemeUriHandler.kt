/*
 * Maps a router URI to the URI to open. For the /web/page path it reads the url field of the JSON
 * parameter and returns Uri.EMPTY when the host is missing, is not on the configured whitelist, or
 * when parsing fails. For every other path the URI comes back unchanged.
 */
package com.talrivex.client.intl.startup

import app.analytics.SensorsTracker
import android.net.Uri
import android.text.TextUtils
import config.ConfigRepository
import app.net.Logger
import router.RouterHolder
import org.json.JSONObject

/**
 * new url schema handler
 */
class SchemeUriHandler private constructor() : (Uri) -> Uri {
    companion object {
        @JvmStatic
        val instance = SchemeUriHandler()
    }

    override fun invoke(uri: Uri): Uri {
        var finalUrl = uri
        val fullPath = RouterHolder.parseParams(uri)

        // Element 1 of the parsed params is read as a JSON string by both the whitelist check and
        // the msgId tracking below.
        val paramName = fullPath[1]
        if (uri.path == "/web/page") {
            try {
                val url = JSONObject(paramName).optString("url")
                val uriTmp = Uri.parse(url)
                val host = uriTmp.host
                if (TextUtils.isEmpty(host) || !ConfigRepository.isHostWhitelisted(host!!)) {
                    finalUrl = Uri.EMPTY
                }
            } catch (e: Exception) {
                finalUrl = Uri.EMPTY
                Logger.logException(e)
            }
        }

        var isFirst = ""
        val source = uri.getQueryParameter("source")
        // Tracking runs even when finalUrl was blanked; invalid JSON containing "msgId" is
        // logged and skips tracking.
        if (paramName.contains("msgId")) {
            val jsonObject = try { JSONObject(paramName) } catch (e: Exception) { Logger.logException(e); return finalUrl }
            val msgId = jsonObject.optString("msgId")
            // source=push gives push_start_app; any other source, including none, gives
            // msg_id_track.
            isFirst = if (source == "push") "push_start_app" else "msg_id_track"
            SensorsTracker.trackEvent(isFirst, msgId, "", "")
        }

        return finalUrl
    }
}
