/*
 * Agree handler for a permission description dialog hosted in an activity: it stores the checkbox
 * choice under text and starts the system request, with the result routed through
 * ActivityPermissionResultCallback. Only then does it dismiss the dialog.
 */
package app.permission

import android.view.View
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import permission.PermissionCallbackHolder
import permission.askPermissions
import storage.CardMethodRepository

/**
 * 同意按钮点击：保存选择，申请系统权限后关闭弹窗
 */
class PermissionRequestClickAction(
    private val text: String,
    private val activity: FragmentActivity,
    private val permissions: Array<out String>,
    private val dialog: PermissionDescDialog,
    private val callback: (PermissionCallbackHolder) -> Unit
) : (View, Boolean) -> Unit {
    override fun invoke(view: View, checked: Boolean) {
        CardMethodRepository.getInstance(AppContextHolder.requireApplication()).updateDoNotCheckPermission(text, checked) // 保存选择结果
        // The spread passes every permission in the array, not only the one used as the preference
        // key.
        askPermissions(activity, *permissions, callbacks = ActivityPermissionResultCallback(callback)) // 用户不再判断说明，直接申请系统许可即可
        dialog.dismiss() // 关闭权限申请弹窗, 用户点击权限弹窗后，理论上这个弹窗一定是存在的
    }
}
