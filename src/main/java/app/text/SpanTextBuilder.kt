/*
 * Builds styled text one segment at a time. Each append first commits the pending segment together
 * with the styles set since then, and then holds the new text as pending. build commits the last
 * segment. Style fields are reset after every commit, so a style applies to exactly one segment.
 * Set styles after append and before the next append or build.
 */
package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.QuoteSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan

class SpanTextBuilder(private var text: CharSequence) {
    // marks a color that has not been set
    private val unsetColor = 0x12000000
    var foregroundColor: Int = unsetColor
    var backgroundColor: Int = unsetColor
    private var quoteColor: Int = unsetColor
    /**
     * -1 marks an unset float style, so a scale of -1 cannot be applied.
     */
    private var scaleX: Float = -1f
    private var relativeSize: Float = -1f
    /**
     * Flags reset to EXCLUSIVE_EXCLUSIVE after each commit.
     */
    private var spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    private val builder = SpannableStringBuilder()
    var clickSpan: ClickableSpan? = null

    /** The text built so far. */
    val spannableText: SpannableStringBuilder get() = builder


    @Suppress("MemberVisibilityCanBePrivate")
    fun append(text: CharSequence): SpanTextBuilder {
        flush()
        this.text = text
        return this
    }

    /** Appends [text] as [append] does, with the styles [styles] sets on it. */
    fun append(text: CharSequence, styles: SpanTextBuilder.() -> Unit): SpanTextBuilder {
        append(text)
        styles()
        return this
    }

    /**
     * The pending text is appended and each set style spans exactly that range. The text itself is
     * not cleared here, so a second flush without an append adds the same text again, without
     * spans.
     */
    fun flush() {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        if (foregroundColor != unsetColor) {
            builder.setSpan(ForegroundColorSpan(foregroundColor), start, end, spanFlags)
            foregroundColor = unsetColor
        }
        if (backgroundColor != unsetColor) {
            builder.setSpan(BackgroundColorSpan(backgroundColor), start, end, spanFlags)
            backgroundColor = unsetColor
        }
        if (quoteColor != unsetColor) {
            // QuoteSpan is set with flags 0 instead of spanFlags.
            builder.setSpan(QuoteSpan(quoteColor), start, end, 0)
            quoteColor = unsetColor
        }
        if (relativeSize != -1f) {
            builder.setSpan(RelativeSizeSpan(relativeSize), start, end, spanFlags)
            relativeSize = -1f
        }
        if (scaleX != -1f) {
            builder.setSpan(ScaleXSpan(scaleX), start, end, spanFlags)
            scaleX = -1f
        }
        // The click span covers only this segment and is then cleared.
        clickSpan?.let {
            builder.setSpan(it, start, end, spanFlags)
            clickSpan = null
        }

        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    }

    /** Sets the text colour of the pending text. */
    fun foregroundColor(color: Int): SpanTextBuilder {
        foregroundColor = color
        return this
    }

    /** Sets the horizontal scale of the pending text. */
    fun scaleX(scale: Float): SpanTextBuilder {
        scaleX = scale
        return this
    }

    /** Writes out the pending text and returns the whole styled text. */
    fun build(): SpannableStringBuilder {
        flush()
        // The pending text is cleared so a repeated build adds nothing. The returned builder is
        // the same live object that later appends extend.
        text = ""
        return builder
    }
}
