package com.talrivex.client.intl.productdetail.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.talrivex.client.i.R
import com.talrivex.client.intl.productdetail.bean.ComboFloor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A floor of two choices: a full floor takes no further product, a unit comes off and another goes on,
 * and each change is made before the floor reports it (so the price asked for follows it).
 */
@RunWith(RobolectricTestRunner::class)
class ProductFloorLayoutTest {

    @Test
    fun aFloorKeepsToItsQuota() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ProductFloorLayout(activity)
        activity.setContentView(layout)
        val floor = Gson().fromJson("""{"sortId":2,"storeyType":1,"storeyTypeValue":2,"comboProductList":[
            {"spuCode":"P3","amount":2,"maxAmount":10},{"spuCode":"P2","amount":0,"maxAmount":10}]}""", ComboFloor::class.java)
        val reported = mutableListOf<List<Int?>>()
        val shown = mutableListOf<String>()
        layout.onItemClick = { _, _, products -> reported.add(products!!.map { it.amount }) }
        layout.showDialog = { shown.add(it) }
        layout.bindFloor(floor)
        fun tap(item: Int, id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            layout.binding.rvFloor.findViewHolderForAdapterPosition(item)!!.itemView.findViewById<View>(id).performClick()
        }

        tap(1, R.id.iv_num_add) // full: no Americano
        assertEquals(1, shown.size)
        tap(0, R.id.iv_num_minus)
        tap(1, R.id.iv_num_add)
        tap(0, R.id.iv_num_minus) // the tea off: the floor is short again
        assertEquals(listOf(listOf(1, 0), listOf(1, 1), listOf(0, 1)), reported)
    }
}
