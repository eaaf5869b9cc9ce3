/*
 * Stops this refresh layout from intercepting a touch once the finger has moved sideways far
 * enough, for the rest of that gesture. ACTION_DOWN records x and clears the flag; when horizontal
 * travel passes a_5, interception stays off until the next down.
 */
package com.talrivex.client.ability.ptr

import android.content.Context
import android.view.MotionEvent
import b8.d_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Desc: 外层封装只是为了禁止上下滑动时向左右滑动拦截事件使用的
 */
class RNSmartRefreshLayout(context: Context?) : SmartRefreshLayout(context, null) {
    private var lastTouchX: Float = 0F
    private var touchIntercepted = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var shouldIntercept = true
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                touchIntercepted = false
                shouldIntercept = true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = Math.abs(ev.x - lastTouchX)
                if(touchIntercepted || deltaX > a_5){
                    touchIntercepted = true
                    shouldIntercept = false
                }
            }
        }
        // The base layout's own intercept decision still applies; when it claims the event, d_2.k0
        // is called with this view and the event before returning true.
        if(shouldIntercept && super.onInterceptTouchEvent(ev)){
            d_2.k0(this, ev)
            return true
        }
        return false
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Forwards the request to the parent first, then applies it to this layout's own handling.
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
