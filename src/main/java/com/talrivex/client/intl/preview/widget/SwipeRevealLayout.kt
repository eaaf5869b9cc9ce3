package com.talrivex.client.intl.preview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * A row that slides its front view (the last child) left to reveal the actions behind it (the first
 * child), right-aligned. States: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging; a
 * SwipeStateListener hears each change. A locked row does not drag.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /** Told the row's new state (0 closed, 1 closing, 2 open, 3 opening, 4 dragging). */
    interface SwipeStateListener {
        fun onStateChanged(state: Int)
    }

    var swipeStateListener: SwipeStateListener? = null
    var state = STATE_CLOSE
        private set
    private var lockDrag = false

    private val mainView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null
    private val revealWidth: Int get() = secondaryView?.width ?: 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = !lockDrag && child === mainView

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(paddingLeft - revealWidth, paddingLeft)

        override fun getViewHorizontalDragRange(child: View): Int = revealWidth

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // past half the actions' width (or a fling left) it opens, else it closes
            val opened = paddingLeft - releasedChild.left
            if (xvel < 0 || (xvel == 0f && opened > revealWidth / 2)) open(true) else close(true)
        }

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                updateState(STATE_DRAGGING)
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                updateState(if (mainView?.left == paddingLeft) STATE_CLOSE else STATE_OPEN)
            }
        }
    })

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun open(animation: Boolean) {
        moveTo(paddingLeft - revealWidth, animation, STATE_OPENING, STATE_OPEN)
    }

    fun close(animation: Boolean) {
        moveTo(paddingLeft, animation, STATE_CLOSING, STATE_CLOSE)
    }

    private fun moveTo(left: Int, animation: Boolean, moving: Int, done: Int) {
        val main = mainView ?: return
        if (animation && dragHelper.smoothSlideViewTo(main, left, main.top)) {
            updateState(moving)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            dragHelper.abort()
            main.offsetLeftAndRight(left - main.left)
            updateState(done)
        }
    }

    private fun updateState(newState: Int) {
        if (state != newState) {
            state = newState
            swipeStateListener?.onStateChanged(newState)
        }
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            height = maxOf(height, child.measuredHeight)
            width = maxOf(width, child.measuredWidth)
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val right = r - l - paddingRight
        secondaryView?.let { it.layout(right - it.measuredWidth, paddingTop, right, paddingTop + it.measuredHeight) }
        mainView?.let {
            val left = if (state == STATE_OPEN) paddingLeft - revealWidth else paddingLeft
            it.layout(left, paddingTop, left + it.measuredWidth, paddingTop + it.measuredHeight)
        }
    }

    companion object {
        const val STATE_CLOSE = 0
        const val STATE_CLOSING = 1
        const val STATE_OPEN = 2
        const val STATE_OPENING = 3
        const val STATE_DRAGGING = 4
    }
}
