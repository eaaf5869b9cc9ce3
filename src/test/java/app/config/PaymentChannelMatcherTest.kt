package app.config

import com.talrivex.client.intl.common.pay.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which methods are NETS, PayLah and Razer card, and what the select page shows under NETS. */
class PaymentChannelMatcherTest {
    private fun method(parent: String, id: String, scene: String) = PaymentMethod().apply {
        channelParentId = parent
        channelId = id
        channelSceneId = scene
    }

    @Test
    fun allThreeIdsMustMatch() {
        assertTrue(PaymentChannelMatcher.isChannel31(method("0", "31", "31")))
        assertFalse(PaymentChannelMatcher.isChannel31(method("12", "31", "31")))
        assertFalse(PaymentChannelMatcher.isChannel31(null))
        assertTrue(PaymentChannelMatcher.isChannel8(method("0", "8", "8")))
        assertFalse(PaymentChannelMatcher.isChannel8(method("0", "8", "31")))
        assertTrue(PaymentChannelMatcher.isChannel17(method("12", "17", "17")))
        assertFalse(PaymentChannelMatcher.isChannel17(method("0", "17", "17")))
    }

    @Test
    fun anEnabledNetsCardShowsItsExpiryAndOtherMethodsNothing() {
        val nets = method("0", "31", "31").apply {
            userEnableFlag = 1
            expireStr = "Valid until 12/29"
        }
        assertTrue(nets.isNT())
        assertEquals("Valid until 12/29", nets.paymentDesc)
        assertEquals("", method("0", "8", "8").apply { userEnableFlag = 1; expireStr = "x" }.paymentDesc)
    }
}
