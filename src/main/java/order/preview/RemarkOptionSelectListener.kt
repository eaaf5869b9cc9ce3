/*
 * Makes the tapped option the checked one in its remark item by unchecking the first previously
 * checked option and checking this one. The data flags are changed before the renderer syncs the
 * tag view, visibility and quantity buttons, so those reads see the new choice.
 */
package order.preview

import android.view.View
import com.talrivex.client.intl.preview.bean.RemarkItem
import com.talrivex.client.intl.preview.bean.RemarkItemOption
import com.talrivex.client.intl.preview.databinding.ItemRemarkOptionBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 备注款式选中
 */
class RemarkOptionSelectListener(
    val option: RemarkItemOption,
    val item: RemarkItem,
    val renderer: RemarkOptionRenderer,
    val itemBinding: ItemRemarkOptionBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Tapping an already checked option changes nothing but is still tracked.
        if (!option.isChecked) {
            item.itemList?.firstOrNull { it.isChecked }?.isChecked = false
            option.isChecked = true
            renderer.syncCheckedState(itemBinding.flowTag)
            renderer.updateVisibility(itemBinding, option)
            renderer.updateQuantityButtons(itemBinding, option)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
