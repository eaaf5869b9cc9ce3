/*
 * A pull-to-refresh header for SmartRefreshLayout built from two Lottie views that load the same
 * animation asset. While the user pulls, the loading view is visible and its progress follows the
 * pull. When refreshing starts, the views swap and the progress view plays. On finish, a reset
 * runnable is posted after 500 ms, and the same 500 is returned to the layout. onInitialized
 * restores the pulling arrangement.
 */
package com.talrivex.client.intl.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.talrivex.client.i.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import app.errors.ErrorReporter
import app.net.Logger.Companion.AppLogger

class TalrivexPtrHeaderView(context: Context) : FrameLayout(context), RefreshHeader{

    /**
     * Both are assigned in init from the inflated layout; the progress view plays during the
     * refresh, and the loading view is scrubbed while pulling.
     */
    var progressView: LottieAnimationView? = null
    var loadingView: LottieAnimationView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.common_layout_ptr_header, this)
        progressView = view.findViewById<View>(R.id.lottie_progress) as LottieAnimationView
        loadingView = view.findViewById<View>(R.id.lottie_loading) as LottieAnimationView
        // Asset errors are logged instead of thrown, leaving the header without an animation.
        try {
            progressView?.setAnimation("talrivex_ptr_anim.json")
            loadingView?.setAnimation("talrivex_ptr_anim.json")
            loadingView?.setFailureListener(ErrorReporter.INSTANCE)
            progressView?.setFailureListener(ErrorReporter.INSTANCE)
        } catch (throwable: Exception) {
            AppLogger.logError(throwable)
        }

    }

    override fun getView(): View = this

    /**
     * With Translate, the header moves together with the content as it is pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernel, headerHeight: Int, extendHeight: Int) {
        try{
            // The progress animation is stopped and hidden so the header starts with only the
            // loading view showing.
            progressView?.visibility = View.INVISIBLE
            progressView?.cancelAnimation()

            loadingView?.visibility = View.VISIBLE
        }catch (e:Exception){
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
        try {
            // Progress is scrubbed only while the loading view is showing, which means before
            // onStartAnimator swaps it out; for example, a percent of 1.3 gives progress 0.3, and
            // exactly 2.0 gives 0.
            if(loadingView?.visibility == View.VISIBLE){
                // Only the fractional part of the pull percent drives the animation.
                loadingView?.progress = (percent - percent.toInt())
            }
        }catch (e:Exception){
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {
        try{
            // The views swap, and the progress view starts playing from its current frame.
            progressView?.visibility = View.VISIBLE
            loadingView?.visibility = View.INVISIBLE
            progressView?.playAnimation()
        }catch (e:Exception){

        }
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayout, headerHeight: Int, extendHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {

    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Relies on init having set progressView; a null here throws.
        progressView!!.postDelayed(PtrHeaderResetRunnable(this), 500)
        // SmartRefreshLayout waits this many milliseconds before closing the header, which matches
        // the posted delay.
        return 500;
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    /**
     * Horizontal drag is not supported, so onHorizontalDrag stays empty.
     */
    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * Returning false means the header never opens itself.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
