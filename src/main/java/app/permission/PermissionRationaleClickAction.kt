/*
 * Refuse handler for the permission description dialog: it saves the checkbox choice under the
 * given key and dismisses the dialog. It then reports a rationale with an empty list through a
 * fresh holder configured by callback.
 */
package app.permission

import android.view.View
import appcontext.AppContextHolder
import permission.PermissionCallbackHolder
import storage.CardMethodRepository

/**
 * 拒绝按钮点击：保存选择，关闭弹窗并通知回调
 */
class PermissionRationaleClickAction(
    private val text: String,
    private val dialog: PermissionDescDialog,
    private val callback: (PermissionCallbackHolder) -> Unit
) : (View, Boolean) -> Unit {
    override fun invoke(view: View, checked: Boolean) {
        CardMethodRepository.getInstance(AppContextHolder.requireApplication())
            .updateDoNotCheckPermission(text, checked) // 保存选择结果
        dialog.dismiss() // 关闭权限申请弹窗, 用户点击权限弹窗后，理论上这个弹窗一定是存在的
        PermissionCallbackHolder().apply(callback).onRationale(emptyList()) // 告诉监听器，有权限需要说明
    }
}
