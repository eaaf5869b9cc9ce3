/*
 * Turns resume, pause, hide/show and user-visible-hint changes into paired onVisible/onInvisible
 * callbacks, so subclasses can defer work until the page is actually on screen. Every event ends
 * in updateVisibility, which compares the lazyLoaded flag with isFragmentVisible.
 * isFragmentVisible requires the fragment to be resumed, to have its visible hint set, to not be
 * hidden, and every LazyFragment ancestor to be visible too. Hidden and visible-hint changes are
 * pushed down to LazyFragment children, so nested pages follow their parent. Subclasses that
 * override the @CallSuper lifecycle methods must call super, or the flags go stale.
 */
package app.dialog2

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 懒加载的Fragment，根据页面可见性回调[onVisible]和[onInvisible]，并分发给子Fragment
 */
open class LazyFragment : Fragment() {

    /**
     * 表示当前是否处于可见状态（已回调onVisible）
     */
    private var lazyLoaded: Boolean = false

    /**
     * 表示是否已经被隐藏
     */
    private var hidden: Boolean = false

    /**
     * 是否第一次页面可见
     */
    private var firstVisible: Boolean = true

    /**
     * 页面是否处于onResume之后、onPause之前
     */
    private var resumed: Boolean = false

    /**
     * 页面的View是否已经被销毁了
     */
    private var viewDestroyed: Boolean = false

    /**
     * Fragment是否可见需要先向上判断
     */
    private fun isFragmentVisible(): Boolean {
        // A non-LazyFragment parent ends the upward check. A LazyFragment ancestor that isn't
        // visible makes this fragment invisible too, at any depth.
        if (parentFragment is LazyFragment) {
            if (!(parentFragment as LazyFragment).isFragmentVisible()) {
                return false
            }
        }
        // userVisibleHint defaults to true, so pages outside a pager depend only on resumed and
        // hidden.
        return resumed && userVisibleHint && !hidden
    }

    /**
     * 页面不可见
     */
    protected open fun onInvisible() {}

    /**
     * 页面可见
     */
    protected open fun onVisible(firstVisible: Boolean, viewDestroyed: Boolean) {}


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are reset on every onCreate, so firstVisible starts true again whenever the
        // fragment is created anew; resumed is left to onResume and onPause.
        lazyLoaded = false
        hidden = false
        firstVisible = true
        viewDestroyed = false
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // This stays true until the next onCreate, so every later onVisible reports that the view
        // was destroyed at some point.
        viewDestroyed = true
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Set before updateVisibility because isFragmentVisible reads it; in the other order the
        // resume would not fire onVisible.
        resumed = true
        updateVisibility(true)
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        // Cleared first so that isFragmentVisible returns false and onInvisible fires on this
        // pause.
        resumed = false
        updateVisibility(false)
        FragmentTrackHelper.trackFragmentPause(this)
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dispatchHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    private fun dispatchHiddenChanged(hidden: Boolean) {
        // Stored before updateVisibility, which reads it through isFragmentVisible.
        this.hidden = hidden
        updateVisibility(!hidden)
        // childFragmentManager throws if the fragment isn't attached to a host, hence the isAdded
        // guard.
        if (isAdded){
            childFragmentManager.fragments.forEach {
                if (it is LazyFragment){
                    // Example: when the parent is shown (false) and a child's own isHidden is
                    // true, the child receives true and stays invisible.
                    it.dispatchHiddenChanged(hidden || it.isHidden)
                }
            }
        }
    }

    private fun dispatchUserVisibleHint(isVisibleToUser: Boolean) {
        updateVisibility(isVisibleToUser)
        if (isAdded){
            childFragmentManager.fragments.forEach {
                if (it is LazyFragment){
                    // Children receive the parent's value, but isFragmentVisible still checks each
                    // child's own hint, so a child whose hint is false does not become visible.
                    it.dispatchUserVisibleHint(isVisibleToUser)
                }
            }
        }
    }

    /**
     * Each callback fires only on a change: onVisible when not yet shown and now visible,
     * onInvisible when shown and no longer visible. Example: the first resume with hint true and
     * not hidden fires onVisible(true, false), and a second resume with no pause in between does
     * nothing.
     */
    private fun updateVisibility(shouldVisible: Boolean) {
        if (lazyLoaded) {//如果该Fragment当前已经可见
            //如果传进来的是要显示，则直接返回即可
            if (shouldVisible) return
            if (!isFragmentVisible()) { //判断当前是否可见，如果不可见的话，则切换为不可见
                onInvisible()
                lazyLoaded = false
            }
        } else {
            // 该Fragment还没有显示
            if (!shouldVisible) {
                //如果不是要显示，则直接返回
                return
            }
            //如果要显示，判断看看是否当前是可见的
            if (isFragmentVisible()) { // 当前可见，回调onVisible
                onVisible(firstVisible, viewDestroyed)
                lazyLoaded = true
                //之后不再是第一次可见
                firstVisible = false
            }
        }
    }


    @CallSuper
    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Super runs first so that isFragmentVisible sees the new userVisibleHint.
        dispatchUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
