/*
 * Swaps a view's content between loading, success and other states. wrapView puts the view in a
 * FrameLayout, puts that layout in the view's old place in its parent and returns a StateHolder
 * for it. Each setState call asks the shared Adapter for the view of the new state, then puts that
 * view on top. The adapter must be set on the instance before wrapView is called. Views are cached
 * by state, and the adapter is given the previous view so it can reuse it.
 */
package com.talrivex.client.platform.viewwrapper

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * @description View状态管理
 */
class ViewWrapper {

    @JvmField
    var adapter: Adapter? = null

    /**
     * 状态管理
     *
     * @param view 包装的View
     * @param act  错误后重试操作
     * @return 状态管理对象
     */
    fun wrapView(view: View, act: Runnable): StateHolder {
        val savedState = Bundle.EMPTY
        val context = view.context
        val root: ViewGroup = FrameLayout(context)
        // The wrapper takes the wrapped view's layout params, so it fills the same slot in the
        // parent.
        view.layoutParams?.let { root.layoutParams = it }
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            // The index is read before removal, so the wrapper goes back at the same position
            // among its siblings.
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent.addView(root, index)
        }
        // -1 is MATCH_PARENT, so the wrapped view fills the wrapper.
        root.addView(view, FrameLayout.LayoutParams(-1, -1))
        // If no adapter is set, this throws a RuntimeException.
        val holder = StateHolder(
                view.context, adapter ?: throw RuntimeException("no Adapter implementation"), root, act
        )
        return holder
    }

    /**
     * 状态管理器，提供状态改变方法
     */
    class StateHolder internal constructor(// 上下文
            private var context: Context,
            // Adapter实现
            private var adapter: Adapter,
            // 状态控制容器
            private var container: ViewGroup, runAction: Runnable?) {
        /**
         * 状态恢复Bundle
         */
        private var savedState: Bundle? = Bundle.EMPTY
        /**
         * 失败重试按钮点击事件
         */
        private var act = runAction
        /**
         * 当前状态
         */
        var state = State.NONE
            /**
             * The state starts as NONE, so calling setState(NONE) first does nothing.
             */
            private set
        /**
         * 状态对应的每种视图
         */
        val views = SparseArray<View>(4)

        /**
         * 状态改变
         *
         * @param state 目标状态
         */
        fun setState(state: State) {
            // Asking for the current state returns early, and the adapter is not called.
            if (this.state == state) return
            val lastView = views[this.state.ordinal]
            var currentView = views[state.ordinal]
            // If the target state has no cached view, the adapter gets the last state's view so it
            // can reuse it.
            if (currentView == null) currentView = lastView
            try {
                val view = adapter.createView(context, state, currentView, savedState, act)
                // If the adapter returns that same view and it is already in the container, it is
                // only raised; the last child of a FrameLayout draws on top.
                if (currentView == view && container.indexOfChild(view) >= 0) {
                    if (container.indexOfChild(view) != container.childCount - 1) view?.bringToFront()
                } else {
                    // Example: going from LOADING to SUCCESS with no cached SUCCESS view passes
                    // the loading view in. If a new view comes back, the loading view is removed
                    // and the new one is added.
                    if (lastView != null && container.indexOfChild(lastView) >= 0) {
                        container.removeView(lastView)
                    }
                    if (view != null) container.addView(view)
                    val layoutParams = view?.layoutParams
                    // The returned view's layout params are set to MATCH_PARENT in both
                    // directions.
                    layoutParams?.width = -1
                    layoutParams?.height = -1
                }
                // A null view is cached as well, and the state still changes.
                views.put(state.ordinal, view)
                this.state = state
            } catch (e: Exception) {
                // If the adapter throws, the error is logged and the state and cache stay
                // unchanged.
                if (e.message != null) Log.e(ViewWrapper::class.java.simpleName, e.message!!)
            }
        }

        /**
         * 状态改变为加载中
         */
        fun showLoading() = setState(State.LOADING)

        /**
         * 状态改变为显示数据
         */
        fun showSuccess() = setState(State.SUCCESS)

    }


    /**
     * 状态
     */
    enum class State {
        /**
         * None State
         */
        NONE,
        /**
         * Loading State
         */
        LOADING,
        /**
         * Success State
         */
        SUCCESS,
        /**
         * Failure State
         */
        FAILURE,
        /**
         * Nothing State
         */
        EMPTY
    }

    /**
     * 实现状态改变时创建对应的View
     */
    interface Adapter {
        /**
         * 状态改变时创建对应的View
         *
         * @param context    上下文
         * @param state      当前状态
         * @param view       上一个状态的view
         * @param savedState 当前状态保存数据
         * @param act        重试事件
         * @return 当前状态View
         */
        fun createView(context: Context, state: State, view: View?, savedState: Bundle?, act: Runnable?): View?
    }

    companion object {
        /**
         * ViewWrapper 实例
         */
        @JvmField
        var instance: ViewWrapper = ViewWrapper()
    }
}
