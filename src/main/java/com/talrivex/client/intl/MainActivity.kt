/*
 * Hosts the app's four bottom tabs (home, menu, order, account) under a splash ad screen, and
 * turns launch and push intents into tab switches and router navigation. initPage shows the splash
 * ad, builds the tab fragments and tab views through setupTabs, then applies the intent's push
 * payload and tab index; onNewIntent repeats the last two for later intents. One 0-based tab
 * index, 0 to 3, is shared by fragment tags, tab views, red-dot events and the login check on the
 * order tab. onResume rebuilds the tabs when a tab bitmap has been recycled, and reports
 * launch-end timing once per launch.
 */
package com.talrivex.client.intl

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import account.AccountManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.common.objs.PushObj
import com.talrivex.client.intl.databinding.ActivityMainBinding
import com.talrivex.client.intl.mine.event.MainTabRedHotEvent
import com.talrivex.client.intl.splash.SplashAdScreen
import com.talrivex.client.platform.tab.AppFrameLayout
import com.talrivex.client.platform.tab.BottomTabLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import bridge.SerializerHolder
import app.net.Logger
import mainpage.MainTabDataObserver
import app.observer.SplashCompleteCallback
import monitor.ImageLoadFlag
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import router.RouterHolder
import app.platform.tabs.ColorTabItem
import app.platform.tabs.ResourceSet
import app.platform.tabs.TabClickListener
import app.platform.tabs.TabItemClickAction
import app.platform.tabs.TabText
import app.platform.tabs.TabTextColors
import app.analytics.SensorsTracker

class MainActivity : PlatformI18nActivity<ActivityMainBinding, MainViewModel>() {

    @JvmField
    var tabDrawables: Array<Drawable?>? = null

