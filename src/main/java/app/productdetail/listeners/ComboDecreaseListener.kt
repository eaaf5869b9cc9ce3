/*
 * Handles a minus tap on one combo product. It lowers that product's amount, writes the product
 * back into the floor's comboProductList at position, and reports the list through the adapter's
 * onItemClick. A decrease is refused when the product is already at 0 or the combo total is too
 * small. Every path, early returns included, records the click with SensorsDataAutoTrackHelper.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.view.ProductFloorLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Combo内减少商品数量监听器 - 处理 Combo 商品数量减少
 */
class ComboDecreaseListener(
    val product: ComboProduct,
    val holder: ProductFloorLayout.FloorAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 如果已经是0，不处理
        if (product.amount == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // 总数量不超过1时不处理
        if (holder.countTotalAmount(holder.floorItem?.comboProductList) <= 1) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // 如果是1，减到0，并以首个选中项的位置回调
        if (product.amount == 1) {
            product.amount = 0
            holder.floorItem?.comboProductList?.set(position, product)
            holder.onItemClick?.invoke(
                holder.floorItem,
                holder.findFirstSelectedIndex(holder.floorItem?.comboProductList),
                holder.floorItem?.comboProductList
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // 正常减少数量
        product.amount = product.amount!! - 1
        holder.floorItem?.comboProductList?.set(position, product)
        holder.onItemClick?.invoke(holder.floorItem, position, holder.floorItem?.comboProductList)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
