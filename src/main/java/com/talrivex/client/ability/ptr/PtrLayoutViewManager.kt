/*
 * Bridges a SmartRefreshLayout subclass to React Native: it creates the native view, copies JS
 * props onto layout fields, and turns the layout's header, footer and state callbacks into direct
 * events for JS. Child index 0 from JS is wrapped in an AnyHeaderContainer and held in a field
 * until child index 1 arrives, when the container is installed and the content attached, so a
 * header must be added before its content. Refresh triggers pass through dispatchRefreshEvent,
 * which records the view in refreshingViews and emits onPtrRefresh once per outstanding refresh.
 * The JS finishRefresh command, or dropping the view, removes the entry again.
 */
package com.talrivex.client.ability.ptr

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import cr.a_2
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.util.SmartUtil
import jb.c0_2
import kb.ReactProp
import pa.MapBuilder
import kotlin.math.max

/**
 * Desc: 下拉刷新Manager
 */
class PtrLayoutViewManager : ViewGroupManager<RNSmartRefreshLayout>() {
    private var mSmartRefreshLayout: RNSmartRefreshLayout? = null
    private var mEventEmitter: RCTEventEmitter? = null
    private var currentRefreshing = false
    /**
     * Keyed by view identity: an entry means onPtrRefresh was sent for that view and neither
     * finishRefresh nor onDropViewInstance has run since.
     */
    private val refreshingViews = HashSet<SmartRefreshLayout>()
    /**
     * Written when child index 0 is added and read when child index 1 is added, so the container
     * installed is whichever header was added most recently across all views.
     */
    private var anyHeaderContainer: AnyHeaderContainer? = null
    /**
     * One manager serves every mounted view, so these fields hold only the most recently created
     * instance's state, while the refresh guard is kept per view.
     */
    override fun receiveCommand(root: RNSmartRefreshLayout, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // Only the finishRefresh id is handled here; every other id goes only to the base class.
        if(commandId == COMMAND_FINISH_REFRESH){
            Log.d(TAG,"结束刷新")
            try {
                 // args[0] is read as an int and passed to root.q as time, with an optional
                 // boolean args[1] that defaults to false; with no args, root.p() is called
                 // instead.
                 if(null != args && args.size() >= 1){
                     val time = args.getInt(0)
                     val ret = if(args.size() > 1) args.getBoolean(1) else false
                     root.q(time, ret, null)
                 }else{
                     root.p()
                 }
            }catch (e: Exception){
                Log.e(Companion.javaClass.simpleName,"", e)
                root.p()
            }
            // The guard is cleared whichever branch ran, so the next refresh trigger for this view
            // emits onPtrRefresh again.
            currentRefreshing = false
            refreshingViews.remove(root)
        }
    }

    /**
     * JS looks up finishRefresh by name and sends id 1, which receiveCommand compares against.
     */
    override fun getCommandsMap(): Map<String, Int>? =
        MapBuilder.b("finishRefresh", COMMAND_FINISH_REFRESH)

    override fun getName(): String = COMPONENT_NAME

    /**
     * Any exception from view.p() is swallowed, so the view is still removed from refreshingViews
     * and handed to the base class.
     */
    override fun onDropViewInstance(view: RNSmartRefreshLayout) {
        try {
            view.p()
        } catch (e: Exception) {

        }
        refreshingViews.remove(view)
        super.onDropViewInstance(view)
    }

