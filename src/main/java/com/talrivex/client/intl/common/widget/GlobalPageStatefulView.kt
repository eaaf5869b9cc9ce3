/*
 * An overlay that shows a loading animation, a retry button or nothing, depending on the page
 * state passed to applyState. The constructor inflates the binding, adds it to this view and
 * paints the skin body color. Each applyState call resets the state views, switches on the ones
 * for the given state, and then hides the whole overlay only for SUCCESS. Taps on the retry button
 * come back through onClick, which runs the retryAction given at construction. withBackBtn decides
 * whether the loading state also shows a back button placed below the status bar.
 */
package com.talrivex.client.intl.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.databinding.CommonGlobalPageStateBinding
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import com.blankj.utilcode.util.BarUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.errors.ErrorReporter
import app.net.Logger.Companion.AppLogger
import retry.RetryHelper

@SuppressLint("ViewConstructor")
class GlobalPageStatefulView(context: Context, private val retryAction: Runnable?, val withBackBtn: Boolean) :
    LinearLayout(context),
    View.OnClickListener {

    /**
     * Assigned once in init; every later access still goes through safe calls.
     */
    var binding: CommonGlobalPageStateBinding? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding = CommonGlobalPageStateBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(
            ResourcesCompat.getColor(
                resources, R.color.skinColorBody, context.theme
            )
        )
        // A clickable view consumes touches, so taps on the overlay do not reach the views beneath
        // it.
        isClickable = true
    }

    /**
     * Resets all state views, then shows the ones belonging to [status].
     */
    fun applyState(status: ViewWrapper.State) {
        // Resetting first keeps views from an earlier state from lingering; for example, the retry
        // button shown for FAILURE is hidden again when the next call is LOADING.
        binding?.btnRetry?.visibility = GONE
        binding?.ivLottie?.visibility = GONE
        binding?.ivBtnLoadingBack?.visibility = GONE
        binding?.ivIcon?.visibility = VISIBLE

        // Loading is drawn on a transparent background so the content beneath shows through; every
        // other state restores the opaque body color.
        if (status == ViewWrapper.State.LOADING) {
            setBackgroundColor(Color.TRANSPARENT)
        } else {
            setBackgroundColor(
                ResourcesCompat.getColor(resources, R.color.skinColorBody, context.theme)
            )
        }

        // Stays true for LOADING, FAILURE and any other state; only SUCCESS clears it.
        var isStatefulViewShow = true
        when (status) {
            ViewWrapper.State.LOADING -> {
                binding?.ivLottie?.run {
                    visibility = VISIBLE
                    binding?.ivIcon?.visibility = GONE
                    // Errors from loading the animation asset are logged instead of thrown, so a
                    // bad asset leaves an empty animation view rather than a crash.
                    try {
                        setAnimation("talrivex_loading_anim.json")
                        setFailureListener(ErrorReporter.INSTANCE)
                    } catch (throwable: Exception) {
                        AppLogger.logError(throwable)
                    }
                }

                if (withBackBtn) {
                    binding?.ivBtnLoadingBack?.visibility = VISIBLE
                    // If the back button has no layout params, wrap-content ones are created;
                    // existing params must be FrameLayout params, or the cast below throws.
                    val params =
                        binding?.ivBtnLoadingBack?.layoutParams ?: FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    (params as FrameLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
                    binding?.ivBtnLoadingBack?.layoutParams = params
                    binding?.ivBtnLoadingBack?.setOnClickListener(LoadingBackClickListener(this))
                }
            }

            ViewWrapper.State.FAILURE -> {
                binding?.btnRetry?.visibility = VISIBLE

                RetryHelper.show(context)
                // Retry taps are handled by this view's onClick.
                binding?.btnRetry?.setOnClickListener(this)
            }

            ViewWrapper.State.SUCCESS -> {
                isStatefulViewShow = false
            }

            else -> {}
        }
        // The empty-page icon is set on every call; in LOADING the icon is already hidden, so it
        // only shows in the other states.
        binding?.ivIcon?.setImageResource(R.drawable.common_ic_page_empty)
        isVisible = isStatefulViewShow
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // With a null retryAction, a tap is only tracked.
        retryAction?.run()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setMsgViewVisibility(visible:Boolean){
        // applyState never touches the text view, so this setting persists across state changes.
        binding?.tvText?.visibility = if (visible) VISIBLE else GONE
    }
}
