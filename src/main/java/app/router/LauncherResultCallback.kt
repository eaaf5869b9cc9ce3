package app.router

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Ref

class LauncherResultCallback(
    val launcher: Ref.ObjectRef<*>,
    val host: FragmentActivity,
    val observer: LifecycleObserver,
    val callback: ActivityResultCallback<Any?>
) : ActivityResultCallback<Any?> {
    /**
     * Unregisters the launcher and removes the observer before forwarding, so each launch delivers
     * one result.
     */
    override fun onActivityResult(result: Any?) {
        (launcher.element as ActivityResultLauncher<*>?)?.b()
        host.lifecycle.b(observer)
        callback.onActivityResult(result)
    }
}
