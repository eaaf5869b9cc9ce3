/*
 * Handles a plus tap on one combo product. The floor's storeyTypeValue, parsed as an Int, is a
 * quota for the whole combo, and maxAmount caps this product alone. A tap that passes both checks
 * increments the amount, stores the product back at position and calls onItemClick. A refused tap
 * shows a localized message through dialogListener.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.view.ProductFloorLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Combo内增加商品数量监听器 - 处理 Combo 商品数量增加
 */
class ComboIncreaseListener(
    val holder: ProductFloorLayout.FloorAdapter,
    val bean: ComboProduct,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // If the floor item or its storeyTypeValue is null, the click is only tracked and nothing
        // changes.
        val quota: Int = holder.floorItem?.storeyTypeValue?.toInt() ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val getAmount: Int = bean.amount!!

        if (getAmount >= bean.maxAmount ) {
            holder.dialogListener?.invoke(LKI18nKit.getString("cart_max_limit_title", "----"))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // 检查配额限制
        if (holder.countTotalAmount(holder.floorItem?.comboProductList) < quota) {
            // 正常增加数量
            bean.amount = bean.amount!! + 1
            holder.floorItem?.comboProductList?.set(position, bean)
            holder.onItemClick?.invoke(holder.floorItem, position, holder.floorItem?.comboProductList)
        } else {
            // 超过配额限制
            holder.dialogListener?.invoke(LKI18nKit.getString("detail_combo_select_count_over_tips", "----"))
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
