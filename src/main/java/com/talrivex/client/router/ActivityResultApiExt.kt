/*
 * Registers a result contract on the activity's result registry under a new key, launches it at
 * once and unregisters it when the activity is destroyed.
 */
package com.talrivex.client.router

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.router.LauncherResultCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * 监听生命周期，在销毁时主动释放[ActivityResultLauncher] 对象。
 */

private val requestCounter: AtomicInteger = AtomicInteger()

fun <I, O> FragmentActivity.registerForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: ActivityResultCallback<O>
) {
    // The counter makes each key distinct within the process; the first call gets the suffix #0.
    val requestCode = "activity_rq_for_result#${requestCounter.getAndIncrement()}"
    val registry = activityResultRegistry
    // The ref lets the observer, and the callback built before the launcher exists, reach the
    // launcher once it is assigned.
    val launcherRef = Ref.ObjectRef<ActivityResultLauncher<I>>()

    val lifecycleObserver: LifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            if (Lifecycle.Event.ON_DESTROY == event) {
                launcherRef.element?.unregister()
                // The observer removes itself after unregistering, so the cleanup runs only once.
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(lifecycleObserver)

    // A registry.register call with an explicit key is not tied to a lifecycle owner, which is why
    // the observer above unregisters it.
    val launcher = registry.register(
        requestCode,
        contract,
        LauncherResultCallback(
            launcherRef,
            this,
            lifecycleObserver,
            callback
        )
    )
    launcherRef.element = launcher
    launcher.launch(input)
}
