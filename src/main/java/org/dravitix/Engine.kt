package org.dravitix

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver

interface Engine : DefaultLifecycleObserver {

    fun getState(): State

    fun getName(): String?

    fun release()

    fun getViews(): Map<String, View>

    fun handleBackPressed(): Boolean

    /**
     * 启动Page
     * @param activity Activity
     * @param pageBoxId Page标识
     * @param appKey Engine标识
     * @param entryView 入口View
     * @param bundle 页面参数
     * @param onRendered 渲染回调，返回页面根View
     */
    @UiThread
    fun launch(activity: Activity, pageBoxId: String, appKey: String, entryView: String, bundle: Bundle?, onRendered: (ViewGroup) -> Unit)

    /**
     * Called from EngineView.onDestroy before the engine is released, so the engine can still
     * report its remaining views afterwards.
     */
    @UiThread
    fun detachPageBox(pageBoxId: String)

    /**
     * PENDING marks a preallocated engine that EngineView may claim for any appKey when no engine
     * with a matching name exists.
     */
    enum class State {
        INITIAL, LOADING, PENDING, USED, DIRTY, ERROR
    }
}
