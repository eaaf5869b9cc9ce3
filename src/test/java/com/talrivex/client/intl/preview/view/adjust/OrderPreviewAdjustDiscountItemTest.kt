package com.talrivex.client.intl.preview.view.adjust

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.lorsalin.lib.lki18n.LKI18nKitTest
import com.talrivex.client.intl.preview.bean.DiscountInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A discount slot of the adjust-discount page shows and answers clicks by what it offers. */
@RunWith(RobolectricTestRunner::class)
class OrderPreviewAdjustDiscountItemTest {

    private lateinit var item: OrderPreviewAdjustDiscountItem
    private val selected = ArrayList<DiscountInfoBean>()

    @Before
    fun setUp() {
        LKI18nKitTest.initKit()
        item = OrderPreviewAdjustDiscountItem(RuntimeEnvironment.getApplication())
        item.onSelectDiscountClickListener = { _, bean -> selected.add(bean) }
    }

    private fun bean(selectType: Int, discount: Double = 0.0) = DiscountInfoBean().apply {
        type = DiscountType.COUPON.value
        couponSelectType = selectType
        couponSelectTypeDesc = "desc"
        couponDiscount = discount
    }

    @Test
    fun aSlotWithNothingToChooseDropsTheClickAnEarlierBindWired() {
        val locked = bean(AvailableType.UN.value)
        item.bindDiscount(locked)
        item.performClick()
        assertEquals(listOf(locked), selected)
        assertEquals(View.VISIBLE, item.viewBinding.ivCouponArrow.visibility)

        item.bindDiscount(bean(AvailableType.NON.value))
        item.performClick()
        assertEquals(1, selected.size)
        assertEquals(View.GONE, item.viewBinding.ivCouponArrow.visibility)
        assertEquals("desc", item.viewBinding.tvCouponDesc.text.toString())
    }

    @Test
    fun aChosenCouponShowsItsNameAndHidesAZeroAmount() {
        item.bindDiscount(bean(AvailableType.IN.value, 0.0).apply { discountLabel = "-$2 "; couponName = "Welcome" })
        assertEquals(View.VISIBLE, item.viewBinding.flCouponUseInfo.visibility)
        assertEquals(View.GONE, item.viewBinding.llCouponDescContainer.visibility)
        assertEquals("-$2 Welcome", item.viewBinding.tvCouponName.text.toString())
        assertEquals("", item.viewBinding.tvCouponValue.text.toString())

        // without a name the amount always shows
        item.bindDiscount(bean(AvailableType.IN.value, 2.0))
        assertTrue(item.viewBinding.tvCouponValue.text.toString().endsWith("$2.00"))
    }
}
