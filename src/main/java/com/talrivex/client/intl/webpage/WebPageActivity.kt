/*
 * Hosts a WebPageFragment declared in the layout and loads one URL into it, taken from the intent
 * extras. A "params" JSON extra, when present and parsable, overrides the plain "url" and "title"
 * extras. setFullScreen lets code holding the activity hide the title bar and draw content under a
 * transparent status bar.
 */
package com.talrivex.client.intl.webpage

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.webpage.databinding.ActivityWebPageBinding
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import app.net.Logger
import org.json.JSONObject
import app.view.StatusBarHelper

class WebPageActivity : PlatformI18nActivity<ActivityWebPageBinding, WebPageViewModel>() {

    private var fragment: WebPageFragment? = null

    override fun isLightMode(): Boolean = true

    override fun initPage(bundle: Bundle?) {
        var url = intent.getStringExtra("url")
        var title = intent.getStringExtra("title") ?: ""
        // optString returns an empty string for a missing key, so a params JSON without "url"
        // clears the url and the activity finishes below.
        intent.getStringExtra("params")?.let {
            try {
                val json = JSONObject(it)
                url = json.optString("url")
                title = json.optString("title")
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        setTitleText(title)
        // closeAction is wired before the checks, so a close request from the page finishes this
        // activity.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_webview) as WebPageFragment?
        fragment?.closeAction = {
            finish()
        }
        // Without the fragment or a non-empty url there is nothing to show, so the activity closes
        // at once.
        if (fragment == null || TextUtils.isEmpty(url)) {
            finish()
            return
        }
        fragment?.openUrl(url!!)
    }

    /**
     * Only true has an effect; false leaves the margin, title bar and status bar as they are.
     */
    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            // Dropping the top margin lets content start at the screen top once the title bar is
            // gone; the cast requires the root's parent to be a FrameLayout.
            binding.root.layoutParams
                .also { (it as FrameLayout.LayoutParams).topMargin = 0 }
            titleBar?.visibility = View.GONE
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on, so older versions get only
            // the layout flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.statusBarColor = Color.TRANSPARENT
            StatusBarHelper(
                window,
                window.decorView
            ).setLightStatusBar(false)
        }
    }
}
