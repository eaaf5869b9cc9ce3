/*
 * Runs a React Native instance manager that loads an app's JS bundle from disk and mounts it as
 * ReactRootViews, one per page box, keyed by pageBoxID. startEngine creates and starts the manager
 * and sets LOADING, or ERROR if start throws. launch needs PENDING or USED state, loads the bundle
 * through BundleLoader on the main dispatcher, then renders and hands the view to the caller.
 * Resume and pause events go to the manager; a resume that comes before the engine is usable is
 * held in resumePending and replayed after render. release sets DIRTY, unmounts every view and
 * destroys the manager, and every state change is copied into LkbStateRegistry under appKey.
 */
package org.dravitix.impl

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import checks.ActivityChecks
import com.facebook.react.ReactRootView
import common.DebugLog
import common.LogHub
import app.bundle.ActivityResumeListener
import app.bundle.BundleLoader
import app.bundle.EngineConfig
import app.bundle.EngineExceptionHandler
import app.bundle.ManagerStartCallback
import app.bundle.ModuleProvider
import container.EngineCallback
import container.IEngineActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net.Logger
import org.dravitix.Engine
import app.core.ReactManagerFactory
import reactmanager.ReactEngineManager
import app.lkb.state.LkbStateRegistry
import java.lang.ref.WeakReference
import java.util.UUID

