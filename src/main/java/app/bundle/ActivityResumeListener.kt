package app.bundle

import android.app.Activity
import common.LogHub
import host.EngineActivity
import app.net.Logger
import org.dravitix.impl.DefaultEngine
import za.a_2

class ActivityResumeListener(private val holder: DefaultEngine, private val activity: Activity) : a_2 {

    /**
     * The activity must be an EngineActivity; any other activity throws ClassCastException here.
     */
    override fun d() {
        val msg = "[engine][${holder.appKey}]DefaultHardwareBackBtnHandler invoke: " + Thread.currentThread().name + "->" + System.currentTimeMillis()
        Logger.info("[lkb]$msg")
        LogHub.write("[lkb]$msg")
        (activity as EngineActivity).handleBackPressed()
    }
}
