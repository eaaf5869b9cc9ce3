/*
 * Builds a title bar by inflating the title bar layout into this RelativeLayout: a left icon, a
 * title and a right text that can also carry an icon. setLightMode tints the left icon and colours
 * both texts with one of two colours. The two setters attach click handlers to the side views.
 * onLayout narrows the title so it fits between the side views plus a gap.
 */
package com.talrivex.client.platform.titlebar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import platformui.TitleBarDefaults
import com.talrivex.client.i.R
import com.talrivex.client.platform.titlebar.databinding.TitlebarLayoutBinding
import kotlin.math.max

class PlatformTitleBar(context: Context) :
    RelativeLayout(context) {

    companion object {
        @JvmField
        var sHelper: TitleBarDefaults = TitleBarDefaults()
    }
   /**
    * This is 8dp in pixels, rounded by adding 0.5 before the later toInt; at density 3 that gives
    * 24.5, which becomes 24.
    */
   private val gapPx = resources.displayMetrics.density * 8 + 0.5
    /**
     * Holds the title width last applied, so the width is set again only when it changes; setting
     * it asks for a new layout.
     */
    private var lastTextWidth = 0

    private var binding: TitlebarLayoutBinding? = null

    init {
        isClickable = true
        isFocusable = true
        // Passing this as the parent attaches the inflated views to the bar, so binding is set
        // from construction on and the null checks below always pass.
        val view = TitlebarLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding=view
    }

    /**
     * 设置标题栏为黑底还是白底
     */
    fun setLightMode(lightMode: Boolean) {
        val resId: Int
        if (lightMode) {
            resId = R.color.titlebar_text_color
        } else {
            resId = R.color.titlebar_text_color_white
        }
        // 返回按钮
        val drawable =
            ContextCompat.getDrawable(context, 2131231334)
        drawable?.let {
            val wrapped = DrawableCompat.wrap(it)
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // loaded from the same resource.
            val mutate = wrapped.mutate()
            mutate.setTint(
                ContextCompat.getColor(
                    context,
                    resId
                )
            )
            binding?.let {
                it.ivTitleBarLeft.setImageDrawable(mutate)
            }
        }
        // 标题文字颜色
        binding?.let {
            it.tvTitleBarText.setTextColor(
                ContextCompat.getColor(
                    context,
                    resId
                )

            )
        }

        // 右侧文字颜色
        binding?.let {
            it.tvTitleBarRightText.setTextColor(
                ContextCompat.getColor(
                    context,
                    resId
                )
            )
        }
    }


    /**
     * 设置右侧按钮Drawable
     * @param icRightDrawable 右侧Icon图片
     * @param function 右侧图片点击事件
     */
    fun setRightButton(icRightDrawable: Drawable, function: ((View) -> Unit)?) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic size.
        icRightDrawable.setBounds(0, 0, icRightDrawable.intrinsicWidth, icRightDrawable.intrinsicHeight)
        binding?.let {
            it.tvTitleBarRightText.setCompoundDrawables(null, null, icRightDrawable, null)
        }
        binding?.let {
            it.tvTitleBarRightText.setOnClickListener { view ->
                function?.invoke(view)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        binding?.let {
            val lateralMax =
                max(it.ivTitleBarLeft.width, it.tvTitleBarRightText.width) * 2;
            // Example: a width of 1080, a left view of 120, a right view of 200 and a gap of 24
            // give 1080 − 24 − 400 = 656.
            val newTextWidth = r - l - gapPx.toInt() - lateralMax;
            if (lastTextWidth != newTextWidth) {
                it.tvTitleBarText.width = r - l - lateralMax - gapPx.toInt()
                lastTextWidth = newTextWidth;
            }
        }
    }

    /**
     * 设置左侧按钮点击监听
     * @param function 点击事件
     */
    fun setLeftButtonClickListener(function: ((View) -> Unit)?) {
        binding?.let {
            // A null function clears the listener instead of installing one.
            it.ivTitleBarLeft.setOnClickListener(
                if (function != null) View.OnClickListener { view -> function(view) } else null
            )
        }
    }

    /**
     * 设置 Title
     * @param title title 内容
     */
    fun setTitle(title: String) {
        binding?.let {
            it.tvTitleBarText.text = title
        }
    }
}
