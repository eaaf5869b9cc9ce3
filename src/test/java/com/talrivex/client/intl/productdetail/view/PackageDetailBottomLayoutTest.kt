package com.talrivex.client.intl.productdetail.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import cart.CartCountLimits
import click.ClickGuard
import com.google.gson.Gson
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The combo page's add-cart button: a floor short of its quota, and one SKU chosen on two floors
 * over its maximum, keep the combo out; a complete combo goes in (as an update when editing).
 */
@RunWith(RobolectricTestRunner::class)
class PackageDetailBottomLayoutTest {

    private fun combo(teas: Int, coffeeSku: String) = Gson().fromJson("""{"comboFloorList":[
        {"sortId":1,"storeyType":1,"storeyTypeValue":1,"comboProductList":[{"spuCode":"P2","skuCode":"$coffeeSku","amount":1,"maxAmount":2,"mode":0}]},
        {"sortId":2,"storeyType":1,"storeyTypeValue":2,"comboProductList":[{"spuCode":"P2","skuCode":"P2-0","amount":$teas,"maxAmount":2,"mode":0}]}]}""",
        PackageDetailBean::class.java)

    @Test
    fun onlyACompleteComboWithinItsMaximumsGoesIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bottom = PackageDetailBottomLayout(activity)
        val shown = mutableListOf<String>()
        val added = mutableListOf<Pair<Boolean, Int>>()
        bottom.showDialog = { shown.add(it) }
        bottom.onAddCartClick = { edit, amount -> added.add(edit to amount) }
        val add = bottom.findViewById<View>(R.id.tv_add_shoppingcart)
        fun tap() {
            ClickGuard.lastClickTime = 0L // past the double-tap guard
            add.performClick()
        }

        bottom.bindPackage(combo(1, "P2-1"))
        tap() // one tea of two
        assertEquals(LKI18nKit.getInstance().doGetString("detail_combo_select_count_not_enough_tips", "----"), shown.last())

        bottom.bindPackage(combo(2, "P2-0"))
        tap() // three of P2-0, at most two
        assertEquals(LKI18nKit.getInstance().doGetString("cart_max_limit_title", "----"), shown.last())
        assertEquals(2, shown.size)
        assertEquals(emptyList<Pair<Boolean, Int>>(), added)

        bottom.bindPackage(combo(2, "P2-1"))
        tap()
        bottom.setEdit(true)
        tap()
        assertEquals(listOf(false to 1, true to 1), added)
    }

    /** a quantity over the cart's limit goes back down under it with the minus button */
    @Test
    fun aQuantityOverTheLimitCanBeLowered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bottom = PackageDetailBottomLayout(activity)
        bottom.bindPackage(combo(2, "P2-1")) // three items a combo
        bottom.currentNum = 3
        CartCountLimits.cartCountLimit = 6
        try {
            bottom.findViewById<View>(R.id.num_minus).performClick()
        } finally {
            CartCountLimits.cartCountLimit = Int.MAX_VALUE
        }
        assertEquals(2, bottom.currentNum)
        assertEquals("2", bottom.findViewById<TextView>(R.id.tv_number).text.toString())
    }
}
