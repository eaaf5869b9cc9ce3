package com.talrivex.client.intl.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.BridgeFactory
import app.cart2.CartDatabaseHolder
import app.dialog2.launchRequest
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.mine.bean.CalendarObj
import com.talrivex.client.intl.mine.bean.MemberInfo
import com.talrivex.client.intl.mine.bean.MineBean
import com.talrivex.client.intl.mine.bean.NewMessageBean
import com.talrivex.client.intl.mine.view.calendar.obj.CalendarDayRenderObj
import com.talrivex.client.platform.PlatformViewModel
import display.tactic.PositionTacticApiHolder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The account tab's data: the member's profile ([uiState]), unread counts ([messageState]), member
 * level ([memberInfo]), the activity calendar of a month ([calendarList]) and the tab's banners
 * ([bannerList], the page's display positions). [refreshFinish] tells the page a profile load has ended, either way.
 */
class MineViewModel : PlatformViewModel() {

    private val api by lazy { BridgeFactory.getBridge() }
    private val positionApi by lazy(PositionTacticApiHolder)

    val uiState = MutableLiveData<MineBean?>()
    val messageState = MutableLiveData<NewMessageBean?>()
    val memberInfo = MutableLiveData<MemberInfo?>()
    val calendarList = MutableLiveData<CalendarObj?>()
    val bannerList = MutableLiveData<List<TacticObj>>()

    private val _refreshFinish = MutableLiveData<Boolean>()
    val refreshFinish: LiveData<Boolean> get() = _refreshFinish

    fun getMineInfo(userNo: String) {
        launchRequest(requestBlock = {
            api.fetchMineInfo(mapOf("userNo" to userNo))
        }, successFunc = {
            uiState.value = it
            _refreshFinish.value = true
        }, errorFunc = { _, _, _ ->
            _refreshFinish.value = true
            true
        }, showLoading = false)
    }

    fun getNewMessage() {
        launchRequest(requestBlock = {
            api.fetchUnreadCoupon(emptyMap())
        }, successFunc = {
            messageState.value = it
        }, showLoading = false)
    }

    fun loadMemberInfo() {
        launchRequest(requestBlock = {
            api.fetchMemberInfo(emptyMap())
        }, successFunc = {
            memberInfo.value = it
        }, showLoading = false)
    }

    /** [month] as "yyyy-MM"; null for this month */
    fun getCalendarList(month: String? = null) {
        launchRequest(requestBlock = {
            api.fetchCalendarList(if (month == null) emptyMap() else mapOf("month" to month))
        }, successFunc = {
            calendarList.value = it
        }, showLoading = false)
    }

    /** the account page's display positions (banners, voucher entries), each with its contents */
    fun getIndexRecommend() {
        launchRequest(requestBlock = {
            positionApi.fetchTactics(mapOf("positionId" to PageType.PAGE_TAB_ACCOUNT.pageCode))
        }, successFunc = { page ->
            bannerList.value = page.proposalDTOList.orEmpty()
        }, showLoading = false)
    }

    /** The calendar's month bar text of [month] ("yyyy-MM"), e.g. "December 2026"; as given if it is no such month. */
    fun calendarMonthConvert(month: String): String = try {
        SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(SimpleDateFormat("yyyy-MM", Locale.ENGLISH).parse(month)!!)
    } catch (e: Exception) {
        month
    }

    /**
     * The day cells of a month: each day as the server sent it, today (the date [today],
     * "yyyy-MM-dd") marked on the day whose number it ends with when the server did not say.
     */
    fun calendarDataConvert(today: String, list: List<CalendarDayRenderObj>): List<CalendarDayRenderObj>? {
        val todayDay = today.substringAfterLast('-').toIntOrNull()
        return list.onEach { it.today = it.today ?: (it.day?.toIntOrNull() == todayDay) }
    }

    /** Empties the cart (on log-out from the account mini-app). */
    fun deleteAllCart() {
        viewModelScope.launch(Dispatchers.IO) {
            CartDatabaseHolder.getAppDatabase().cartProductDao().deleteAll()
        }
    }
}
