/*
 * Handles an increase tap on a remark item: when the view is visible, it raises the checked
 * option's count by one, up to option.limit, and shows the new value, then lets the renderer
 * refresh the quantity buttons. The click is always tracked.
 */
package order.preview

import android.view.View
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.databinding.ItemRemarkOptionBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RemarkOptionIncreaseListener(
    val item: RemarkItem,
    val itemBinding: ItemRemarkOptionBinding,
    val renderer: RemarkOptionRenderer
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.visibility == View.VISIBLE) {
            val option = item.itemList?.firstOrNull { it.isChecked == true }
            if (option != null) {
                // With limit 3, a count of 3 stays 3.
                if (option.count + 1 <= option.limit) {
                    option.count += 1
                    itemBinding.vQuantityModifier.tvNum.text = option.count.toString()
                }
                renderer.updateQuantityButtons(itemBinding, option)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
