package ca

import android.text.Html

/**
 * Text helpers for server strings.
 */
object CommonUtils {

    /**
     * The server marks highlighted text with {{ and }}: "Buy {{2}} get 1" shows "2" in the accent
     * colour, with a space on each side.
     */
    @JvmStatic
    fun ajustUpgradeMark(text: String?): CharSequence =
        Html.fromHtml((text ?: "").replace("{{", " <font color='#F95731'>").replace("}}", "</font> "))
}
