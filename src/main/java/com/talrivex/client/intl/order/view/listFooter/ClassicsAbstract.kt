/*
 * A base for SmartRefreshLayout components that shows a title TextView over a background colour
 * painted by the refresh kernel. A subclass must set mTitleText before colours are applied. The
 * layout passes its kernel to onInitialized, which stores it and paints mBackgroundColor.
 * onReleased hands off to onStartAnimator, and onFinish returns mFinishDuration as the delay
 * before the component closes.
 */
package com.talrivex.client.intl.order.view.listFooter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil

abstract class ClassicsAbstract : SimpleComponent {
    var mTitleText: TextView? = null
    var mRefreshKernel: RefreshKernel? = null

    /**
     * When either flag is already true, setPrimaryColors leaves that colour alone. A subclass can
     * set a flag to true to keep a colour it chose itself.
     */
    var mSetAccentColor = false
    var mSetPrimaryColor = false


    var mBackgroundColor = 0
    var mMinHeightOfContent = 0
    /**
     * This is returned by onFinish as a delay in milliseconds. Subclasses may overwrite it.
     */
    var mFinishDuration = 500
    var mPaddingTop = 20
    var mPaddingBottom = 20

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        mSpinnerStyle = SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
        if (colors.isNotEmpty()) {
            // A bitmap background is kept. The flag is set and then cleared around the request, so
            // a flag someone else set to true stays true and blocks this branch.
            if (background !is BitmapDrawable && !mSetPrimaryColor) {
                val color = colors[0]
                mSetPrimaryColor = true
                mBackgroundColor = color
                mRefreshKernel?.requestDrawBackgroundFor(this, color)
                mSetPrimaryColor = false
            }
            if (!mSetAccentColor) {
                if (colors.size > 1) {
                    val color = colors[1]
                    mSetAccentColor = true
                    // The !! requires mTitleText to be set before any second colour arrives.
                    mTitleText!!.setTextColor(color)
                }
                mSetAccentColor = false
            }
        }
    }

    final override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        onStartAnimator(refreshLayout, height, maxDragHeight)
    }

    final override fun onInitialized(kernel: RefreshKernel, height: Int, extendHeight: Int) {
        mRefreshKernel = kernel
        // If no colour was set, this paints the default of 0.
        kernel.requestDrawBackgroundFor(this, mBackgroundColor)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The block runs until a child reports a nonzero height. A zero padding becomes 20dp and a
        // nonzero one is kept, so top 0 and bottom 12px give 20dp and 12px.
        if (mMinHeightOfContent == 0) {
            mPaddingTop = paddingTop
            mPaddingBottom = paddingBottom
            if (mPaddingTop == 0 || mPaddingBottom == 0) {
                val paddingLeft = paddingLeft
                val paddingRight = paddingRight
                mPaddingTop = if (mPaddingTop == 0) SmartUtil.dp2px(20f) else mPaddingTop
                mPaddingBottom =
                    if (mPaddingBottom == 0) SmartUtil.dp2px(20f) else mPaddingBottom
                setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
            }
            setClipToPadding(false)
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            val contentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            if (contentHeight < mMinHeightOfContent) {
                // With an exact height of 40 and a content height of 60, each side gets (40-60)/2
                // = -10.
                val padding = (contentHeight - mMinHeightOfContent) / 2
                setPadding(paddingLeft, padding, paddingRight, padding)
            } else {
                setPadding(paddingLeft, 0, paddingRight, 0)
            }
        } else {
            setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This records the tallest child's measured height, which the branch above compares
        // against on later passes.
        if (mMinHeightOfContent == 0) {
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                if (mMinHeightOfContent < childAt.measuredHeight) {
                    mMinHeightOfContent = childAt.measuredHeight
                }
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return mFinishDuration
    }

}
