package com.talrivex.client.intl.productdetail.view

import com.talrivex.client.intl.productdetail.bean.ComboProduct
import `in`.AppConfig2

class FloorComboClickAction constructor(private val floorLayout: ProductFloorLayout, private val position: Int, private val floorHolder: ProductFloorLayout.FloorAdapter, private val product: ComboProduct) : Function0<Unit> {

    override fun invoke() {
        // Stores the floor and item positions globally before the callback, so the listener can
        // read what was tapped.
        AppConfig2.selectedFloorPosition = floorLayout.getFloorPosition()
        AppConfig2.selectedPosition = position
        // A missing nutrition grade description is passed as an empty string, never null.
        AppConfig2.comboClickListener?.invoke(floorHolder.floorItem, floorHolder.floorItem?.comboProductList, product, product.nutriGradeDesc3
                ?: "", position)
    }
}
