/*
 * Function object passed to the activity-based askPermissions call; invoke forwards the result
 * holder to the wrapped callback unchanged.
 */
package app.permission

import permission.PermissionCallbackHolder

// 同意后申请 Activity 权限时，把结果转交给调用方
class ActivityPermissionResultCallback(private val callback: (holder: PermissionCallbackHolder) -> Unit) : (PermissionCallbackHolder) -> Unit {
    override fun invoke(holder: PermissionCallbackHolder) {
        callback(holder)
    }

}