    override fun initPage(savedInstanceState: Bundle?) {
        val splashScreen = binding.flSplashScreen
        // Launch status moves to SPLASH_SCREEN_EXIT here and to APP_FRAME_DONE at the end of
        // setupTabs.
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.SPLASH_SCREEN_EXIT
        val root = splashScreen.view
        val cb = SplashCompleteCallback(splashScreen, this)
        // The ad screen is added to the splash container and brought to the front so it covers the
        // tab frame; its next action is the SplashCompleteCallback built from that container and
        // this activity.
        val adScreen = SplashAdScreen(this)
        adScreen.onNextAction = cb
        root.addView(adScreen)
        adScreen.bringToFront()
        setupTabs()
        viewModel.fetchAppVersions()
        // Here the push payload is handled before the tab index, while onNewIntent applies the tab
        // index first.
        handlePushPayload(intent)
        routeToTabFromIntent(intent)
        // The check avoids EventBus's exception on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Reads push JSON from the "payload" extra, deserialises it to PushObj and, when its entity
     * holds a String routeUrl, may track a push_start_app event and then navigates to that route.
     * A missing payload does nothing; any exception (bad JSON, too few parsed segments, a
     * non-String title or content) is logged and the navigation is skipped as well.
     */
    fun handlePushPayload(intent: Intent) {
        val payload = intent.extras?.getString("payload")
        if (payload != null) {
            try {
                val pushObj = SerializerHolder.bridge?.getAs(payload, PushObj::class.java)
                val entity = pushObj?.entity
                val routeUrl = entity?.get("routeUrl")
                if (routeUrl != null && routeUrl is String) {
                    val uri = Uri.parse(routeUrl)
                    val segments = RouterHolder.parseParams(uri)
                    // Tracking happens only when the second parsed segment contains msgId; that
                    // segment is parsed as a JSON object, so {"msgId":"42"} gives msgId "42".
                    if (segments[1].contains("msgId")) {
                        val msgId = JSONObject(segments[1]).optString("msgId")
                        val title = entity?.get("title") as String
                        val body = entity?.get("content") as String
                        SensorsTracker.trackEvent(
                            "push_start_app",
                            msgId,
                            title,
                            body,
                        )
                    }
                    // Navigation runs whether or not the event was tracked.
                    RouterHolder.navigate(routeUrl)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    companion object {

        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Can run again from onResume: existing fragments are found by tag rather than re-added, and
     * the tab views are cleared before being rebuilt.
     */
    fun setupTabs() {
        val logicLayout = binding.flMainLayout

        // 预先创建原始 Fragment (by class name: a tab whose page is not in the build stays empty,
        // as AppFrameLayout.switchTab leaves a class name that fails to instantiate)
        val fragmentDefs = arrayOf(
            "app.home.relay.HomeTabFragment",
            "app.observers2.MenuTabFragment",
            "order.list.OrderListFragment",
            "app.account.MineTabFragment",
        )
        // The tabs array must keep the same order as fragmentDefs, because both are addressed by
        // the same index.
        val hotTextColors = TabTextColors("#858585", "#333333")
        val tabs = arrayOf(
            ColorTabItem(
                TabText(LKI18nKit.getString("main_tab_home", "----"), hotTextColors),
                ResourceSet(R.drawable.ic_tab_home, R.drawable.ic_tab_home_sel),
            ),
            ColorTabItem(
                TabText(LKI18nKit.getString("main_tab_menu", "----"), hotTextColors),
                ResourceSet(R.drawable.ic_tab_menu, R.drawable.ic_tab_menu_sel),
            ),
            ColorTabItem(
                TabText(LKI18nKit.getString("main_tab_order", "----"), hotTextColors),
                ResourceSet(R.drawable.ic_tab_order, R.drawable.ic_tab_order_sel),
            ),
            ColorTabItem(
                TabText(LKI18nKit.getString("main_tab_account", "----"), hotTextColors),
                ResourceSet(R.drawable.ic_tab_account, R.drawable.ic_tab_account_sel),
            ),
        )
        val tabLayoutFlags = AppFrameLayout.DEFAULT_FLAGS
        // Fragments are prepared only when the layout's context is a FragmentActivity; otherwise
        // only the tab views below are built.
        if (logicLayout.context is FragmentActivity) {
            logicLayout.fragmentClassNames = fragmentDefs
            val frag = logicLayout.context as FragmentActivity
            val fragmentManager = frag.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentDefs.forEachIndexed { index, fragClassName ->
                val fragmentTag = "tab_fragment_$index"
                // Tags run from tab_fragment_0 to tab_fragment_3 by position in fragmentDefs, so a
                // skipped class leaves a gap instead of shifting later tags.
                val fragmentExist = fragmentManager.findFragmentByTag(fragmentTag)
                if (fragmentExist == null) {
                    // fragmentFactory.instantiate throws Fragment.InstantiationException for a
                    // class that cannot be loaded or created, and that tab is left out of the
                    // transaction.
                    val fragInstance = try {
                        fragmentManager.fragmentFactory.instantiate(
                            logicLayout.context.classLoader,
                            fragClassName,
                        )
                    } catch (e: Fragment.InstantiationException) {
                        return@forEachIndexed
                    }
                    fragmentTransaction.add(R.id.fl_page_container, fragInstance, fragmentTag)
                    // Each new fragment is added hidden with a max lifecycle of RESUMED; only
                    // index 0 is then shown and recorded as the current tag.
                    fragmentTransaction.hide(fragInstance)
                    fragmentTransaction.setMaxLifecycle(fragInstance, Lifecycle.State.RESUMED)
                    if (index == 0) {
                        fragmentTransaction.show(fragInstance)
                        logicLayout.currentFragmentTag = fragmentTag
                    }
                } else {
                    // A fragment the FragmentManager already holds, such as after the activity is
                    // recreated, is not re-added, and its visibility and currentFragmentTag are
                    // left as they are.
                    Log.i("AppFrame", "${fragmentExist::class.java.simpleName}-restore($fragmentTag)")
                    // Restored fragments, like new ones, are allowed up to RESUMED.
                    fragmentTransaction.setMaxLifecycle(fragmentExist, Lifecycle.State.RESUMED)
                }
            }
            // commitNow applies the transaction synchronously, so the fragments are attached
            // before the tab views and the selection listener are set up.
            fragmentTransaction.commitNow()
        }

        // 设置 Tab Item 视图
        logicLayout.tabLayout?.let {
            // Clearing the views and view holders first keeps a repeated setupTabs call from
            // adding a second set of tabs.
            it.removeAllViews()
            it.mTabItemViewHolders.clear()
            it.selectedIndex = 0
            tabs.forEachIndexed { index, itemContent ->
                val itemView = LayoutInflater.from(it.context)
                    .inflate(R.layout.platform_tab_bottom_item, it, false)
                itemView.setTag(R.id.platformTabItemTag, itemContent)
                // Weight 1 gives every item an equal share of the LinearLayout's spare space.
                itemView.setLayoutParams(LinearLayout.LayoutParams(it.width, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                itemView.setOnClickListener(TabClickListener(it, index))
                val itemViewHolder = BottomTabLayout.TabItemViewHolder(itemView)
                itemViewHolder.bind(itemContent, index, 0, it.useDefaultRedDotSelectedMargin)
                it.mTabItemViewHolders.put(index, itemViewHolder)
                it.addView(itemView)
            }
        }
        // The lambda returns true after opening /login/index when tab 2 (order) is chosen without
        // a login, and false for every other tab or a logged-in user; TabItemClickAction receives
        // that result together with logicLayout.
        logicLayout.tabLayout?.setOnTabSelectedListener(
            TabItemClickAction(
                { _: View, tabIndex: Int ->
                    // 订单 tab 需要登录
                    if (tabIndex == 2 && !AccountManager.getInstance().isLoggedIn()) {
                        ARouter.getInstance()
                            .build("/login/index")
                            .navigation()
                        true
                    } else {
                        false
                    }
                },
                logicLayout,
            ),
        )
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.APP_FRAME_DONE
        // The observer is attached before the icon fetch starts.
        viewModel.mainTabData.observe(this, MainTabDataObserver(this, 0))
        viewModel.fetchMainTabIcons()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("MainActivity destroyed")
        // Undoes the registration made in initPage.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for each MainTabRedHotEvent and shows or hides the red dot of tab
     * event.index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventRedDotAbility(event: MainTabRedHotEvent) {
        val index = event.index

        // Indices outside 0..3, the four tabs, are logged and ignored; for example, index 4
        // returns here.
        if (index < 0 || index > 3) {
            Logger.warn("eventRedDotAbility index is invalid")
            return
        }
        try {
            val showRedHot = event.showRedHot
            val tabLayout = binding.flMainLayout.tabLayout
            // The size check covers holders not yet built; any exception from the lookup is caught
            // and logged.
            if (tabLayout != null && index >= 0 && index < tabLayout.mTabItemViewHolders.size()) {
                val redDot = tabLayout.mTabItemViewHolders.get(index)!!.redDotView
                if (redDot != null) {
                    // showRedHot true makes the dot VISIBLE, and false makes it GONE.
                    redDot.visibility = if (!showRedHot) View.GONE else View.VISIBLE
                }
            }
        } catch (ex: Throwable) {
            Logger.error(ex)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent leaves the current tab and route unchanged.
        if (intent == null) return
        routeToTabFromIntent(intent)
        handlePushPayload(intent)
    }

    override fun onResume() {
        super.onResume()

        // 底部 tab 的 Bitmap 被回收时重新初始化
        var needRecreate = false
        // Stops at the first BitmapDrawable whose bitmap is null or recycled; other drawable types
        // are not checked.
        tabDrawables?.let { for (drawable in it) {
                if (drawable is BitmapDrawable) {
                    if (drawable.bitmap == null || drawable.bitmap.isRecycled) {
                        Logger.debug("bottom tab drawable recycled, reInit...")
                        needRecreate = true
                        break
                    }
                }
            } }
        if (needRecreate) {
            // Rebuilding reuses existing fragments by tag and recreates the tab views.
            setupTabs()
        }

        // 上报 LAUNCH_END 日志
        if (!ImageLoadFlag.launchEnded) {
            val end = FEMonitor.EVENT_CODE.MONITOR_APP_LAUNCH_END
            ImageLoadFlag.report(ImageLoadFlag.timeFor(end.code), end, true)
        }
        ImageLoadFlag.launchEnded = true
    }

    /**
     * Maps the 1-based "index" extra to a 0-based tab and passes the intent extras to selectTab:
     * 1→0 home, 2→1 menu, 3→2 order, 4→3 account. A missing extra reads as -1, and that or any
     * other value leaves the selected tab unchanged.
     */
    fun routeToTabFromIntent(intent: Intent) {
        // 打开某个fragment
        val index = intent.getIntExtra("index", -1)
        // 首页
        if (index == 1) {
            binding.flMainLayout.selectTab(0, intent.extras)
            return
        }
        // 菜单
        if (index == 2) {
            binding.flMainLayout.selectTab(1, intent.extras)
            return
        }
        // 订单
        if (index == 3) {
            binding.flMainLayout.selectTab(2, intent.extras)
            return
        }
        // 我的
        if (index == 4) {
            binding.flMainLayout.selectTab(3, intent.extras)
            return
        }
    }
}
