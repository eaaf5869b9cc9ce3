/*
 * Loads a paged list of coupon orders and exposes it, with its loading state, through LiveData for
 * a screen to observe. getOrderListData asks for one page through launchRequest and keeps the
 * paging cursor maxStartTime between calls. A first load or a refresh resets the cursor and
 * replaces the list, while load-more appends to the list it already holds. On failure, both the
 * refresh and load-more states are ended and a network error is flagged. deleteOrder posts true on
 * deleteOrder only when its callback result converts to true.
 */
package com.talrivex.client.intl.order.list.coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog2.launchRequest
import app.risk.RiskHelper
import com.talrivex.client.intl.order.list.coupon.bean.CouponOrderListItemBean
import com.talrivex.client.intl.order.net.OrderListReq
import com.talrivex.client.platform.PlatformViewModel

class OrderListCouponViewModel : PlatformViewModel() {
    private val _networkError = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = _networkError

    private val _refreshFinish = MutableLiveData<Int>()
    val refreshFinish: LiveData<Int> = _refreshFinish

    private val _loadMoreFinish = MutableLiveData<Int>()
    val loadMoreFinish: LiveData<Int> = _loadMoreFinish

    private val _storeData = MutableLiveData<ArrayList<CouponOrderListItemBean>?>()
    val data: LiveData<ArrayList<CouponOrderListItemBean>?> = _storeData

    private val _isEmptyData = MutableLiveData<Boolean>()
    val isEmptyData: LiveData<Boolean> = _isEmptyData

    private val _isLoadMoreData = MutableLiveData<Boolean>()
    val isLoadMoreData: LiveData<Boolean> = _isLoadMoreData

    private val _deleteOrder = MutableLiveData<Boolean>()
    val deleteOrder: LiveData<Boolean> = _deleteOrder

    /**
     * Paging cursor: empty for a first load or refresh, then taken from each successful response's
     * nextStartTime, with null stored as empty.
     */
    private var maxStartTime: String = ""


    //删除订单
    fun deleteOrder(id: String) {
        RiskHelper.queryIdRequest(scope = this, biz = 2, id = id) {
            if (it.toBoolean()) {
                _deleteOrder.postValue(true)
            }
        }
    }

    // 清空数据
    fun emptyListData() {
        _storeData.value = null
    }

    /**
     * 首次加载（显示加载框）：mode 0
     * 下拉刷新：mode 1
     * 加载更多：mode 2
     */
    fun getOrderListData(mode: Int) {
        // Modes 0 and 1 restart from the first page, and only mode 2 continues from the saved
        // cursor.
        if (mode != 2) maxStartTime = ""
        val req = OrderListReq(orderCategory = 2, maxStartTime = maxStartTime)
        launchRequest(
            requestBlock = { RiskHelper.getApi().getVirtualOrderList(req) },
            successFunc = {
                _isEmptyData.postValue(it.list.size == 0)
                _isLoadMoreData.postValue(it.hasNext)
                maxStartTime = it.nextStartTime ?: ""
                if (mode == 1) _refreshFinish.postValue(1)
                if (mode == 2) {
                    // Appends in place. If emptyListData has cleared the list, the page is dropped
                    // and null is posted again.
                    _storeData.value?.addAll(it.list)
                    // Re-posts the same list so that observers are told it changed.
                    _storeData.postValue(_storeData.value)
                    _loadMoreFinish.postValue(1)
                } else {
                    // Modes 0 and 1 replace the whole list with this page.
                    _storeData.postValue(it.list)
                }
            },
            errorFunc = { _, _, _ ->
                _refreshFinish.postValue(1)
                _loadMoreFinish.postValue(1)
                _networkError.postValue(true)
                false
            },
            showLoading = mode == 0
        )
    }
}
