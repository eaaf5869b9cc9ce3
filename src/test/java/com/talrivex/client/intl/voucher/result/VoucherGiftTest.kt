package com.talrivex.client.intl.voucher.result

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule

/** A paid voucher order's result page offers the credits as a gift, in the gift coupons mini-app. */
@RunWith(RobolectricTestRunner::class)
class VoucherGiftTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun thePaidResultsGiftButtonOpensTheGiftCouponsMiniApp() {
        backend.server.state("members")["100006"] = mutableMapOf<String, Any>("userNo" to "100006")
        // a voucher order the member has paid (orderStatus 2, received)
        backend.server.state("orders")["V1-1"] = mutableMapOf<String, Any>("uid" to "100006", "id" to "V1-1", "orderCategory" to 2, "orderStatus" to 2)
        backend.uid = "100006"
        val intent = Intent(RuntimeEnvironment.getApplication(), VoucherResultActivity::class.java).putExtra("orderId", "V1-1")
        val result = Robolectric.buildActivity(VoucherResultActivity::class.java, intent).setup().get()
        backend.waitFor { result.binding.tvResultStatus.text.isNotEmpty() }

        result.binding.gift.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("giftgiving" to "LKIMyCouponsPage", opened.getStringExtra("appKey") to opened.getStringExtra("view"))
    }
}
