/*
 * Adds a full-screen UatLayout over each activity's content when that activity starts; the other
 * lifecycle callbacks do nothing.
 */
package com.talrivex.client.intl.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.talrivex.client.i.R

class UatActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        // The lookup by R.id.uat is what stops overlays from stacking on repeated starts; it works
        // only if the added view can be found under that id.
        var uatLayout = activity.findViewById<View>(R.id.uat)
        if (uatLayout == null) {
            uatLayout = UatLayout(activity)
            // -1 is MATCH_PARENT for both width and height.
            activity.addContentView(uatLayout, ViewGroup.LayoutParams(-1, -1))
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
