/*
 * Click handler that adds the given result's bizCode to the view model's ignore list and does
 * nothing else.
 */
package app.order.preview

import android.view.View
import com.talrivex.client.intl.preview.OrderPreviewActivity

class IgnoreItemClick(
    private val activity: OrderPreviewActivity,
    private val item: ApiResult
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        activity.viewModel.ignoreList.add(item.bizCode)
    }
}
