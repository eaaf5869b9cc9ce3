package com.talrivex.client.ui

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun row(vararg attrs: Pair<Int, String>): PreferenceView {
        val builder = Robolectric.buildAttributeSet()
        attrs.forEach { builder.addAttribute(it.first, it.second) }
        return PreferenceView(activity, builder.build())
    }

    private fun PreferenceView.right() = findViewById<TextView>(R.id.tv_preference_right_title)

    @Test
    fun arrowOnlyWhenAskedLineByDefaultAndWrapContentCappedAt48dp() {
        val plain = row(R.attr.uiLeftTitle to "Invoice", R.attr.uiRightTitle to "None")
        assertEquals("Invoice", plain.tvTitle!!.text.toString())
        assertEquals("None", plain.right().text.toString())
        assertNull(plain.right().compoundDrawables[2])
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.v_preference_bottom_line).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.iv_preference_icon).visibility)

        val arrow = row(R.attr.uiShowRightIcon to "true", R.attr.uiShowBottomLine to "false")
        assertNotNull(arrow.right().compoundDrawables[2])
        assertEquals(View.GONE, arrow.findViewById<View>(R.id.v_preference_bottom_line).visibility)

        arrow.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
        assertEquals((48 * activity.resources.displayMetrics.density + 0.5f).toInt(), arrow.measuredHeight)
    }

    @Test
    fun unspecifiedHeightKeepsThe48dpRow() {
        val plain = row(R.attr.uiLeftTitle to "Invoice")
        plain.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals((48 * activity.resources.displayMetrics.density + 0.5f).toInt(), plain.measuredHeight)
    }
}
