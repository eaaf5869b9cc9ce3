/*
 * Reports whether every listed permission is granted. Below API 23 it is always true, and with no
 * permissions it is also true.
 */
package app.text

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionChecker {
    fun hasPermissions(ctx: Context, vararg permissions: String): Boolean {
        return permissions.all { permission ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
