package permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runs one system permission request through a headless fragment added to the activity; the
 * fragment removes itself once the result is in.
 */
object PermissionRequester {

    fun request(activity: FragmentActivity, permissions: Array<String>, holder: PermissionCallbackHolder) {
        val fragment = PermissionFragment()
        fragment.permissions = permissions
        fragment.holder = holder
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        var permissions: Array<String> = arrayOf()
        var holder: PermissionCallbackHolder? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val holder = holder ?: return@registerForActivityResult
            val denied = permissions.filter { result[it] != true }
            if (denied.isEmpty()) {
                holder.onAllGranted()
                return@registerForActivityResult
            }
            val rationale = denied.filter { shouldShowRequestPermissionRationale(it) }
            if (rationale.isNotEmpty()) {
                holder.onRationale(denied)
            } else {
                holder.onDenied(denied)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment restored without its request has nothing to ask and leaves.
            if (holder == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(permissions)
        }
    }
}
