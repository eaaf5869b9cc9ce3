/*
 * Hosts one engine page in an activity. It reads the app key, entry view, params and page box id
 * from the launching intent and builds an EngineFragment from them. That fragment is then swapped
 * into the container layout. Back presses are offered to the fragment's engine first, and default
 * handling runs only when the engine does not report the press as handled.
 * invokeDefaultOnBackPressed gives callers a direct route to the default behavior that skips the
 * engine.
 */
package org.dravitix

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.talrivex.client.i.R
import container.EngineFragment
import container.IEngineActivity
import app.bundle.EngineConfig
import app.net.Logger
import common.LogHub
import java.util.UUID

class EngineActivity : AppCompatActivity(), IEngineActivity {

    private var engineFragment: EngineFragment? = null


    /**
     * Skips the engine check in onBackPressed and goes straight to the activity's default back
     * handling.
     */
    override fun invokeDefaultOnBackPressed() {
        Logger.log("[lkb][EngineActivity]invokeDefaultOnBackPressed...")
        LogHub.record("[lkb][EngineActivity]invokeDefaultOnBackPressed...")
        super.onBackPressed()
    }

    override fun onBackPressed() {
        Logger.log("[lkb][EngineActivity]onBackPressed...")
        LogHub.record("[lkb][EngineActivity]onBackPressed...")
        // A missing fragment, view or engine makes the chain yield null and falls through to
        // default handling; only a true result consumes the press.
        engineFragment?.let { engineFragment ->
            engineFragment.engineView?.engine?.handleBackPressed()?.let { backHandled ->
                if (backHandled) return
            }
        }
       super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState keeps saved fragments from being restored, so
        // the fragment built below is the only one.
        super.onCreate(null)

        LogHub.record("EngineActivity@${hashCode()} onCreate")

        window.apply {
            // 清理状态栏标志
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Stable fullscreen layout lets content draw beneath the transparent status bar.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.lkb_activity_container)
        try {
            // Any exception from forcing portrait is swallowed so creation continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        val appKey = intent.getStringExtra("appKey") ?: ""
        val view = intent.getStringExtra("view") ?: ""
        val params = intent.getBundleExtra("params") ?: Bundle()
        // A missing page box id is replaced with a random UUID, so the fragment always gets a
        // non-empty id.
        val appPageBoxId = intent.getStringExtra("appPageBoxId") ?: UUID.randomUUID().toString()
        if (TextUtils.isEmpty(appKey)) {
            throw RuntimeException("appKey must not be empty")
        }
        engineFragment = EngineFragment.newInstance(appKey, view, params, appPageBoxId)
        LogHub.record("EngineActivity@${engineFragment?.hashCode() ?: 0} 创建EngineFragment实例")

        engineFragment?.let { fragment ->
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.lkb_fragment_container, fragment)
            transaction.commit()
        }

        // Runs only when developer settings are configured, after the fragment transaction has
        // been queued.
        EngineConfig.developerSetting?.prepare(appKey)
    }
}
