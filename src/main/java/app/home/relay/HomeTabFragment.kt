/*
 * Builds the home tab. initView seeds a multi-type list with a top banner and a route menu,
 * registers one delegate per data class, and connects ViewModel LiveData to observer objects that
 * update the page. Data loads through refreshHomeData, which onVisible calls silently each time
 * the page becomes visible. The lifecycle callbacks share the ImagePreloadFlag started/resumed
 * flags, which initView clears, so onStart and onResume report their timing once per creation.
 * EventBus registration in initView lets a later splash-complete event start dialog observation.
 * setFooterVisible leaves at most one spacer, always at the end of the list.
 */
package app.home.relay

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.BannerAdapter2
import app.home.NewcomerZoneAdapter
import app.home.RecommendedAdapter
import app.home.RouteMenuDelegate
import app.home.SpacerAdapter
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.common.event.SplashCompleteEvent
import com.talrivex.client.intl.common.femonitor.FEMonitor
import com.talrivex.client.intl.home.HomeViewModel
import com.talrivex.client.intl.home.cells.HomeTopBannerDelegate
import com.talrivex.client.intl.home.databinding.FragmentHomeTabBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.push.PushLiveDataHub
import itemview.MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import app.common.NetworkUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import push.timing.EventTimerRegistry
import app.preload.ImagePreloadFlag
import permission.isPermissionGranted
import app.analytics.SensorsTracker
import app.cart.PushObserver
import wk.DialogController
import app.dialog2.BaseBindingFragment
import android.graphics.Color
import com.talrivex.client.intl.MainActivity

/**
 * 首页 Fragment
 */
