/*
 * Wraps a result callback so that a one-shot registration cleans itself up when its result
 * arrives, then forwards the result.
 */
package app.router

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Ref

class LauncherResultCallback<O>(
    val launcher: Ref.ObjectRef<*>,
    val host: FragmentActivity,
    val observer: LifecycleObserver,
    val callback: ActivityResultCallback<O>
) : ActivityResultCallback<O> {
    /**
     * The launcher in the ref and the lifecycle observer are both released before delegating, so
     * neither outlives this single result.
     */
    override fun onActivityResult(result: O) {
        (launcher.element as ActivityResultLauncher<*>?)?.unregister()
        host.lifecycle.removeObserver(observer)
        callback.onActivityResult(result)
    }
}
