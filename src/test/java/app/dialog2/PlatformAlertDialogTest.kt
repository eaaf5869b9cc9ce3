package app.dialog2

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformAlertDialogTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }

    private fun show(builder: PlatformAlertDialogBuilder): View {
        val dialog = builder.show(activity.supportFragmentManager, "alert")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView()
    }

    @Test
    fun twoButtonsShowSideBySideAndEachRunsItsOwnCallbackThenDismisses() {
        val clicks = mutableListOf<String>()
        val builder = PlatformAlertDialogBuilder().setTitle("Store closed").setMessage("Switch store?")
            .addButton("Keep", 0) { clicks += "keep" }
            .addButton("Switch", Color.RED) { clicks += "switch:" + (it as TextView).text }
        val view = show(builder)

        assertEquals("Store closed", view.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_dialog_only_one).visibility)
        val right = view.findViewById<TextView>(R.id.btn_dialog_right)
        assertEquals(Color.RED, right.currentTextColor)
        right.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("switch:Switch"), clicks)
        assertNull(activity.supportFragmentManager.findFragmentByTag("alert"))
    }

    @Test
    fun singleButtonDismissesEvenWhenItsCallbackThrows() {
        val view = show(PlatformAlertDialogBuilder().setMessage("Oops").addButton("OK", 0) { error("boom") })

        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_dialog_left).visibility)
        val only = view.findViewById<TextView>(R.id.btn_dialog_only_one)
        assertEquals("OK", only.text.toString())
        only.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.supportFragmentManager.fragments.any { it is PlatformAlertDialog })
    }
}
