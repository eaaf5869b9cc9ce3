package app.dialog3

import androidx.appcompat.app.AppCompatActivity
import com.talrivex.client.intl.pay.strategy.impl.paylah.PayLahBindTipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/**
 * PayLah! binding: the number entered in the bind dialog goes with the binding request to the
 * backend, and once the user is back from the wallet the tips page finds the channel and closes.
 */
@RunWith(RobolectricTestRunner::class)
class PayLahBindDialogTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theNumberEnteredBindsPayLah() {
        backend.uid = "U8"
        backend.server.state("members")["U8"] = mutableMapOf<String, Any>("userNo" to "U8")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = PayLahBindDialog(host).apply { show() }
        assertFalse(dialog.binding.btnNext.isEnabled)
        dialog.binding.etPhoneNum.setText("91234567")
        dialog.binding.btnNext.performClick()
        assertFalse(dialog.isShowing)
        val tips = shadowOf(host).nextStartedActivity
        assertEquals(PayLahBindTipActivity::class.java.name, tips.component?.className)
        val controller = Robolectric.buildActivity(PayLahBindTipActivity::class.java, tips).setup()
        backend.waitFor { "91234567" == express()?.get("expressPhone") }
        assertEquals("91234567", express()?.get("expressPhone"))
        controller.pause().resume()
        backend.waitFor { controller.get().isFinishing }
        assertTrue(controller.get().isFinishing)
    }

    private fun express(): Map<*, *>? =
        ((backend.server.state("payMembers")["U8"] as Map<*, *>?)?.get("express") as Map<*, *>?)?.get("8") as Map<*, *>?
}
