package platformui

import com.talrivex.client.i.R

/**
 * Defaults shared by the platform's text and title-bar views.
 */
class TitleBarDefaults {

    companion object {
        /** The styleable attributes of MediumBoldTextView: index 0 is the stroke width. */
        @JvmField
        val mediumBoldTextViewAttrs: IntArray = R.styleable.MediumBoldTextView
    }
}
