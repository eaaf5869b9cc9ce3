/*
 * A development-mode engine that skips engine startup and bundle loading. On launch it creates a
 * new React instance manager, registers a one-time listener that marks the engine USED once the
 * React context is ready, starts the manager and marks the engine PENDING. It then hands over to
 * the base class launch. The listener is added before start() so that a context becoming ready
 * during start is not missed.
 */
package org.dravitix.impl.dev

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.facebook.react.bridge.ReactContext
import app.bundle.ModuleProvider
import org.dravitix.Engine
import org.dravitix.impl.DefaultEngine
import reactmanager.ReactEngineManager
import app.core.ReactManagerFactory

/**
 * Passes null as the base class's second argument, and takes the app key from appName instead.
 */
class DefaultDevEngine(appName: String, moduleProvider: ModuleProvider) : DefaultEngine(moduleProvider, null) {
    init {
        this.appKey = appName
    }

    override fun startEngine() {}

    // Runs the callback right away without loading a bundle
    override fun loadBundle(manager: ReactEngineManager, appKey: String, func: () -> Unit) {
        func()
    }


    override fun launch(
        activity: Activity,
        pageBoxID: String,
        appKey: String,
        entryView: String,
        bundle: Bundle?,
        func: (ViewGroup) -> Unit
    ) {
        reactManager = ReactManagerFactory.createReactInstanceManager(true, appKey, moduleProvider, exceptionHandler)
        reactManager?.let {
            // Marks the engine as used once its React context is ready
            it.contextListeners.add(object : ReactEngineManager.ContextListener {
                override fun onContextReady(context: ReactContext) {
                    // The listener removes itself, so it changes the state only for the first
                    // context that becomes ready.
                    reactManager?.contextListeners?.remove(this)
                    setState(Engine.State.USED)
                }
            })
        }
        // If start() throws, the exception is swallowed and the state is left unchanged, but
        // super.launch still runs.
        try {
            reactManager?.start()
            setState(Engine.State.PENDING)
        } catch (e: Exception) {
        }
        super.launch(activity, pageBoxID, appKey, entryView, bundle, func)
    }

}
