/*
 * Dialog callback that re-runs the view model's create. The dialog itself is not touched.
 */
package app.order.preview

import android.app.Dialog
import com.talrivex.client.intl.preview.OrderPreviewActivity

class PreviewReloadCallback(private val activity: OrderPreviewActivity) : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        activity.viewModel.create()
    }
}