open class DefaultEngine(
    val moduleProvider: ModuleProvider,
    val callback: EngineCallback?,
) : Engine {

    /**
     * Created by startEngine and set to null by release; launch throws while it is null, and
     * isUsable also needs it.
     */
    var reactManager: ReactEngineManager? = null

    /**
     * Set by loadBundle on each launch and used as the registry key, so setState calls before the
     * first launch update no registry entry.
     */
    var appKey: String? = null

    // 标志引擎初始化完成前是否有resume事件发生
    var resumePending = false

    /**
     * Its ordinal is what setState writes to the registry's boxState.
     */
    private var state: Engine.State = Engine.State.INITIAL

    val pageViews = mutableMapOf<String, View>()

    /**
     * Weak so this engine does not keep an Activity alive; it stays empty until launch or onResume
     * sets it.
     */
    var activityRef = WeakReference<Activity?>(null)

    val exceptionHandler = EngineExceptionHandler(this)

    /**
     * Null when appVersion is null or empty; loadBundle then never calls its callback, so launch
     * renders nothing.
     */
    var engineHost: BundleLoader? = null

    init {
        // When appVersion is set, application and rootDir must be non-null, or the !! throws
        // during construction.
        if (EngineConfig.appVersion!=null && EngineConfig.appVersion!!.isNotEmpty()) {
            engineHost = BundleLoader(
                EngineConfig.application!!,
                EngineConfig.rootDir!!,
                EngineConfig.appVersion!!,
                EngineConfig.hostBuildNo
            )
        }
    }

    var engineId: String? = null

    override fun getName(): String? {
        return appKey
    }

    override fun launch(activity: Activity, pageBoxID: String, appKey: String, entryView: String,
                        bundle: Bundle?,
                        func: (ViewBox: ViewGroup) -> Unit) {

        ActivityChecks.check(activity, "Engine need Activity, but get Null")
        // For example LOADING or ERROR throws here, while USED passes so one engine can render
        // more page boxes.
        if (reactManager == null || (state != Engine.State.PENDING && state != Engine.State.USED)) {
            throw Exception("Engine state is illegal, please check")
        }
        activityRef = WeakReference(activity)
        reactManager!!.also { rm ->
            loadBundle(rm,appKey){
                DebugLog.debug("[engine][$appKey]render start: ${Thread.currentThread().name}->${System.currentTimeMillis()}")
                // 此engineId为每次渲染实例唯一标识
                engineId = "${UUID.randomUUID()}"
                // Inside this initializer the new val is not yet in scope, so "params" gets the
                // caller's bundle argument.
                val bundle = Bundle().also {it ->
                    it.putString("view", entryView)
                    it.putBundle("params", bundle)
                    it.putString("engineId", engineId)
                    it.putString("viewId", pageBoxID)
                }
                val reactRootView = ReactRootView(activity)
                reactRootView.startReactApplication(reactManager, appKey, bundle)
                // This runs inside the Main coroutine started in loadBundle, so state, map and
                // view work stay on the UI thread.
                setState(Engine.State.USED)
                pageViews[pageBoxID] = reactRootView
                DebugLog.debug("[engine][$appKey]render end: ${Thread.currentThread().name}->${System.currentTimeMillis()}")

                // The state is now USED, so the replayed attach matches what onResume would have
                // done on a usable engine.
                if (resumePending) {
                    DebugLog.debug("[engine][${this.appKey}]invoke resume event manually after render: ${Thread.currentThread().name}->${System.currentTimeMillis()}")
                    // 补偿initialize之前错过的onResume生命周期事件
                    attachActivity(activity)

                    resumePending = false
                }
                func(reactRootView)
            }

        }
    }

    /**
     * An unknown ID makes remove return null and nothing happens; unmount errors are swallowed.
     */
    override fun detachPageBox(pageBoxID: String) {
        try {
            val rootView = pageViews.remove(pageBoxID)
            if (rootView is ReactRootView) {
                rootView.unmountReactApplication()
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val activity = activityRef.get()
        // Example: a resume during LOADING only sets resumePending, and launch attaches later.
        if (activity != null && isUsable()) {
            attachActivity(activity)
        } else {
            resumePending = true
        }
        // A different owner Activity replaces the stored reference.
        if (owner is Activity && activity!=owner) {
            // executed when engine is reused
            activityRef = WeakReference(owner)
            Logger.appLogger.info("[lkb]engine reused and keeping origin Activity ref when onResume")
            LogHub.debugLog.log("[lkb]engine reused and keeping origin Activity ref when onResume")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (activityRef.get() != null) {
            reactManager?.pauseActivity(activityRef.get() as Activity)
        }
    }

    override fun handleBackPressed(): Boolean {
        return if (isUsable()) {
            // Returns true whenever usable, so the host skips its own back handling; otherwise
            // false lets the host handle it.
            reactManager?.handleBackPressed()
            true
        } else false
    }

    // 引擎已渲染且管理器已就绪时可用
    fun isUsable(): Boolean {
        // isReady comes from the manager, so USED state alone is not enough.
        return state == Engine.State.USED && reactManager != null && reactManager!!.isReady
    }

    override fun getState(): Engine.State {
        return state
    }

    override fun getViews(): MutableMap<String, View> {
        return pageViews
    }

    /** [Engine] 资源回收 */
    override fun release() {
        // DIRTY is set first, so isUsable is already false while teardown runs.
        setState(Engine.State.DIRTY)

        // 移除应用级别本地变量，rootView资源回收
        try {
            var itr = pageViews.iterator()
            while (itr.hasNext()) {
                var item = itr.next()
                try {
                    val rootView = item.value
                    if (rootView is ReactRootView) {
                        rootView.unmountReactApplication()
                    }
                } catch (e: Exception) {
                }
                // Each entry is removed even when its unmount threw, leaving the map empty
                // afterwards.
                itr.remove()
            }
        } catch (e: Exception) {
            Logger.appLogger.error(e)
        }

        try {
            if (activityRef.get() != null) {
                // Detaches before destroy, then drops the manager so a later launch throws.
                reactManager?.detachActivity(activityRef.get()!!)
            }
            reactManager?.destroy()
            reactManager = null
            val msg = "[engine][${this.appKey}]销毁RIM (${Thread.currentThread().name})"
            Logger.appLogger.info("[lkb]$msg")
            LogHub.debugLog.log("[lkb]$msg")

        } catch (e: Exception) {
        }
    }

    fun setState(state: Engine.State) {
        this.state = state
        // With no appKey yet, only the local state changes.
        appKey?.let {
            LkbStateRegistry.instance?.findState(it)?.boxState = state.ordinal
        }
    }

    open fun startEngine() {
        // A new manager is made on each call, and the field is overwritten.
        reactManager = ReactManagerFactory.createReactInstanceManager(false, "", moduleProvider, exceptionHandler)
        reactManager?.let {
            // The listener is added before start() so it is registered when start runs.
            it.addListener(ManagerStartCallback(this@DefaultEngine, callback))
            try {
                it.start()
                this.setState(Engine.State.LOADING)
            } catch (e: Exception) {
                Logger.appLogger.error(e)
                // A start failure is reported as a null result and marks the engine ERROR, so it is
                // not kept.
                this.setState(Engine.State.ERROR)
                callback?.onEngineReady(null)
            }
        }
    }

    fun attachActivity(activity: Activity) {
        // An IEngineActivity also gets a resume listener bound to this engine before it is
        // attached.
        if (activity is IEngineActivity) {
            reactManager?.also {
                it.setResumeListener(ActivityResumeListener(this@DefaultEngine, activity))
                it.attachActivity(activity)
            }
        } else {
            reactManager?.attachActivity(activity)
        }
    }

    open fun loadBundle(
        manager: ReactEngineManager,
        appKey: String,
        func: () -> Unit,
    ) {
        this.appKey = appKey
        // If the manager is not ready or has no context, nothing loads and func is never called.
        if (manager.isReady && manager.getReactContext() != null) {
            try {
                manager.getReactContext()?.let {
                    try {
                        // A null path from the scan loads nothing and skips func.
                        engineHost?.scanBundleDirAsync(appKey){ path->
                            if (path!=null) CoroutineScope(Dispatchers.Main).launch {
                                DebugLog.debug("[engine][${appKey}]load: $path")
                                // Loads the file asynchronously, using the path as both the file
                                // name and the source URL.
                                it.catalystInstance.loadScriptFromFile(
                                    path,
                                    path,
                                    false
                                )
                                DebugLog.debug("[engine][$appKey]load complete: ${Thread.currentThread().name}->${System.currentTimeMillis()}")
                                // func runs after the load call returns, still on the main
                                // dispatcher.
                                func()
                            }
                        }

                    } catch (e: Exception) {
                        Logger.appLogger.error(e)
                        // A failure is reported to the callback as a null engine result.
                        callback?.onEngineReady(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
