package com.talrivex.client.intl.productdetail.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import cart.CartCountLimits
import com.google.gson.Gson
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The detail page's plus button: the product's maximum, the cart's total, and an edited line counted once. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailBottomLayoutTest {

    @After
    fun tearDown() {
        CartCountLimits.cartCountLimit = Int.MAX_VALUE
    }

    @Test
    fun plusKeepsTheProductMaximumAndTheCartTotal() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bottom = ProductDetailBottomLayout(activity, null)
        val shown = mutableListOf<String>()
        bottom.showDialog = { shown.add(it) }
        val plus = bottom.findViewById<View>(R.id.num_add)
        val number = bottom.findViewById<TextView>(R.id.tv_number)

        bottom.bindProductDetail(Gson().fromJson("""{"maxAmount":2,"mode":0}""", ProductDetailBean::class.java))
        plus.performClick()
        plus.performClick() // a third is over the product's maximum of 2
        assertEquals("2", number.text.toString())
        assertEquals(1, shown.size)

        // the cart holds 1 of at most 3: the 2 here fill it, a third does not fit
        bottom.bindProductDetail(Gson().fromJson("""{"maxAmount":10,"mode":0}""", ProductDetailBean::class.java))
        CartCountLimits.cartCountLimit = 3
        bottom.cartCount.cartCurrentCount = 1
        plus.performClick()
        assertEquals("2", number.text.toString())
        assertEquals(2, shown.size)

        // editing that cart line: its own unit is not counted twice
        bottom.edit = true
        bottom.editCount.cartCurrentCount = 1
        plus.performClick()
        assertEquals("3", number.text.toString())
        assertEquals(2, shown.size)
    }
}
