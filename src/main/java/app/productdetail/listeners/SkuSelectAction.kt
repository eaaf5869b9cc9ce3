/*
 * Builds the attribute list that results from choosing one value in attribute group index, and
 * hands that list to the layout's onSkuClick.
 */
package app.productdetail.listeners

import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.view.SkuAttrsLayout
import java.util.ArrayList

/**
 * Sku选择动作 - 当用户选择SKU属性时触发的回调
 */
class SkuSelectAction(
    val layout: SkuAttrsLayout,
    val attrs: List<OneSaleAttrDTO>,
    val index: Int
) : (Int) -> Unit {
    override fun invoke(checkedIndex: Int) {
        val tempData = ArrayList<OneSaleAttrDTO>()
        for (oneSaleAttrDTO in attrs) {
            tempData.add(oneSaleAttrDTO.copy())
        }
        // Clears every value in the group first, so at most one ends up checked. An out-of-range
        // checkedIndex leaves all of them cleared and skips the callback.
        tempData[index].twoSaleAttrDTOList?.forEach { it.checked = 0 }
        tempData[index].twoSaleAttrDTOList?.let { list ->
            if (checkedIndex >= 0 && checkedIndex < list.size) {
                list[checkedIndex].checked = 1
                layout.onSkuClick?.invoke(tempData)
            }
        }
    }
}
