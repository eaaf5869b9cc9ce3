/*
 * Turns a text view into a styled push button: layout attributes give one color and a numeric
 * type, which choose between a filled and an outlined rounded rectangle and set the corner radius,
 * text color and default padding. setupAttrs runs once from the three-argument constructor and
 * builds a StateListDrawable from createDrawable. onTouchEvent then lays a highlight tint and a
 * raised elevation over that background while a finger is down. Subclasses can change only the two
 * elevation values, because onTouchEvent is final.
 */
package com.talrivex.client.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.talrivex.client.i.R
import androidx.core.content.res.ResourcesCompat
import ui.style.StyleAttrs

open class Button : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    )

    /**
     * The two-argument constructor delegates here, so setupAttrs runs for every inflated button;
     * defStyleAttr is passed to super as 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, 0) {
        setupAttrs(attrs)
    }

    /**
     * Resting elevation, set in setupAttrs and restored on ACTION_UP; pressedElevation is the
     * value used while a finger is down.
     */
    open val defaultElevation: Float get() = 2f

    open val pressedElevation: Float get() = 8f

    @SuppressLint("CustomViewStyleable")
    private fun setupAttrs(attrs: AttributeSet?) {
        isClickable = true
        gravity = Gravity.CENTER

        elevation = defaultElevation

        // Indices into StyleAttrs.colorRadiusTypeAttrs are read as 0 text color, 1 color, 2 radius
        // and 3 type; the array is recycled before the drawables are built.
        val array = context.obtainStyledAttributes(attrs, StyleAttrs.colorRadiusTypeAttrs)
        val color = array.getColor(1, ResourcesCompat.getColor(resources, R.color.ui_button_theme, context.theme))
        val type = array.getInt(3, 1)
        var radius = array.getDimension(2, 360f)
        // Transparent doubles as the "not set" marker, so a layout text color that is exactly
        // transparent also gets the computed color.
        val customTextColor = array.getColor(0, Color.TRANSPARENT)
        var bg = Color.WHITE
        // Only pick a text color when none was given in the layout
        if (customTextColor == Color.TRANSPARENT) {
            setTextColor(if (type.isEven()) Color.WHITE else color)
        }
        array.recycle()

        // Even types are filled with the color and get no stroke; odd types keep a white fill with
        // a 1dp stroke in the color, e.g. at density 3, (3 + 0.5).toInt() = 3px. Type defaults to
        // 1, the outlined form.
        val strokeWidth = if (type.isEven()) 0 else (Resources.getSystem().displayMetrics.density * 1f + 0.5f).toInt()
        if (type.isEven()) bg = color
        // Only types 3 and 4 use the layout radius; every other type gets 360 whatever the layout
        // set.
        radius = when (type) {
            3, 4 -> radius
            else -> 360f
        }

        val norDrawable: GradientDrawable = createDrawable(bg, color, strokeWidth, radius)
        val selDrawable: GradientDrawable = createDrawable(bg, color, strokeWidth, radius)
        val disDrawable: GradientDrawable = createDrawable(bg, color, strokeWidth, radius)
        // The first matching state wins, so pressed+enabled must come before plain enabled, with
        // the empty set last as the catch-all. The three drawables are built with the same
        // arguments, so the visible press effect comes from onTouchEvent.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), selDrawable)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), norDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disDrawable)
        stateListDrawable.addState(intArrayOf(), norDrawable)
        background = stateListDrawable

        // A default applies per axis only when both sides of that axis are zero; e.g. paddingLeft
        // 8 with paddingRight 0 leaves the horizontal padding as it is.
        val paddingHor = if (paddingLeft == 0 && paddingRight == 0) {
            resources.getDimension(R.dimen.ui_button_padding_hor).toInt()
        } else 0
        val paddingVer = if (paddingTop == 0 && paddingBottom == 0) {
            resources.getDimension(R.dimen.ui_button_padding_ver).toInt()
        } else 0
        // When just one axis gets a default, the other axis keeps whatever padding it had.
        if (paddingHor > 0 || paddingVer > 0) setPadding(
            if (paddingHor > 0) paddingHor else paddingLeft,
            if (paddingVer > 0) paddingVer else paddingTop,
            if (paddingHor > 0) paddingHor else paddingRight,
            if (paddingVer > 0) paddingVer else paddingBottom
        )
    }

    /**
     * Builds one rectangle with fill bg and a stroke of the given width and color; a strokeWidth
     * of 0 draws no border.
     */
    fun createDrawable(bg: Int, stroke: Int, strokeWidth: Int, radius: Float): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(bg)
        drawable.setStroke(strokeWidth, stroke)
        drawable.cornerRadius = radius
        return drawable
    }

    fun Int.isEven(): Boolean = this % 2 == 0

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (action == MotionEvent.ACTION_DOWN) {
            backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.ui_touchable_highlight, context.theme)
            )
            // Keeps any tint mode already set and falls back to OVERLAY only when none exists.
            backgroundTintMode = (backgroundTintMode ?: PorterDuff.Mode.OVERLAY)
            elevation = pressedElevation
        } else if (action == MotionEvent.ACTION_UP) {
            backgroundTintList = null
            elevation = defaultElevation
        } else if (action == MotionEvent.ACTION_CANCEL) {
            backgroundTintList = null
        }

        return super.onTouchEvent(event)
    }
}
