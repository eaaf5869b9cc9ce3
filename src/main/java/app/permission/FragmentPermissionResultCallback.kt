/*
 * Function object used by the agree branch of askPermissionsWithDesc to hand the fragment
 * request's result holder to the caller's callback.
 */
package app.permission

import permission.PermissionCallbackHolder

// 同意后申请 Fragment 权限时，把结果转交给调用方
class FragmentPermissionResultCallback(private val callback: (holder: PermissionCallbackHolder) -> Unit) : (PermissionCallbackHolder) -> Unit {
    override fun invoke(holder: PermissionCallbackHolder) {
        callback(holder)
    }

}
