/*
 * React Native view group that also serves as a pull-to-refresh header for the SmartRefreshLayout
 * library. It returns itself as the header view, reports a spinner style that is set from outside,
 * and hosts whatever child view it is given. The refresh layout passes its kernel in
 * onInitialized, and the kernel is kept so that a later primary color change can repaint the
 * header background. Most lifecycle callbacks are empty.
 */
package com.talrivex.client.ability.ptr

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.facebook.react.views.view.ReactViewGroup
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class AnyHeaderContainer(context: Context) : ReactViewGroup(context), RefreshHeader {

    /**
     * This stays null until onInitialized runs, and PtrHeaderViewManager checks it before
     * requesting a redraw.
     */
    var refreshKernel: RefreshKernel? = null
    /**
     * Parsed ARGB color, which is 0 until the primaryColor prop sets it.
     */
    var primaryColor = 0
    /**
     * PtrHeaderViewManager can replace this value; until then it stays Translate.
     */
    var mSpinnerStyle = SpinnerStyle.Translate

    init {
        val dm = Resources.getSystem().displayMetrics
        // Converts 60 dp to pixels with rounding: at density 2.75, 165 + 0.5 = 165.5, which
        // truncates to 165.
        val h = (60 * dm.density + 0.5f).toInt()
        minimumHeight = h
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return mSpinnerStyle
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        refreshKernel = kernel
        if (refreshKernel != null) {
            // Paints the stored primary color behind the header, and the default 0 is fully
            // transparent.
            kernel.requestDrawBackgroundFor(this, primaryColor)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun c(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The library waits this many milliseconds after a refresh finishes before closing the
        // header.
        return 500
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun g(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {

    }

    fun setView(view: View?) {
        // A child that is itself a refresh header is added through its view getter, and anything
        // else is added directly, so a null view reaches addView, which rejects null children.
        if(view is RefreshHeader){
            addView(view.view)
        }else{
            addView(view)
        }
    }
}
