/*
 * Click listener for one sugar option row, with the same flow as the addition rows, but the
 * disabled flag comes from the sugarItem view itself.
 */
package app.productdetail.listeners

import android.view.View
import com.talrivex.client.intl.productdetail.bean.TwoSaleAttrDTO
import com.talrivex.client.intl.productdetail.databinding.ItemAdditionSugarBinding
import com.talrivex.client.intl.productdetail.view.AdditionLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AdditionSugarItemClick(
    val adapter: AdditionLayout.SaleAttrAdapter,
    val bean: TwoSaleAttrDTO,
    val binding: ItemAdditionSugarBinding,
    val i: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Passes checked (bean.checked == 1), whether sugarItem is disabled, and the row index i
        // to the adapter's dispatchItemClick.
        adapter.dispatchItemClick(bean.checked == 1, binding.sugarItem.isEnabled.not(), i)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
