/*
 * Builds a settings row from an inflated layout: a left icon, a title, a right-hand text with an
 * optional trailing icon, and a bottom divider. setupViews has to run first in init so the
 * attribute handling can fill those views, and attributes are read only when an AttributeSet
 * exists. onMeasure limits the row to 48dp unless the parent gives an exact height, and a selector
 * background is applied when none was set.
 */
package com.talrivex.client.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talrivex.client.i.R
import kotlin.jvm.JvmOverloads
import androidx.core.content.res.ResourcesCompat
import ui.style.StyleAttrs

class PreferenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {
    var tvTitle: TextView? = null
    private var tvRightTitle: TextView? = null
    private var ivIcon: ImageView? = null
    private var bottomLine: View? = null

    init {
        // The child view fields stay null until this inflates the layout and looks them up.
        setupViews(context)

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleAttrs.leftRightIconAttrs)
            // The divider shows by default; only index 5 set to false hides it.
            val showLine = array.getBoolean(5, true)
            bottomLine?.visibility = if (showLine) VISIBLE else GONE

            // Without a drawable at index 2 the right icon falls back to the arrow mipmap, but it
            // appears only when index 6 is true, which defaults to false.
            var icRight = array.getDrawable(2)
            if (icRight == null) icRight = resources.getDrawable(R.mipmap.ui_ic_arrow_right, context.theme)
            val rightIconVisible = array.getBoolean(6, false)

            if (rightIconVisible) {
                if (icRight != null) {
                    // setCompoundDrawables draws with the bounds already set, so the icon is sized
                    // to its minimum width and height first.
                    icRight.setBounds(0, 0, icRight.minimumWidth, icRight.minimumHeight)
                }
                tvRightTitle?.setCompoundDrawables(null, null, icRight, null)
            } else {
                tvRightTitle?.setCompoundDrawables(null, null, null, null)
            }

            val rightText = array.getString(4)
            tvRightTitle?.text = rightText

            val rightTextColor = array.getColor(3, ResourcesCompat.getColor(resources, R.color.ui_text, context.theme))
            tvRightTitle?.setTextColor(rightTextColor)

            // A null title leaves the inflated layout's text unchanged.
            val title = array.getString(1)
            if (title != null) {
                tvTitle?.text = title
            }

            // The left icon is GONE when no drawable is given at index 0.
            val icon = array.getDrawable(0)
            if (icon != null) {
                ivIcon?.visibility = VISIBLE
                ivIcon?.setImageDrawable(icon)
            } else {
                ivIcon?.visibility = GONE
            }

            array.recycle()
        }

        // Runs after the attributes, so a background set in the layout wins over the default
        // selector.
        if (background == null) {
            background = resources.getDrawable(R.drawable.ui_sel_clickable, this.context.theme)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        // wrap_content or an unspecified height caps the height at 48dp, e.g. 144px at density 3;
        // exact sizes pass their size through.
        val targetHeight = if (modeHeight != MeasureSpec.EXACTLY) {
            (48f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } else sizeHeight

        // The new spec uses AT_MOST, so the target height is an upper limit and the layout may
        // measure shorter.
        var spec = heightMeasureSpec
        try {
            spec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onMeasure(widthMeasureSpec, spec)
    }

    private fun setupViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ui_preference_view, this, true)
        tvTitle = findViewById(R.id.tv_preference_title)
        tvRightTitle = findViewById(R.id.tv_preference_right_title)
        ivIcon = findViewById(R.id.iv_preference_icon)
        bottomLine = findViewById(R.id.v_preference_bottom_line)
    }
}
