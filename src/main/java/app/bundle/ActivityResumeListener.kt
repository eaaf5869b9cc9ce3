/*
 * Handles the React Native default back action for an engine: it writes the engine's app key,
 * thread name and time to both log sinks, then hands the back press to the hosting activity.
 */
package app.bundle

import android.app.Activity
import common.LogHub
import container.IEngineActivity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.net.Logger
import org.dravitix.impl.DefaultEngine

class ActivityResumeListener(private val holder: DefaultEngine, private val activity: Activity) : DefaultHardwareBackBtnHandler {

    /**
     * The activity must be an IEngineActivity; any other activity throws ClassCastException here.
     */
    override fun invokeDefaultOnBackPressed() {
        val msg = "[engine][${holder.appKey}]DefaultHardwareBackBtnHandler invoke: " + Thread.currentThread().name + "->" + System.currentTimeMillis()
        Logger.info("[lkb]$msg")
        LogHub.write("[lkb]$msg")
        (activity as IEngineActivity).invokeDefaultOnBackPressed()
    }
}
