/*
 * Handles a decrease tap on a remark item: when the view is visible, it lowers the checked
 * option's count by one and shows the new value, then lets the renderer refresh the quantity
 * buttons. The click is tracked in every case.
 */
package order.preview

import android.view.View
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.databinding.ItemRemarkOptionBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RemarkOptionDecreaseListener(
    val item: RemarkItem,
    val itemBinding: ItemRemarkOptionBinding,
    val renderer: RemarkOptionRenderer
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.visibility == View.VISIBLE) {
            val option = item.itemList?.firstOrNull { it.isChecked == true }
            if (option != null) {
                // The count never drops below 1: a count of 1 stays 1.
                if (option.count - 1 > 0) {
                    option.count -= 1
                    itemBinding.vQuantityModifier.tvNum.text = option.count.toString()
                }
                renderer.updateQuantityButtons(itemBinding, option)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
