/*
 * Toggles the fold state of the products that follow a second-level header row, then asks the
 * adapter to redraw. It scans forward from the row after the header row and stops at the first
 * product from a different second-level group.
 */
package app.menu.product

import android.view.View
import com.talrivex.client.intl.menu.product.Product
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 展开或折叠
 */
class FoldClickListener(
    val owner: ProductAdapter.SecondKindViewHolder,
    val productList: List<Product>,
    val product: Product,
    val isFold: Boolean,
    val adapter: ProductAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Starts two positions past the holder's own adapter position. If the list ends before
        // that index, the loop does not run and count stays 0.
        var i = owner.adapterPosition + 2
        var count = 0
        val size: Int = productList.size
        // Example: the holder is at position 3, items 5 and 6 share product's twoProductBean and
        // item 7 does not. Then items 5 and 6 are set to !isFold and count becomes 2.
        while (i < size) {
            if (productList[i].twoProductBean !=
                product.twoProductBean) break
            else {
                count++
                productList[i].isFold = !isFold
            }
            i++
        }
        // The refresh starts at the holder's own position and covers count items.
        adapter.notifyItemRangeChanged(owner.adapterPosition, count) //调用adapter刷新页面，修改ui
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
