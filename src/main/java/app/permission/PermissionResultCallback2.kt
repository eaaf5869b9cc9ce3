/*
 * Result callback for the direct request made when all permissions are already granted; it
 * forwards the holder unchanged.
 */
package app.permission

import permission.PermissionCallbackHolder

class PermissionResultCallback2(private val callback: (holder: PermissionCallbackHolder) -> Unit) : (PermissionCallbackHolder) -> Unit {
    override fun invoke(holder: PermissionCallbackHolder) {
        callback(holder)
    }

}
