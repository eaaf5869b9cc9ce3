/*
 * Makes text look bold by stroking the outline of each glyph as well as filling it. The stroke
 * width is read from a styled attribute when the view is inflated, and setStrokeWidth can change
 * it later. The width is copied onto the view's text paint just before each draw.
 */
package com.talrivex.client.platform.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import platformui.TitleBarDefaults

/**
 * 伪加粗 TextView
 */
class MediumBoldTextView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 加粗宽度
    private var mStrokeWidth = 0.6F

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val array = context.theme.obtainStyledAttributes(attrs, TitleBarDefaults.mediumBoldTextViewAttrs, defStyleAttr, 0)
        // 第 0 项为加粗宽度
        mStrokeWidth = array.getFloat(0, mStrokeWidth)
        array.recycle()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        mStrokeWidth = strokeWidth
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val paint: Paint = this.paint
        // The paint is changed only when its width differs, so draws with an unchanged width skip
        // the reassignment.
        if (paint.strokeWidth != mStrokeWidth) {
            paint.strokeWidth = mStrokeWidth
            paint.style = Paint.Style.FILL_AND_STROKE
        }
        super.onDraw(canvas)
    }
}
