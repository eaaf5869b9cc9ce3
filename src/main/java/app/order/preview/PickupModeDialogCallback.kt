/*
 * Dialog callback that reopens the picker without refresh. It preselects 1 when the view model's
 * pickUpMode is 1 and 0 for any other value.
 */
package app.order.preview

import android.app.Dialog
import com.talrivex.client.intl.preview.OrderPreviewActivity

class PickupModeDialogCallback(private val activity: OrderPreviewActivity) : Function1<Dialog, Unit> {
    override fun invoke( dialog: Dialog) {
        if (activity.viewModel.pickUpMode == 1) {
            activity.open(1, false)
        } else {
            activity.open(0, false)
        }
    }
}
