package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

private val requestCount = AtomicInteger()

fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun askPermissions(fragment: Fragment, vararg permissions: String, callbacks: PermissionCallbackHolder.() -> Unit) {
    askPermissions(fragment.requireActivity(), *permissions, callbacks = callbacks)
}

/**
 * Asks the system for the permissions not yet granted and reports to the holder the block fills:
 * all granted (at once when nothing is missing), else the denied ones, through the rationale
 * action when the system would show a rationale for any of them.
 */
fun askPermissions(activity: FragmentActivity, vararg permissions: String, callbacks: PermissionCallbackHolder.() -> Unit) {
    val holder = PermissionCallbackHolder().apply(callbacks)
    val missing = permissions.filterNot { isPermissionGranted(activity, it) }
    if (missing.isEmpty()) {
        holder.onAllGranted()
        return
    }
    val registry = activity.activityResultRegistry
    val key = "permission.askPermissions#" + requestCount.incrementAndGet()
    var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
    launcher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
        launcher?.unregister()
        val denied = missing.filter { result[it] != true }
        if (denied.isEmpty()) {
            holder.onAllGranted()
            return@register
        }
        val rationale = denied.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (rationale.isNotEmpty()) {
            holder.onRationale(rationale)
        } else {
            holder.onDenied(denied)
        }
    }
    launcher.launch(missing.toTypedArray())
}
