/*
 * Inflates the privacy bottom layout into this frame, and setOnClicks later reveals a guide
 * container inside it and fills that container with a FirstGuideFragment. When the fragment
 * finishes, it calls back the supplied agree handler. The lifecycle observer callbacks are all
 * empty.
 */
package com.talrivex.client.intl.privacy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talrivex.client.i.R
import ixrivan.FirstGuideFragment

/**
 * 描述：隐私实现底部弹窗
 */
class PrivacyAlertScreen(context: Context) : FrameLayout(context), DefaultLifecycleObserver {

    init {
        // Attaches the inflated views as children, so findViewById on this frame can reach
        // fl_guide_box.
        LayoutInflater.from(context).inflate(R.layout.privacy_alert_bottom, this, true)
    }

    fun setOnClicks(onAgreeClick: (View) -> Unit) {
        // The !! throws if the inflated layout has no fl_guide_box view.
        val firstGuideBtn = findViewById<View>(R.id.fl_guide_box)!!.apply {
            visibility = View.VISIBLE
        }
        (firstGuideBtn.context as FragmentActivity).supportFragmentManager.beginTransaction().run {
            // The view's context is cast to FragmentActivity, so this screen must be built with
            // such an activity and not a wrapped context. Otherwise the cast throws.
            replace(R.id.fl_guide_box, FirstGuideFragment.newInstance().apply {
                // The agree handler receives the guide container view, not a clicked button.
                onFinish = { onAgreeClick(firstGuideBtn) }
            })
            commit()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
