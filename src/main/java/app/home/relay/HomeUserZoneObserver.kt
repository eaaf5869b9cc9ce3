package app.home.relay

import androidx.lifecycle.Observer
import app.home.NewcomerZoneAdapter.UserZoneData
import com.talrivex.client.intl.home.objs.HomeUserZoneObj

/** Inserts, replaces or removes the newcomer zone (indexRecommend) at index 2 of the home list. */
class HomeUserZoneObserver(private val t: HomeTabFragment) : Observer<HomeUserZoneObj?> {
    override fun onChanged(value: HomeUserZoneObj?) {
        val userZoneObj = value
        if (userZoneObj == null) return
        val hasCoupon = userZoneObj.couponList?.isNotEmpty() ?: false
        val hasProduct = userZoneObj.productList?.isNotEmpty() ?: false
        // Index 2 is the user-zone slot, so the list needs at least two entries before
        // anything can be inserted there; a shorter list is left untouched.
        if (t.typeDataList.size < 2) return
        if (hasCoupon || hasProduct) {
            // Replace only when slot 2 already holds a UserZoneData; otherwise insert, so
            // a second update never adds a duplicate row.
            if (t.typeDataList.size > 2 && t.typeDataList[2] is UserZoneData) {
                t.typeDataList[2] = UserZoneData(userZoneObj)
                t.adapter.notifyItemChanged(2)
            } else {
                t.typeDataList.add(2, UserZoneData(userZoneObj))
                t.adapter.notifyItemInserted(2)
            }
        } else {
            // With no coupons and no products the zone row is removed, but only when it is
            // actually present at index 2.
            if (t.typeDataList.size > 2 && t.typeDataList[2] is UserZoneData) {
                t.typeDataList.removeAt(2)
                t.adapter.notifyItemRemoved(2)
            }
        }
    }
}
