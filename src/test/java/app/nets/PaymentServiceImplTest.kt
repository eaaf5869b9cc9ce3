package app.nets

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J38: the NETS debit's amount (12 digits in minor units) and which pay answers go to the risk step. */
class PaymentServiceImplTest {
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
}
