/*
 * A layout that hosts one engine page. loadPage stores the page identifiers and adds a placeholder
 * view, then reuses an engine from the shared FragmentHost list, creates a developer or default
 * engine, or fails. onEngineReady launches the page; once the engine hands back the root view, it
 * is inserted at index 0. When that root has children, reportRenderComplete switches the
 * placeholder wrapper to success and cancels the posted render task. Owner lifecycle events are
 * forwarded to the engine, and a resume that arrives before an engine exists is replayed later
 * through pendingOwner.
 */
package org.dravitix

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import container.EngineCallback
import container.RenderRunnable
import miniapp.ActivityResult
import app.bundle.EngineConfig
import host.FragmentHost
import app.net.Logger
import org.dravitix.impl.DefaultEngine
import org.dravitix.impl.PageBoxIDException
import org.dravitix.impl.dev.DefaultDevEngine
import retry.RetryRunnable
import common.LogHub

/**
 * 自定义页面容器
 */
class EngineView @JvmOverloads constructor(ctx: Context) : RelativeLayout(ctx, null, 0),
    DefaultLifecycleObserver,
    EngineCallback {

    private var mode: Int = 0
    var params: Bundle? = null
    var appKey: String = ""
        private set
    var entryView: String = ""
        private set
    var engine: Engine? = null
    /**
     * 引擎初始化失败回调
     */
    var onEngineErrorListener: ((/*errorCode*/Int, /*errorMsg*/String) -> Unit)? = null
    var pageBoxId: String = ""
        private set

    /**
     * Holds the owner from an onResume that arrived while engine was null, so onEngineReady can
     * deliver the missed resume exactly once.
     */
    var pendingOwner: LifecycleOwner? = null

    override fun onCreate(owner: LifecycleOwner) {
        engine?.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        engine?.onResume(owner)
        if (engine == null) pendingOwner = owner
    }

    override fun onPause(owner: LifecycleOwner) {
        engine?.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        engine?.onDestroy(owner)

        // 记录页面关闭日志
        log("EngineView@${hashCode()} onDestroy")

        // Detaching and releasing sit in separate try blocks, so a failure while detaching still
        // lets the release check run.
        engine?.let {
            val host = FragmentHost.getInstance()
            val fhCls = FragmentHost::class.java
            val pbId = pageBoxId
            try {
                it.detachPageBox(pbId)
                val logMsg = "[${fhCls.simpleName}][${it.getName()}]销毁容器引用: ${pbId}"
                Logger.log("[lkb]" + logMsg)
                LogHub.record("[lkb]" + logMsg)
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
            try {
                // The engine is dropped from the shared list and released only when no views
                // remain after detaching; otherwise it stays registered for another page with the
                // same appKey.
                if (it.getViews().isEmpty()) {
                    host.engines.remove(it)
                    it.release()

                    val logMsg = "[${fhCls.simpleName}][${it.getName()}]销毁引擎"
                    Logger.log("[lkb]" + logMsg)
                    LogHub.record("[lkb]" + logMsg)

                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
        }



        ActivityResult.removeSafely(pageBoxId)
        // Cleared so that this destroyed view no longer reports engine errors.
        onEngineErrorListener = null
    }

    override fun onStart(owner: LifecycleOwner) {
        engine?.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        engine?.onStop(owner)
    }

    fun loadPage(pageBoxId: String, appKey: String, entryView: String?, params: Bundle?) {
        // An empty page box id throws before any field is changed.
        if (TextUtils.isEmpty(pageBoxId)) throw PageBoxIDException()

        this.appKey = appKey
        this.pageBoxId = pageBoxId
        this.entryView = entryView ?: ""
        this.params = params

        // 配置本地兜底状态
        val loadingView: View = FrameLayout(context)
        // This tag is how ensureLoadingWrapper later finds the placeholder with findViewWithTag.
        loadingView.tag = "tag_lkb_loading_view"
        // -1 is MATCH_PARENT for both width and height.
        loadingView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        addView(loadingView)
        // For an empty appKey the EMPTY state is set and no engine is looked up or started.
        if (TextUtils.isEmpty(appKey)) {
            log("AppKey is Empty, show EmptyView")
            ensureLoadingWrapper()
            loadingHandle?.setState(ViewWrapper.State.EMPTY)
            return
        }

        // 显示Loading状态
        ensureLoadingWrapper()
        loadingHandle?.showLoading()

        // 加载核心
        FragmentHost.getInstance().let {
            // 从FragmentHost获取
            var engine: Engine? = null

            // Engines are chosen in this order: one whose name equals appKey, otherwise the first
            // PENDING one. For example, with the list [A (USED), B (PENDING)] and appKey "C", B is
            // picked.
            val engines = it.engines
            if (engines.isNotEmpty()) {
                val filtered = engines.filter { engine ->
                    appKey == engine.getName()
                }.toList()
                if (filtered.isNotEmpty()) {
                    // Duplicates are only logged; the first match is used.
                    if (filtered.size > 1) {
                        val errMsg = "engine: $appKey has more than one instance"
                        Logger.log("[lkb]" + errMsg)
                        LogHub.record("[lkb]" + errMsg)
                    }
                    engine = filtered[0]
                    val logMsg = "engine: $appKey reused"
                    Logger.log("[lkb]" + logMsg)
                    LogHub.record("[lkb]" + logMsg)
                } else { // 如果没有获取预分配的引擎，则任意获取一个预分配引擎
                    val preAllocEngines = engines.filter { engine ->
                        engine.getState() == Engine.State.PENDING
                    }.toList()
                    if (preAllocEngines.isNotEmpty()) {
                        engine = preAllocEngines[0]
                    }
                }

            }

            this.engine = engine
            if (engine == null) {
                // 开发模式
                if (EngineConfig.developerSetting?.isDevelopApp(appKey) == true) {
                    log("使用开发模式加载")
                    val devEngine = DefaultDevEngine(appKey, EngineConfig.moduleProvider)
                    // The developer engine is registered and handed to onEngineReady
                    // synchronously, unlike the default engine.
                    it.engines.add(devEngine)
                    onEngineReady(devEngine)
                }
                // 实时加载模式（兜底方案）
                else if (it.engines.size >= 5) { // 实例已达上限
                    // A null engine makes onEngineReady show FAILURE and invoke the error listener
                    // with code 1111.
                    onEngineReady(null)
                } else {
                    // A new engine starts asynchronously and reports back through onEngineReady,
                    // since this view is passed as the callback; one whose start failed is not kept.
                    DefaultEngine(EngineConfig.moduleProvider, this).apply {
                        startEngine()
                        if (getState() != Engine.State.ERROR) it.engines.add(this)
                    }
                }
            } else {
                log("Engine复用，容器ID: $pageBoxId")
                onEngineReady(engine)
            }

        }


    }

    override fun onEngineReady(engine: Engine?) {
        // launch needs an Activity, so any other context ends in FAILURE without invoking the
        // error listener.
        if (context !is Activity) {
            log("EngineView context must be Activity")
            ensureLoadingWrapper()
            loadingHandle?.setState(ViewWrapper.State.FAILURE)
            return
        }

        if (engine == null) {
            ensureLoadingWrapper()
            loadingHandle?.setState(ViewWrapper.State.FAILURE)
            onEngineErrorListener?.invoke(1111, "Engine prepared error")
            return
        }
        this.engine = engine
        log("engine prepared...")
        // Elapsed time is measured from LogHub.timers[appKey]; with no timer entry it falls back
        // to 0 and logs the raw current time.
        log("引擎加载耗时: " +
                (System.currentTimeMillis() - (LogHub.timers[appKey] ?: 0L)) + "ms")

        // 单独传递Owner，需要手动予以调度
        if (pendingOwner != null) {
            log("dispatch resume event to Engine manually")
            engine?.onResume(pendingOwner!!)
            pendingOwner = null
        }

        // 配置页面
        this.engine?.launch(context as Activity, pageBoxId, appKey, entryView, params) { previewView ->
            if (previewView != null) {
                // 在主线程投递渲染任务
                if (app.text.MainThread.handler == null) {
                    app.text.MainThread.handler = Handler(Looper.getMainLooper())
                }
                // The zero-delay render task is removed again in reportRenderComplete, so when
                // children already exist it may be cancelled before it runs.
                app.text.MainThread.handler?.postDelayed(renderRunnable, 0L)
                // A root that already has children counts as rendered now; otherwise a global
                // layout listener waits for its children to attach.
                if (previewView.childCount > 0) {
                    reportRenderComplete(this)
                } else {
                    log("开始监听View的渲染...")
                    // 监听Entry View根视图加入容器
                    viewTreeObserver?.addOnGlobalLayoutListener(ChildAttachCallback(previewView, this))
                }
                // 清理多余的子View
                if (childCount > 1) {
                    removeAllViews()
                }
                previewView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                // Index 0 draws the page root beneath any views still in the container.
                addView(previewView, 0)
            }
        }
    }


    private var viewWrapper: ViewWrapper? = null
    private var loadingHandle: ViewWrapper.StateHolder? = null

    /**
     * Runs its setup only once, and later calls reuse loadingHandle. Without a configured
     * loadingAdapter, viewWrapper and loadingHandle stay null, so every state update on the
     * placeholder is skipped.
     */
    private fun ensureLoadingWrapper() {
        if (loadingHandle == null) {
            val localLoadingView = findViewWithTag<View>("tag_lkb_loading_view")
            val adapter = EngineConfig.loadingAdapter
            adapter?.run {
                viewWrapper = ViewWrapper().apply {
                    this.adapter = adapter
                }
            }
            loadingHandle = viewWrapper?.wrapView(localLoadingView, RetryRunnable(this, 1))
        }
    }

    /**
     * 页面渲染任务
     */
    private val renderRunnable: RenderRunnable = RenderRunnable(this)


    private fun log(msg: String) {
        val logMsg = "[EngineView][${appKey}]${msg}"
        Logger.log("[lkb]" + logMsg)
        LogHub.record("[lkb]" + logMsg)
    }

    companion object {

        @JvmStatic
        @MainThread
        fun reportRenderComplete(ev: EngineView) {
            // Ensures the wrapper exists even when rendering completes before any loading state
            // was set up.
            ev.ensureLoadingWrapper()
            ev.loadingHandle?.showSuccess()
            ev.renderRunnable?.run {
                try {
                    if (app.text.MainThread.handler == null) {
                        app.text.MainThread.handler = Handler(Looper.getMainLooper())
                    }
                    // Removing the posted render task stops it from running after success has been
                    // shown, if it has not already run.
                    app.text.MainThread.handler?.removeCallbacks(this@run)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ev.log("页面渲染成功")
            ev.log("页面总耗时: " +
                    (System.currentTimeMillis() -
                            (LogHub.timers[ev.appKey] ?: 0L)) + "ms")

        }
    }
}
