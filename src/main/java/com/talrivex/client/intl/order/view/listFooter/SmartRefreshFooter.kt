/*
 * A pull-up "load more" footer whose title text follows the refresh state. The constructor
 * inflates the title view and reads the styleable attributes for duration, spinner style, size,
 * colours and seven texts. A missing text attribute falls back to a localized string, and that
 * string uses "----" if its key is absent. Once setNoMoreData(true) is called, onStateChanged and
 * onFinish leave the "nothing" text in place until it is reset.
 */
package com.talrivex.client.intl.order.view.listFooter

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talrivex.client.i.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.lorsalin.lib.lki18n.LKI18nKit

class SmartRefreshFooter : ClassicsAbstract, RefreshFooter {
    private var mNoMoreData = false
    private var mPullingText: String? = null
    private var mReleaseText: String? = null
    private var mLoadingText: String? = null
    private var mRefreshingText: String? = null
    private var mFinishText: String? = null
    private var mFailedText: String? = null
    private var mNothingText: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.srl_classics_footer, this)
        mTitleText = findViewById<View>(R.id.srl_classics_title) as TextView
        // The numeric indices below are positions in R.styleable.SmartRefreshFooter. Reordering that
        // styleable breaks them.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshFooter)
        mFinishDuration = ta.getInt(8, mFinishDuration)
        // The stored int is used as an index into SpinnerStyle.values, so it must be within that
        // array's range.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)]
        if (ta.hasValue(17)) {
            mTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, SmartUtil.dp2px(16f)).toFloat())
        }
        if (ta.hasValue(9)) {
            val color = ta.getColor(9, 0)
            // Setting the flag makes the base setPrimaryColors skip the background from now on.
            // The attribute colour is drawn once onInitialized gives a kernel.
            mSetPrimaryColor = true
            mBackgroundColor = color
            mRefreshKernel?.requestDrawBackgroundFor(this, color)
        }
        if (ta.hasValue(0)) {
            val color = ta.getColor(0, 0)
            // This flag stays true, so later accent colours sent to setPrimaryColors leave this
            // colour in place.
            mSetAccentColor = true
            mTitleText!!.setTextColor(color)
        }
        // Each provider is called only when its attribute is missing. If the attribute is present,
        // getString's result is used as it is.
        mPullingText = readStringAttr(ta, 14) { PullingTextProvider() }
        mReleaseText = readStringAttr(ta, 16) { ReleaseTextProvider() }
        mLoadingText = readStringAttr(ta, 12) { LoadingTextProvider() }
        mRefreshingText = readStringAttr(ta, 15) { RefreshingTextProvider() }
        mFinishText = readStringAttr(ta, 11) { FinishTextProvider() }
        mFailedText = readStringAttr(ta, 10) { FailedTextProvider() }
        mNothingText = readStringAttr(ta, 13) { NothingTextProvider() }
        ta.recycle()
        // The layout editor previews the loading text, and the app starts with the pulling text.
        mTitleText?.text = if (isInEditMode) mLoadingText else mPullingText
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 lets the layout close at once and keeps the "nothing" text. Otherwise the
        // result text shows for mFinishDuration.
        return if (!mNoMoreData) {
            mTitleText?.text = if (success) mFinishText else mFailedText
            super.onFinish(refreshLayout, success)
        } else {
            0
        }
    }

    private fun readStringAttr(ta: TypedArray, index: Int, f: () -> String) =
        if (ta.hasValue(index)) ta.getString(index)
        else f()

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // A repeated value is ignored, so the title text is only reset when the state really
        // changes. The method always returns true.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            mTitleText?.text = if (noMoreData) mNothingText else mPullingText
        }
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!mNoMoreData) {
            when (newState) {
                // States not listed below keep whatever text is already shown.
                RefreshState.None, RefreshState.PullUpToLoad ->
                    mTitleText?.text = mPullingText
                RefreshState.Loading, RefreshState.LoadReleased ->
                    mTitleText?.text = mLoadingText
                RefreshState.ReleaseToLoad ->
                    mTitleText?.text = mReleaseText
                RefreshState.Refreshing ->
                    mTitleText?.text = mRefreshingText
                else ->
                    Unit
            }
        }
    }
    override fun setPrimaryColors(vararg colors: Int) {
        // Colors are forwarded only for SpinnerStyle.FixedBehind. Other styles drop them.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(*colors)
        }
    }

    /**
     * Each object is a singleton function that delegates to its lambda. The string is looked up on
     * each call, so it uses the language that is current when the constructor runs.
     */
    private object PullingTextProvider: () -> String by { LKI18nKit.getString("list_footer_pulling", "----") }
    private object ReleaseTextProvider: () -> String by { LKI18nKit.getString("list_footer_release", "----") }
    private object LoadingTextProvider: () -> String by { LKI18nKit.getString("list_footer_loading", "----") }
    private object RefreshingTextProvider: () -> String by { LKI18nKit.getString("list_footer_refreshing", "----") }
    private object FinishTextProvider: () -> String by { LKI18nKit.getString("list_footer_finish", "----") }
    private object FailedTextProvider: () -> String by { LKI18nKit.getString("list_footer_failed", "----") }
    private object NothingTextProvider: () -> String by { LKI18nKit.getString("list_footer_nothing", "----") }
}
