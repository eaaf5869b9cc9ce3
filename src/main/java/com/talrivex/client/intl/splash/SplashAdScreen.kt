/*
 * Shows a splash ad image for four seconds, then reports through onNextAction whether the
 * countdown ran out. On construction it registers as a lifecycle observer of its host activity. In
 * onCreate it obtains the activity-scoped SplashViewModel and observes uiState, and attaching to
 * the window starts the fetch. An empty picture URL ends the ad at once with false; otherwise the
 * image loads and a timer later calls finishAd(true).
 */
package com.talrivex.client.intl.splash

import android.content.Context
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import app.net.Logger

class SplashAdScreen(context: Context):
    FrameLayout(context, null, DEFAULT_FLAGS), DefaultLifecycleObserver {

    companion object{
        /**
         * Passed to FrameLayout as the default style attribute; zero means no default style is
         * applied.
         */
        const val DEFAULT_FLAGS = 0
    }
    private var viewModel: SplashViewModel? = null
    private var adImage: ImageView? = null
    var tvCountdown:TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Within this class, finishAd passes false when there is no picture and true when the
     * four-second timer ends.
     */
    var onNextAction:(Boolean)->Unit = {}
    var skitText:String = ""

    init {
        (context as FragmentActivity).lifecycle.addObserver(this)
        skitText = LKI18nKit.getString("skip","----")
    }

    /**
     * Cancels the timer and the pending fetch before calling back, so a late timer finish or a
     * late ad result cannot act again after the decision.
     */
    fun finishAd(isFinished:Boolean){
        countDownTimer?.cancel()
        viewModel?.cancelJob()
        onNextAction(isFinished)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Scoped to the activity, so this view shares the activity's instance and that instance
        // survives configuration changes.
        viewModel = ViewModelProvider(context as FragmentActivity).get(SplashViewModel::class.java)
        // Passing owner ties the subscription to the activity lifecycle: values arrive only while
        // it is at least started, and observation ends when it is destroyed.
        viewModel?.uiState?.observe(owner,Observer{
            adImage = findViewById(R.id.ad_image)
            tvCountdown = findViewById(R.id.tv_countdown)
            it.run{
                //加载图片
                if(it.picUrl.isEmpty()){
                    finishAd(false)
                }else{
                    Logger.debug("----"+it.picUrl)
                    ImageLoadable.safeLoad(adImage?.context, ImageSchemeCodec.decodeScheme(it.picUrl,false,"",adImage), adImage)
                    // The timer runs for 4000 ms with 1000 ms ticks. onTick does nothing, and only
                    // onFinish acts, calling finishAd(true) after four seconds.
                    countDownTimer = object : CountDownTimer(4 * 1000L, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() = finishAd(true)
                    }.start()
                }
            }
        })
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The fetch depends on onCreate having set viewModel first; if it is still null, no
        // request is made.
        viewModel?.fetchSplashAd()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun setCountDownFinished(isFinished: Boolean) {

    }
}
