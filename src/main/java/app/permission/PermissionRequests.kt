/*
 * Decides how to ask a fragment for permissions. It requests directly when every permission is
 * already granted, and reports a rationale when the stored preference for the first permission
 * says never ask again. Otherwise it shows a description dialog whose buttons save the checkbox
 * choice and then either refuse or request. Returns the shown dialog, or null when no dialog was
 * needed.
 */
package app.permission

import androidx.fragment.app.Fragment
import appcontext.AppContextHolder
import app.dialog2.BaseDialogFragment
import app.net.Logger
import permission.PermissionCallbackHolder
import permission.askPermissions
import permission.isPermissionGranted
import storage.CardMethodRepository

// 通用权限申请
fun askPermissionsWithDesc(fragment: Fragment, reason: String, permissions: Array<out String>, callbacks: PermissionCallbackHolder.() -> Unit): BaseDialogFragment? {
    // Throws on an empty array; the first permission serves as both the preference key and the
    // dialog tag.
    val permissionRequestKey = permissions[0] // 默认每次弹窗的时候，传递第一个权限就可以了
    val willEnablePermissions = permissions.filterNot { isPermissionGranted(fragment.requireContext(), it) } // 获取未授权权限
    if (willEnablePermissions.isEmpty()) {
        askPermissions(fragment, *permissions, callbacks = PermissionResultCallback2(callbacks)) // 全部允许的情况下，直接申请系统权限即可
        return null
    }
    // 部分没启用的权限
    if (CardMethodRepository.getInstance(AppContextHolder.requireApplication())
            .shouldNeverAskAgain(permissionRequestKey, false)
    ) {
        Logger.d("set don't ask again by user")
        PermissionCallbackHolder().apply(callbacks).onRationale(emptyList())
        return null
    }
    val dialog = PermissionDescDialog() // 展示权限说明弹窗
    dialog.description = reason
    dialog.descView?.text = reason
    dialog.onRefuseClick = PermissionRationaleClickAction(permissionRequestKey, dialog, callbacks)
    // Unlike PermissionRequestClickAction, this dismisses the dialog before requesting.
    dialog.onAgreeClick = { _, checked ->
        CardMethodRepository.getInstance(AppContextHolder.requireApplication())
            .updateDoNotCheckPermission(permissionRequestKey, checked) // 保存选择结果
        dialog.dismiss() // 关闭权限申请弹窗
        askPermissions(fragment, *permissions, callbacks = FragmentPermissionResultCallback(callbacks)) // 直接申请系统许可
    }
    dialog.show(fragment.childFragmentManager, permissionRequestKey)
    return dialog
}
