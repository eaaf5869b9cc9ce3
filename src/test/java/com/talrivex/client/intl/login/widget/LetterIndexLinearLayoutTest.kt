package com.talrivex.client.intl.login.widget

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The region page's letter index maps a touch to the letter of its row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LetterIndexLinearLayoutTest {

    @Test
    fun touchSelectsLetterOfItsRowAndIgnoresOutside() {
        val index = LetterIndexLinearLayout(RuntimeEnvironment.getApplication(), null)
        index.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY))
        index.layout(0, 0, 40, 520)
        val picked = mutableListOf<String?>()
        index.setOnLetterIndexListener(object : LetterIndexLinearLayout.LetterIndexListener {
            override fun onLetterSelected(letter: String?) { picked.add(letter) }
        })
        // 520 px / 26 rows = 20 px a row
        for (y in listOf(5f, 45f, 519f, -30f, 525f)) {
            val now = SystemClock.uptimeMillis()
            index.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10f, y, 0))
        }
        assertEquals(listOf("A", "C", "Z"), picked)
    }
}
