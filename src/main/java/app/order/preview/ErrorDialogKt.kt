/*
 * Shows alert dialogs on the order preview activity. Each dialog has a localized tip title and the
 * error's message and cannot be dismissed by touching outside. One dialog pairs an acknowledge
 * button with a button that reopens the pickup and delivery picker through open. The other has
 * only an acknowledge button, which can route to the main launcher.
 */
package app.order.preview

import androidx.fragment.app.FragmentManager
import app.dialog2.PlatformAlertDialogBuilder
import com.talrivex.client.intl.preview.OrderPreviewActivity
import app.dialog2.PlatformAlertDialog
import com.lorsalin.lib.lki18n.LKI18nKit
import com.alibaba.android.arouter.launcher.ARouter

fun OrderPreviewActivity.showChangeDeptDialog(error: ApiResult, selected: Int, buttonText: String) {
    val platformAlertDialogBuilder = PlatformAlertDialogBuilder()
    val string = LKI18nKit.getString("tip", "----")
    platformAlertDialogBuilder.title = string
    platformAlertDialogBuilder.message = error.msg
    platformAlertDialogBuilder.dismissOnTouchOutside = false

    val string2 = LKI18nKit.getString("common_i_know", "----")
    // The first button does nothing on click. The second reopens the picker with the given
    // selection and refresh false, so a successful pick ends in viewModel.preview rather than
    // refreshPreview.
    platformAlertDialogBuilder.buttons = arrayOf(PlatformAlertDialog.DialogButton(string2,

        onClick = NoOpClick), PlatformAlertDialog.DialogButton(buttonText) {
        open(selected, false)
    })

    val supportFragmentManager: FragmentManager = this.getSupportFragmentManager()
    platformAlertDialogBuilder.show(supportFragmentManager, "showChangeDeptDialog")
}

fun OrderPreviewActivity.showCommonAlertDialog(error: ApiResult, backToMain: Boolean) {
    val platformAlertDialogBuilder = PlatformAlertDialogBuilder()
    val string = LKI18nKit.getString("tip", "----")
    platformAlertDialogBuilder.title = string
    platformAlertDialogBuilder.message = error.msg
    platformAlertDialogBuilder.dismissOnTouchOutside = false

    val string2 = LKI18nKit.getString("common_i_know", "----")
    platformAlertDialogBuilder.addButton(string2, 0) {
        if (backToMain) {
            // Opens /launcher/main with index 2 in its extras. The activity itself is not finished
            // here.
            val request = ARouter.getInstance().build("/launcher/main")
            request.extras.putInt("index", 2)
            request.navigation()
        }
    }


    val supportFragmentManager: FragmentManager = this.getSupportFragmentManager()
    platformAlertDialogBuilder.show(supportFragmentManager, "showCommonAlertDialog")
}