    /**
     * Each call replaces both mSmartRefreshLayout and mEventEmitter; the emitter then serves
     * events for every view, not only this one.
     */
    override fun createViewInstance(reactContext: c0_2): RNSmartRefreshLayout {
        mSmartRefreshLayout = RNSmartRefreshLayout(reactContext)
        mSmartRefreshLayout?.tag = COMPONENT_NAME
        mSmartRefreshLayout?.x(false)
        // This is the same field the reboundDuration prop writes, so a value from JS overrides
        // this default.
        mSmartRefreshLayout?.f_3 = 400 // 设置回弹动画时长
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter::class.java)
        return mSmartRefreshLayout!!
    }

    override fun addEventEmitters(reactContext: c0_2, view: RNSmartRefreshLayout) {
        super.addEventEmitters(reactContext, view)
        // p2 gets an empty OnRefreshListener; events reach JS through the RefreshEventListener on
        // y2, whose k() calls dispatchRefreshEvent.
        view.p2 = OnRefreshListener { }
        view.y2 = RefreshEventListener(view, this, reactContext)
    }

    // index 0 为Header视图，index 1 为内容视图
    override fun addView(parent: RNSmartRefreshLayout, child: View, index: Int) {
        // Indices other than 0 and 1 are ignored; index 1 dereferences anyHeaderContainer with !!,
        // so it throws if no header was added first.
        when (index) {
            0 -> {
                anyHeaderContainer = AnyHeaderContainer(child.getContext())
                anyHeaderContainer!!.setView(child)
            }
            1 -> {
                // Installs the stored header container with -1, -1 as B's extra arguments, then
                // calls onFinishInflate, which RNSmartRefreshLayout makes public for this call.
                parent.B(anyHeaderContainer!!, -1, -1)
                parent.onFinishInflate()
                parent.A(child) // 设置处理滑动的scrollView
            }
        }
    }

    /**
     * Each event name is registered with an identical registrationName, which is the prop name on
     * the JS component; receiveEvent's eventName must match one of these keys.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        val builder = MapBuilder.a<String, Any>()
        builder.b("onPtrRefresh", MapBuilder.b("registrationName", "onPtrRefresh"));
        builder.b("onPullDownToRefresh", MapBuilder.b("registrationName", "onPullDownToRefresh"));
        builder.b("onReleaseToRefresh", MapBuilder.b("registrationName", "onReleaseToRefresh"));
        builder.b("onPtrLoadMore", MapBuilder.b("registrationName", "onPtrLoadMore"));
        // 以下是Header拉动状态监听
        builder.b("onHeaderMoving", MapBuilder.b("registrationName", "onHeaderMoving"));
        builder.b("onHeaderStartAnimator", MapBuilder.b("registrationName", "onHeaderStartAnimator"));
        builder.b("onHeaderReleased", MapBuilder.b("registrationName", "onHeaderReleased"));
        builder.b("onHeaderFinish", MapBuilder.b("registrationName", "onHeaderFinish"));
        // 以下是Footer拉动状态监听
        builder.b("onFooterMoving", MapBuilder.b("registrationName", "onFooterMoving"));
        builder.b("onFooterStartAnimator", MapBuilder.b("registrationName", "onFooterStartAnimator"));
        builder.b("onFooterReleased", MapBuilder.b("registrationName", "onFooterReleased"));
        builder.b("onFooterFinish", MapBuilder.b("registrationName", "onFooterFinish"));
        return builder.a()
    }

    // 设置Header高度
    @ReactProp(name = "headerHeight")
    fun setHeaderHeight(view: RNSmartRefreshLayout, headerHeight: Float) {
        // Values of zero or less are ignored; the dp value becomes px, for example 60 at density
        // 3.0 gives 180, and an unchanged px height does nothing.
        if (headerHeight > 0) {
            val newWidthPx = SmartUtil.dp2px(headerHeight)
            if (newWidthPx != view.M2) {
                // Continues only when N2.a(a_2.h) returns true; otherwise the new height is
                // dropped without being stored in M2.
                if(view.N2.a(a_2.h)){
                    view.M2 = newWidthPx
                    val header = view.X2
                    // When header X2 exists and both i3 and N2.b are true, the header is measured
                    // and laid out again in place; otherwise only N2 is set to a_2.g.
                    if (header != null && view.i3 && view.N2.b) {
                        val style = header.getSpinnerStyle()
                        // Skipped for SpinnerStyle.g and for any style whose c flag is set.
                        if (style != SpinnerStyle.g && !style.c) {
                            val headerView =
                                header.getView()
                            val lpHeader = headerView.layoutParams
                            val mlpHeader: ViewGroup.MarginLayoutParams =
                                if (lpHeader is ViewGroup.MarginLayoutParams) lpHeader else SmartRefreshLayout.r3
                            // Width keeps the current measured width; height is M2 minus the
                            // vertical margins, clamped at 0, so M2 180 with 10 px top and bottom
                            // margins gives 160.
                            headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    headerView.measuredWidth,
                                    View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(max(view.M2 - mlpHeader.bottomMargin - mlpHeader.topMargin, 0), View.MeasureSpec.EXACTLY)
                            )
                            val left = mlpHeader.leftMargin
                            var top = view.Q2 + mlpHeader.topMargin
                            // For SpinnerStyle.d the top edge is moved up by the full M2 from Q2
                            // plus the top margin.
                            if (style === SpinnerStyle.d) { top -= view.M2 }
                            headerView.layout(
                                left,
                                top,
                                left + headerView.measuredWidth,
                                top + headerView.measuredHeight
                            )
                        }
                        var rate = view.S2
                        // S2 below 10 is taken as a multiple of the header height, so 2.5 with M2
                        // 180 becomes 450 px, passed as the third argument of header.h.
                        if (rate < 10) { rate *= view.M2.toFloat() }
                        view.N2 = a_2.h
                        header.h(view.c3, view.M2, rate.toInt())
                    } else {
                        view.N2 = a_2.g
                    }
                }
            }
        }
    }

    @ReactProp(name = "maxDragRate", defaultFloat = 2.0f)
    fun setMaxDragRate(view: RNSmartRefreshLayout, value: Float) {
        view.y(value)
    }

    /**
     * This makes the same y() call as maxDragRate, so whichever of the two props JS sets last
     * decides the value.
     */
    @ReactProp(name = "headerMaxDragRate")
    fun headerMaxDragRate(view: SmartRefreshLayout, value: Float) {
        view.y(value)
    }

    // 拖动阻尼系数
    @ReactProp(name = "dragRate")
    fun dragRate(view: SmartRefreshLayout, value: Float) {
        view.l = value
    }

    // 回弹动画时长（毫秒）
    @ReactProp(name = "reboundDuration")
    fun reboundDuration(view: SmartRefreshLayout, value: Int) {
        view.f_3 = value
    }

    // Header触发刷新距离 与 HeaderHeight 的比率
    @ReactProp(name = "headerTriggerRate")
    fun headerTriggerRate(view: SmartRefreshLayout, value: Float) {
        view.U2 = value
    }

    @ReactProp(name = "enableHeaderTranslationContent")
    fun enableHeaderTranslationContent(view: SmartRefreshLayout, value: Boolean) {
        // b2 is set to true on every update, including when value is false.
        view.F = value
        view.b2 = true
    }

    // 切换刷新启用状态
    @ReactProp(name = "enableRefresh")
    fun enableRefresh(view: SmartRefreshLayout, value: Boolean) {
        view.B = value
    }

    // 切换刷新时启用内容
    @ReactProp(name = "disableContentWhenRefresh")
    fun disableContentWhenRefresh(view: SmartRefreshLayout, value: Boolean) {
        view.g1 = value
    }

    // 是否启用嵌套滚动
    @ReactProp(name = "enableNestedScroll")
    fun enableNestedScroll(view: SmartRefreshLayout, value: Boolean) {
        view.setNestedScrollingEnabled(value)
    }

    // 启用纯滚动模式
    @ReactProp(name = "enablePureScrollMode")
    fun enablePureScrollMode(view: SmartRefreshLayout, value: Boolean) {
        view.P = value
    }

    // 是否启用越界拖动
    @ReactProp(name = "overScrollDrag", defaultBoolean = true)
    fun setOverScrollDrag(view: RNSmartRefreshLayout, value: Boolean) {
        view.L = value
    }

    // 是否启用越界回弹
    @ReactProp(name = "overScrollBounce", defaultBoolean = true)
    fun setOverScrollBounce(view: RNSmartRefreshLayout, value: Boolean) {
        view.K = value
    }

    /**
     * One instance is created per view in addEventEmitters; each callback reads layout.id when it
     * fires and sends its event through the manager's shared emitter.
     */
    class RefreshEventListener(
        private val layout: RNSmartRefreshLayout,
        private val manager: PtrLayoutViewManager,
        private val reactContext: c0_2
    ) : OnMultiListener {
        val viewId: Int
            get() = layout.id

        override fun a(header: RefreshHeader, headerHeightPx: Int, maxDragHeightPx: Int) {
            manager.receiveEvent(viewId, "onHeaderStartAnimator", manager.getSimpleHeaderParams(headerHeightPx, maxDragHeightPx))
        }

        override fun b(header: RefreshHeader) {
            // Finish events carry zero sizes because this callback receives no heights.
            manager.receiveEvent(viewId, "onHeaderFinish", manager.getSimpleHeaderParams(0, 0))
        }

        override fun d(refreshLayout: RefreshLayout) {
            manager.dispatchLoadMoreEvent(reactContext, layout)
        }

        override fun j(
            header: RefreshHeader,
            isDragging: Boolean,
            percent: Float,
            offsetPx: Int,
            headerHeightPx: Int,
            maxDragHeightPx: Int
        ) {
            // Offsets and sizes are converted from px with px2dp, while percent is passed through
            // unchanged.
            val params = Arguments.createMap()
            params.putBoolean("isDragging", isDragging)
            params.putDouble("percent", percent.toDouble())
            params.putDouble("offset", manager.px2dp(offsetPx))
            params.putDouble("headerHeight", manager.px2dp(headerHeightPx))
            params.putDouble("maxDragHeight", manager.px2dp(maxDragHeightPx))
            manager.receiveEvent(viewId, "onHeaderMoving", params)
        }

        override fun k(refreshLayout: RefreshLayout) {
            manager.dispatchRefreshEvent(reactContext, layout)
        }

        @SuppressLint("RestrictedApi")
        override fun m(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            // Only the two pull-down states produce events, each with an empty map; every other
            // transition is ignored.
            when(newState){
                RefreshState.PullDownToRefresh -> {
                    manager.receiveEvent(viewId, "onPullDownToRefresh", Arguments.createMap())
                }
                RefreshState.ReleaseToRefresh ->{
                    manager.receiveEvent(viewId, "onReleaseToRefresh", Arguments.createMap())
                }
            }
        }

        override fun n(footer: RefreshFooter) {
            manager.receiveEvent(viewId, "onFooterFinish", manager.getSimpleFooterParams(0, 0))
        }

        override fun o(
            footer: RefreshFooter,
            isDragging: Boolean,
            percent: Float,
            offsetPx: Int,
            footerHeightPx: Int,
            maxDragHeightPx: Int
        ) {
            // Builds the same payload keys as j() and sends them as onFooterMoving.
            val params = Arguments.createMap()
            params.putBoolean("isDragging", isDragging)
            params.putDouble("percent", percent.toDouble())
            params.putDouble("offset", manager.px2dp(offsetPx))
            params.putDouble("headerHeight", manager.px2dp(footerHeightPx))
            params.putDouble("maxDragHeight", manager.px2dp(maxDragHeightPx))
            manager.receiveEvent(viewId, "onFooterMoving", params)
        }

        override fun q(footer: RefreshFooter, footerHeightPx: Int, maxDragHeightPx: Int) {
            manager.receiveEvent(viewId, "onFooterStartAnimator", manager.getSimpleFooterParams(footerHeightPx, maxDragHeightPx))
        }

        override fun r(footer: RefreshFooter, footerHeightPx: Int, maxDragHeightPx: Int) {
            manager.receiveEvent(viewId, "onFooterReleased", manager.getSimpleFooterParams(footerHeightPx, maxDragHeightPx))
        }

        override fun t(header: RefreshHeader, headerHeightPx: Int, maxDragHeightPx: Int) {
            manager.receiveEvent(viewId, "onHeaderReleased", manager.getSimpleHeaderParams(headerHeightPx, maxDragHeightPx))
        }

    }

    /**
     * Sends sizes in dp under headerHeight and maxDragHeight; the footer variant below uses the
     * key footerHeight instead.
     */
    fun getSimpleHeaderParams(headerHeightPx: Int, maxDragHeightPx: Int): WritableMap {
        val header = Arguments.createMap()
        header.putDouble("headerHeight", px2dp(headerHeightPx))
        header.putDouble("maxDragHeight", px2dp(maxDragHeightPx))
        return header
    }

    fun getSimpleFooterParams(headerHeightPx: Int, maxDragHeightPx: Int): WritableMap {
        val footer = Arguments.createMap()
        footer.putDouble("footerHeight", px2dp(headerHeightPx))
        footer.putDouble("maxDragHeight", px2dp(maxDragHeightPx))
        return footer
    }

    fun px2dp(pxValue: Int): Double {
        // Uses the system display density rather than the view's context, and adds 0.5 while
        // keeping the fraction, so 300 px at density 3.0 yields 100.5.
        val scale = Resources.getSystem().displayMetrics.density
        return (pxValue / scale + 0.5f).toDouble()
    }

    fun receiveEvent(targetTag: Int, eventName: String, data: WritableMap) {
        // Events are dropped without notice while mEventEmitter is null, that is, before any view
        // has been created.
        mEventEmitter?.receiveEvent(targetTag, eventName, data)
    }

    fun dispatchLoadMoreEvent(reactContext: c0_2?, refreshLayout: SmartRefreshLayout) {
        // Load-more has no guard: every trigger emits onPtrLoadMore with from set to native, and a
        // null context emits nothing.
        if(null != reactContext){
            val from = "native"
            val params = Arguments.createMap()
            params.putString("from", from)
            Log.i(TAG,"开始loadMore")
            receiveEvent(refreshLayout.id, "onPtrLoadMore", params)
        }
    }

    fun dispatchRefreshEvent(reactContext: c0_2?, refreshLayout: SmartRefreshLayout) {
        // A null context emits nothing and leaves the view out of refreshingViews.
        if(null != reactContext){
            val from = "native"
            val params = Arguments.createMap()
            params.putString("from", from)
            // While a refresh is outstanding, further refresh triggers from the same view are
            // logged and dropped until finishRefresh resets the flag.
            if(refreshingViews.add(refreshLayout)){
                currentRefreshing = true
                receiveEvent(refreshLayout.id, "onPtrRefresh", params)
            }else{
                Log.d(TAG,"dispatchRefreshEvent-已经在刷新中...")
            }
        }
    }
    companion object {
        const val TAG = "RCTPullLayout"
        /**
         * getName returns this name, and createViewInstance also uses it as each view's tag.
         */
        const val COMPONENT_NAME = "RCTPullLayoutViewManager"
        /**
         * Must equal the id mapped in getCommandsMap and checked in receiveCommand.
         */
        const val COMMAND_FINISH_REFRESH = 1
    }
}
