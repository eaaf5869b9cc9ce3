/*
 * Click listener for one row of the addition option list, handing the click to the SaleAttrAdapter
 * and then to Sensors click tracking.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.TwoSaleAttrDTO
import com.talrivex.client.intl.productdetail.databinding.ItemAdditionListBinding
import com.talrivex.client.intl.productdetail.view.AdditionLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AdditionItemClick(
    val adapter: AdditionLayout.SaleAttrAdapter,
    val bean: TwoSaleAttrDTO,
    val binding: ItemAdditionListBinding,
    val i: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes checked (true only when bean.checked equals 1), the inverse of the row
        // background's enabled state, and the row index.
        adapter.dispatchItemClick(bean.checked == 1, binding.saleItemBg.isEnabled.not(), i)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
