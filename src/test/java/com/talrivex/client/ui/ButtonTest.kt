package com.talrivex.client.ui

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ButtonTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun button(vararg attrs: Pair<Int, String>): Button {
        val builder = Robolectric.buildAttributeSet()
        attrs.forEach { builder.addAttribute(it.first, it.second) }
        return Button(activity, builder.build())
    }

    private fun Button.shape() = (background as StateListDrawable).current as GradientDrawable

    @Test
    fun evenTypeIsFilledWithWhiteTextAndKeepsThePillRadiusWhateverRadiusIsGiven() {
        val b = button(R.attr.uiType to "2", R.attr.uiColor to "#FF00AA00", R.attr.uiRadius to "8px")
        assertEquals(Color.WHITE, b.currentTextColor)
        assertEquals(0xFF00AA00.toInt(), b.shape().color!!.defaultColor)
        assertEquals(360f, b.shape().cornerRadius)
    }

    @Test
    fun oddTypesAreOutlinedInTheColorAndOnlyTypes3And4HonourTheRadius() {
        val outlined = button(R.attr.uiType to "3", R.attr.uiColor to "#FF00AA00", R.attr.uiRadius to "8px")
        assertEquals(0xFF00AA00.toInt(), outlined.currentTextColor)
        assertEquals(Color.WHITE, outlined.shape().color!!.defaultColor)
        assertEquals(8f, outlined.shape().cornerRadius)
        // no type: outlined in the theme colour; a text colour from the layout stays
        val plain = button(android.R.attr.textColor to "#FF123456")
        assertEquals(0xFF123456.toInt(), plain.currentTextColor)
        assertEquals(activity.getColor(R.color.ui_button_theme), Button(activity, null).currentTextColor)
    }
}
