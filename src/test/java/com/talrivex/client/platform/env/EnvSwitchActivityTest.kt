package com.talrivex.client.platform.env

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import app.client.RequestDelegate
import com.talrivex.client.i.R
import com.talrivex.client.intl.startup.UATStartup
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * In a UAT setting the overlay's icon opens the environment switch; the lane picked there is
 * stored, the app's requests carry its channel at once, and the screen shows it checked again.
 */
@RunWith(RobolectricTestRunner::class)
class EnvSwitchActivityTest {

    @Test
    fun pickedLaneIsStoredAndSentAsTheChannel() {
        System.setProperty("app.uat", "true")
        try {
            UATStartup().create(RuntimeEnvironment.getApplication())
        } finally {
            System.clearProperty("app.uat")
        }
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val icon = page.findViewById<View>(R.id.uat_icon)!!
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(EnvSwitchActivity::class.java.name, intent.component!!.className)

        val switch = Robolectric.buildActivity(EnvSwitchActivity::class.java, intent).setup().get()
        val lane = (0 until switch.envRg.childCount).map { switch.envRg.getChildAt(it) as RadioButton }
            .first { it.text == "测试环境2 泳道 2" }
        lane.performClick()
        switch.binding.btnOk.performClick()

        assertEquals("channel-test02-2", BuildEnvironment.envItem)
        assertEquals("channel-test02-2", (Networking.instance!!.config.headers as RequestDelegate).envItem)
        val again = Robolectric.buildActivity(EnvSwitchActivity::class.java).setup().get()
        assertEquals("测试环境2 泳道 2", again.findViewById<RadioButton>(again.envRg.checkedRadioButtonId).text)
        again.binding.cShadowBtnClose.performClick()
        assertTrue(again.isFinishing)
    }
}
