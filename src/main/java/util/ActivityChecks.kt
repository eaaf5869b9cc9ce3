package util

import android.text.Html
import android.text.Spanned

/**
 * Text of the checkout's promotion lines, which the backend sends with HTML markup (a highlighted
 * amount in a font tag): format gives the styled text a TextView shows; null gives empty text.
 */
object ActivityChecks {

    @JvmStatic
    fun format(text: String?): Spanned = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)
}
