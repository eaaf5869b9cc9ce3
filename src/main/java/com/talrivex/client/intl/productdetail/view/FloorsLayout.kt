package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.talrivex.client.intl.productdetail.bean.ComboFloor

/**
 * The combo page's floors, one [ProductFloorLayout] each, top to bottom. A change of a floor's
 * choice reports the floor's sortId, the product's position in it and every floor, so the page
 * can price the whole selection again.
 */
class FloorsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onComboClick: ((floorId: Int?, position: Int, comboFloorList: List<ComboFloor>) -> Unit)? = null

    var showDialog: ((String) -> Unit)? = null

    private var floors: List<ComboFloor> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setFloors(comboFloorList: List<ComboFloor>?) {
        floors = comboFloorList ?: emptyList()
        removeAllViews()
        floors.forEachIndexed { index, floor ->
            val floorLayout = ProductFloorLayout(context)
            floorLayout.floorPosition = index
            floorLayout.onItemClick = { item, position, _ ->
                onComboClick?.invoke(item?.sortId, position, floors)
            }
            floorLayout.showDialog = { showDialog?.invoke(it) }
            addView(floorLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            floorLayout.bindFloor(floor)
        }
    }
}
