package app.home.relay

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.home.BannerAdapter2
import app.home.NewcomerZoneAdapter
import app.home.RecommendedAdapter
import app.home.RouteMenuDelegate
import app.preload.ImagePreloadFlag
import app.preload.Preloader
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.home.cells.HomeTopBannerDelegate
import com.talrivex.client.intl.home.objs.HomeUserZoneObj
import image.ImageLoader
import monitor.ImageLoadFlag

/**
 * The home tab's list from the page's tactics (display/position): top banner (1), route menu (2),
 * recommended zone (5) and banner zones (6), with the newcomer zone at index 2 when it has content.
 */
class HomeTacticsObserver(private val homeFragment: HomeTabFragment) : Observer<List<TacticObj>?> {
    override fun onChanged(it: List<TacticObj>?) {
        val data: List<TacticObj> = it ?: emptyList()
        // Each task is posted to the main thread only once
        try {
            // The flag is set before posting so a second emission of this observer never
            // posts the preloader again; any failure here is swallowed so the list still
            // renders.
            if (!ImagePreloadFlag.posted) {
                ImagePreloadFlag.posted = true
                Handler(Looper.getMainLooper()).post(Preloader)
            }
        } catch (e: Throwable) {
        }
        try {
            if (!ImageLoadFlag.posted) {
                ImageLoadFlag.posted = true
                Handler(Looper.getMainLooper()).post(ImageLoader.initTask)
            }
        } catch (e: Throwable) {
        }
        // The list is rebuilt from scratch on every emission, so entries from the previous
        // data never linger.
        homeFragment.typeDataList.clear()
        // Entries keep the server order; subPositionType values other than 1, 2, 5 and 6
        // are dropped without a cell.
        data.forEach { banner ->
            when (banner.subPositionType) {
                1 -> {
                    homeFragment.typeDataList.add(HomeTopBannerDelegate.TopBannerDataObj(banner))
                }
                2 -> {
                    homeFragment.typeDataList.add(
                        RouteMenuDelegate.RouteMenuDataObj(
                            banner,
                            homeFragment.viewModel.homeTopTipsDataObj.value
                        )
                    )
                }
                6 -> {
                    homeFragment.typeDataList.add(
                        BannerAdapter2.DataObj(banner.clientProposalName, banner)
                    )
                }
                5 -> {
                    homeFragment.typeDataList.add(RecommendedAdapter.DataObj(banner))
                }
            }
        }


        // The zone is only shown when it has at least one coupon or product; a null list
        // counts as empty.
        if (homeFragment.viewModel.homeUserZoneObj.value != null) {
            (homeFragment.viewModel.homeUserZoneObj.value as HomeUserZoneObj?)?.let { zone ->
                val hasCoupon = zone.couponList?.isNotEmpty() ?: false
                val hasProduct = zone.productList?.isNotEmpty() ?: false
                // The newcomer zone is inserted at index 2, so at least two entries must
                // already exist; with one or zero entries add(2, ...) would throw, hence
                // the size check. Example: banner and route menu present gives banner,
                // menu, zone, then the rest.
                if ((homeFragment.typeDataList.size > 1) && (hasCoupon || hasProduct)) {
                    homeFragment.typeDataList.add(
                        2,
                        NewcomerZoneAdapter.UserZoneData(
                            homeFragment.viewModel.homeUserZoneObj.value as HomeUserZoneObj?
                        )
                    )
                }
            }
        }
        // The tab background only changes once the list holds more than two entries, and
        // it follows whether the order state view is visible.
        if (homeFragment.typeDataList.size > 2) {
            homeFragment.updateTabBackground(
                homeFragment.binding.viewOrderState.visibility == View.VISIBLE
            )
        }
        // The whole data set is replaced, so a full notify is used instead of item-level
        // updates.
        homeFragment.adapter.items = homeFragment.typeDataList
        homeFragment.adapter.notifyDataSetChanged()
        homeFragment.binding.ptrHome.finishRefresh()
    }
}
