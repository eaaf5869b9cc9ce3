package app.nets

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.talrivex.client.intl.common.pay.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendRule

/** The NETS debit's amount (12 digits in minor units), which pay answers go to the risk step, and its start. */
@RunWith(RobolectricTestRunner::class)
class PaymentServiceImplTest {
    @get:Rule
    val backend = BackendRule()
    private val service = PaymentServiceImpl()

    @Test
    fun amountIsRoundedToCentsAndPaddedToTwelveDigits() {
        assertEquals("000000001250", service.formatAmount(12.5))
        // 0.29 * 100 is 28.999... in binary: rounding keeps it at 29 cents
        assertEquals("000000000029", service.formatAmount(0.29))
        assertEquals("000000000000", service.formatAmount(null))
    }

    @Test
    fun onlyAnAnswerAskingForTheRiskStepIsPaidByCode() {
        assertTrue(service.isSupported("""{"riskPopFlag":true,"riskInfo":{}}"""))
        assertFalse(service.isSupported("""{"riskPopFlag":false}"""))
        assertFalse(service.isSupported("""{"status":"1"}"""))
    }

    @Test
    fun whenTheNetsSdkCannotStartThePaymentStopsWithOneFailure() {
        // the backend's NETS settings start the SDK, whose start stops in its app-protection setup
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        service.prePay(activity, Bundle().apply { putDouble("amount", 6.4) }, PaymentMethod()) { success, _ ->
            answers.add(success)
        }
        backend.waitFor { answers.isNotEmpty() }
        Thread.sleep(200)
        assertEquals(listOf(false), answers)
    }

    @Test
    fun aRiskAnswerWithoutRiskInfoFailsThePayment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        service.payByCode(activity, Bundle().apply { putDouble("amount", 6.4) }, """{"riskPopFlag":true}""") { success, _ ->
            answers.add(success)
        }
        assertEquals(listOf(false), answers)
    }
}