class HomeTabFragment : BaseBindingFragment<FragmentHomeTabBinding, HomeViewModel>(),
    ScreenAutoTracker {

    /**
     * Public and nullable; onInvisible dismisses it whenever it is set.
     */
    var pendingRefresher: DialogController? = null

    override fun onResume() {
        super.onResume()
        //第一次启动App执行到这里为false
        if (!ImagePreloadFlag.resumed) {
            ImagePreloadFlag.report(
                ImagePreloadFlag.timing(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME.code),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONRESUME
            )
        }
        ImagePreloadFlag.resumed = true
        // Unlike the timing report above, this page-load event is sent on every resume.
        FEMonitor.reportEvent(FEMonitor.EVENT_CODE.PAGE_HOME_ON_LOAD, null)
    }

    /**
     * Shared by initView, which binds it to the RecyclerView, and by setFooterVisible, which sends
     * per-item change notifications for it.
     */
    val adapter = MultiTypeAdapter()
    /**
     * Backing items for adapter; initView seeds it only when it is empty, and setFooterVisible
     * adds and removes spacer entries in place.
     */
    val typeDataList: ArrayList<Any> = ArrayList()

    private val pageName: String = "homepage"

    override fun onVisible(firstVisible: Boolean, viewDestroyed: Boolean) {
        // Each time the page becomes visible its data is reloaded, unless its view was rebuilt.
        if (viewDestroyed) {
            return
        }
        refreshHomeData(false)

        // Records this page as SensorsTracker's current page name each time it becomes visible
        // with its view intact.
        SensorsTracker.pageName = pageName
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clearing these flags makes the first onStart and onResume after creation report their
        // timings again.
        ImagePreloadFlag.started = false
        ImagePreloadFlag.resumed = false
        ImagePreloadFlag.created = false
        EventTimerRegistry.getInstance().reset(2)
        ImagePreloadFlag.report(
            0L, FEMonitor.EVENT_CODE.MONITOR_TTI_START_TIME
        )
        LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.HOME_PAGE_CREATED
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val homeRV = binding.rvHome
        val ptrHome = binding.ptrHome

        //设置原生下拉刷新
        ptrHome.setEnableRefresh(true)
        ptrHome.setOnRefreshListener(HomeRefreshListener(this))
        homeRV.layoutManager = LinearLayoutManager(this.context)
        //头部banner
        adapter.register(
            HomeTopBannerDelegate.TopBannerDataObj::class.java,
            HomeTopBannerDelegate()
        )
        adapter.register(RouteMenuDelegate.RouteMenuDataObj::class.java, RouteMenuDelegate())
        adapter.register(
            NewcomerZoneAdapter.UserZoneData::class.java,
            NewcomerZoneAdapter()
        )
        //推荐商品adapter create
        adapter.register(RecommendedAdapter.DataObj::class.java, RecommendedAdapter())
        adapter.register(BannerAdapter2.DataObj::class.java, BannerAdapter2())
        adapter.register(SpacerAdapter.DataObj::class.java, SpacerAdapter())
        // The list is seeded only when empty, so a rebuilt view keeps items already loaded instead
        // of falling back to the placeholder pair; the top banner starts with null data.
        if (typeDataList.isEmpty()) {
            typeDataList.add(HomeTopBannerDelegate.TopBannerDataObj(null))
            typeDataList.add(RouteMenuDelegate.RouteMenuDataObj())
        }
        adapter.items = typeDataList
        homeRV.adapter = adapter

        // These observers follow the fragment's lifecycle and receive the ViewModel's order hint,
        // home data, refresh state, user zone and network error values.
        viewModel.orderStateHint.observe(this, HomeOrderStateObserver(this))
        viewModel.homeDataObj.observe(this, HomeTacticsObserver(this))
        viewModel.isPtrRefreshing.observe(this, HomeRefreshingObserver(this))
        viewModel.homeTopTipsDataObj.observeForever(
			HomeWelcomeObserver(this)
		)
        viewModel.homeUserZoneObj.observe(this, HomeUserZoneObserver(this))

        PushLiveDataHub.getInstance().observePush(this, PushObserver(
                this, 1
            )
        )
        viewModel.networkError.observe(this, HomeNetworkErrorObserver(this))

        // Either the fine or the coarse location permission is enough; with neither granted, the
        // recommended shop is not fetched here.
        val shouldLoadLocationData = isPermissionGranted(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) || isPermissionGranted(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        if (shouldLoadLocationData) {
            viewModel.fetchRecommendShop()
        }
        ImagePreloadFlag.report(
            ImagePreloadFlag.timing(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE.code),
            FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONCREATE
        )
    }

    @SuppressLint("MissingPermission")
    fun refreshHomeData(showError: Boolean) {
        // Only offline combined with showError stops early; when offline with showError false, as
        // onVisible calls it, the three fetches still run.
        if (!NetworkUtil.isConnected(requireContext()) && showError) {
            Toast.makeText(
                requireContext(),
                LKI18nKit.getString("internet_disconnected", "----"),
                Toast.LENGTH_SHORT
            ).show()
            // Stops the pull-to-refresh spinner, since no request will be started that could end
            // it.
            binding.ptrHome.finishRefresh()
            return
        }

        //获取订单信息
        viewModel.featOrderTips()

        viewModel.fetchWelcomeTips()
        viewModel.fetchHomeDataWithShop(showError)
    }

    override fun getScreenUrl(): String {
        return pageName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        // The backslash escapes Kotlin string templating, so the key is the literal
        // "$screen_name"; both values match pageName's text.
        jsonObject.put("\$screen_name", "homepage")
        jsonObject.put("\$title", "homepage")
        return jsonObject
    }

    override fun onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: SplashCompleteEvent) {
        // Home dialogs are observed only after the splash-complete event arrives, delivered on the
        // main thread.
        viewModel.homeDialogs.observe(this, HomeDialogObserver(this))
    }

    override fun onStart() {
        super.onStart()
        if (!ImagePreloadFlag.started) {
            ImagePreloadFlag.report(
                ImagePreloadFlag.timing(FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART.code),
                FEMonitor.EVENT_CODE.MONITOR_PAGE_ANDROID_ONSTART
            )
        }
        ImagePreloadFlag.started = true
    }

    override fun onInvisible() {
        pendingRefresher?.dismiss()
    }

    fun setFooterVisible(visible: Boolean) {
        // Removes every spacer. adapterPosition counts only the kept items, which equals each
        // removed item's current position after the earlier removals. Example: [banner, menu,
        // spacer, X, spacer] notifies a removal at 2, then at 3 (X has moved to 2), leaving three
        // items.
        val iterator = typeDataList.listIterator()
        var adapterPosition = 0
        while(iterator.hasNext()){
            val next = iterator.next()
            if (next is SpacerAdapter.DataObj) {
                iterator.remove()
                adapter.notifyItemRemoved(adapterPosition)
            } else {
                adapterPosition += 1
            }
        }

        if (visible) {
            // Appended last, so the spacer is always the final row; the insert notification uses
            // the new last index.
            typeDataList.add(SpacerAdapter.DataObj())
            adapter.notifyItemInserted(typeDataList.size - 1)
        }
    }

    /** The bottom tab bar turns grey under the order-status tip while it shows, white otherwise. */
    fun updateTabBackground(orderStateVisible: Boolean) {
        (activity as? MainActivity)?.binding?.flMainLayout?.tabLayout
            ?.setBackgroundColor(if (orderStateVisible) Color.parseColor("#F5F5F5") else Color.WHITE)
    }
}
