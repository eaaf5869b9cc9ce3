package com.talrivex.client.intl.startup

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.CardMethodRepository

/** In a UAT setting every page gets the UAT overlay once, and its dragged icon keeps its place. */
@RunWith(RobolectricTestRunner::class)
class UATStartupTest {

    @Test
    fun overlayIsAddedOnceAndKeepsTheDraggedIconPlace() {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("app.uat", "true")
        try {
            UATStartup().create(app)
        } finally {
            System.clearProperty("app.uat")
        }
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        controller.pause().stop().restart().start().resume()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it) is UatLayout })

        val icon = activity.findViewById<View>(R.id.uat_icon)!!
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 90f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60f, 90f, 0))
        val prefs = CardMethodRepository.getInstance(app)
        assertEquals(50, prefs.getInt("uat_icon_x", -1))
        assertEquals(80, prefs.getInt("uat_icon_y", -1))
    }
}
