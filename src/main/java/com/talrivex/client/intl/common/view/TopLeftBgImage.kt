/*
 * Draws the image with a matrix rebuilt on every onDraw from the view height cached in
 * onSizeChanged. The matrix is applied to the canvas before the normal ImageView drawing runs.
 */
package com.talrivex.client.intl.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Scales the drawable to the view height and anchors it to the bottom-left corner.
 */
class TopLeftBgImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var imageMatrix =Matrix()

    override fun onDraw(canvas: Canvas) {
        drawable?.also {
            val drawableWidth = it.intrinsicWidth
            val drawableHeight = it.intrinsicHeight

            imageMatrix.reset()
            // Only the height sets the scale, and the same factor goes to both axes. Example: a
            // drawable 200 tall in a view 400 tall gives scale 2.0.
            val scalePercent = viewHeight*1.0f/drawableHeight*1.0f
            imageMatrix.postScale(scalePercent, scalePercent,0f,0f)
            // Vertical offset that puts the scaled bottom on the view's bottom edge. With 200 ×
            // 2.0 = 400 it is 400 − 400 = 0.
            val bottomTop = -(drawableHeight*scalePercent).toInt()+viewHeight
            imageMatrix.postTranslate(0f,bottomTop*1.0f)

            canvas!!.setMatrix(imageMatrix)
        }

        super.onDraw(canvas)
    }


    /**
     * Caches the size for onDraw, which reads only viewHeight.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if(viewWidth != w || viewHeight != h){
            viewWidth = w
            viewHeight = h
        }
    }
}
