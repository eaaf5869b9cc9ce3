/*
 * Replaces a View's background with a MaterialShapeDrawable built from a ShapeAppearanceModel.
 * Each method chooses the rounded corners and their radii. Each also optionally tints the fill
 * and, in the stroke variant, sets the stroke width and colour. Every call creates a new drawable,
 * so earlier styling of the background is discarded.
 */
package app.text

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

object ShapeBackgrounds {
    fun setSolidBackground(view: View, cornerRadiusDp: Float, @ColorInt fillColor: Int?) {
        // The radius is passed to the builder as given, and no dp-to-pixel conversion happens in
        // this method.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(cornerRadiusDp)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

        // A null fill colour leaves the drawable untinted.
        fillColor?.let { shapeDrawable.setTint(it) }
        shapeDrawable.setPaintStyle(Paint.Style.FILL)

        view.background = shapeDrawable
    }

    fun setStrokeBackground(view: View, cornerRadiusDp: Float, @ColorInt strokeColor: Int?, strokeWidthDp: Float?, @ColorInt fillColor: Int?) {
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(cornerRadiusDp)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        fillColor?.let { shapeDrawable.setTint(it) }
        // Width and colour are each applied only when non-null. FILL_AND_STROKE then paints both
        // the fill and the outline.
        strokeWidthDp?.let { shapeDrawable.setStrokeWidth(it) }
        strokeColor?.let { shapeDrawable.setStrokeTint(ColorStateList.valueOf(it)) }

        shapeDrawable.setPaintStyle(Paint.Style.FILL_AND_STROKE)

        view.background = shapeDrawable
    }


    // 圆角背景
    fun setRoundedBackground(view: View, cornerRadiusDp: Float, @ColorInt fillColor: Int?) {
        // Only the top corners are rounded, and the bottom corners keep the builder's defaults.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(RoundedCornerTreatment())
            .setTopRightCorner(RoundedCornerTreatment())
            .setTopLeftCornerSize(cornerRadiusDp)
            .setTopRightCornerSize(cornerRadiusDp)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

        fillColor?.let {
            shapeDrawable.setTint(it)
        }

        shapeDrawable.setPaintStyle(Paint.Style.FILL)
        view.background = shapeDrawable
    }


    // 自定义四个角圆角
    fun setCustomCornerBackground(
        view: View,
        topLeftRadiusDp: Float, topRightRadiusDp: Float, bottomRightRadiusDp: Float,
        @ColorInt fillColor: Int?
    ) {
        // All corners get the rounded treatment, but bottom-left is fixed at size 0, so only three
        // radii are configurable.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setTopLeftCornerSize(topLeftRadiusDp)
            .setTopRightCornerSize(topRightRadiusDp)
            .setBottomLeftCornerSize(0f)
            .setBottomRightCornerSize(bottomRightRadiusDp)
            .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

        fillColor?.let {
            shapeDrawable.setTint(it)
        }

        shapeDrawable.setPaintStyle(Paint.Style.FILL)
        view.background = shapeDrawable
    }



}
