/*
 * Records the tapped floor and product position in shared ComboSelection state, then passes them
 * with the floor's combo list to the detail action, if one is set.
 */
package com.talrivex.client.intl.productdetail.view

import com.talrivex.client.intl.productdetail.bean.ComboProduct
import combo.ComboSelection

class FloorComboClickAction constructor(private val floorLayout: ProductFloorLayout, private val position: Int, private val floorHolder: ProductFloorLayout.FloorAdapter, private val product: ComboProduct) : Function0<Unit> {

    override fun invoke() {
        ComboSelection.floorIndex = floorLayout.floorPosition
        ComboSelection.productIndex = position
        // A null nutriGradeDesc3 is sent as an empty string.
        ComboSelection.detailAction?.invoke(floorHolder.floorItem, floorHolder.floorItem?.comboProductList, product, product.nutriGradeDesc3
                ?: "", position)
    }
}
