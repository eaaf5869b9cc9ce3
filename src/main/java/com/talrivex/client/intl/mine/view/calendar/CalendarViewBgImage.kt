/*
 * Image view that scales its drawable to the view's full width and aligns it to the bottom edge.
 * The sizes come from onSizeChanged, and onDraw builds a fresh matrix each pass. Anything taller
 * than the view is cut from the top. For example, a 540x400 drawable in a 1080x600 view scales by
 * 2.0 to 800 high and shifts by 600 - 800 = -200, hiding the top 200 px.
 */
package com.talrivex.client.intl.mine.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet

class CalendarViewBgImage(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs) {
    private var viewWidth = 0
    private var viewHeight = 0

    private var imageMatrix: Matrix = Matrix()

    /**
     * The matrix replaces the canvas transform before the image view draws, so the scale and
     * offset apply to everything super draws.
     */
    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            imageMatrix.reset()
            // Scale to the view width and align the image to the bottom edge
            val scaleRatio = viewWidth * 1.0f / drawableWidth
            imageMatrix.postScale(scaleRatio, scaleRatio, 0f, 0f)
            imageMatrix.postTranslate(
                0f,
                (viewHeight - (drawableHeight * scaleRatio).toInt()).toFloat()
            )
            canvas.setMatrix(imageMatrix)
        }
        super.onDraw(canvas)
    }

    /**
     * Caches the size for onDraw; both values stay 0 until the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (viewWidth != w || viewHeight != h) {
            this.viewWidth = w
            this.viewHeight = h
        }
    }

}
