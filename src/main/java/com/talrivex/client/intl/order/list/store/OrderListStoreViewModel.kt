/*
 * Backs a paged order list with LiveData that the screen observes. getOrderListData requests one
 * page from maxStartTime, stores the response's next cursor, and either replaces or extends the
 * list. Both success and failure post finish signals. deleteOrder posts true once its request
 * reports success.
 */
package com.talrivex.client.intl.order.list.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog2.launchRequest
import app.risk.RiskHelper
import com.talrivex.client.intl.order.list.store.bean.StoreOrderListItemBean
import com.talrivex.client.intl.order.net.OrderListReq
import com.talrivex.client.platform.PlatformViewModel

class OrderListStoreViewModel : PlatformViewModel() {

    /**
     * Paging cursor: empty for a first page, then the nextStartTime of the latest response.
     */
    private var maxStartTime = ""

    /** 网络异常 */
    private val _networkError = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = _networkError

    /** 刷新完成 */
    private val _refreshFinish = MutableLiveData<Int>()
    val refreshFinish: LiveData<Int> = _refreshFinish

    /** 加载更多完成 */
    private val _loadMoreFinish = MutableLiveData<Int>()
    val loadMoreFinish: LiveData<Int> = _loadMoreFinish

    /** 列表数据 */
    private val _storeData = MutableLiveData<ArrayList<StoreOrderListItemBean>?>()
    val storeData: LiveData<ArrayList<StoreOrderListItemBean>?> = _storeData

    /** 空数据 */
    private val _isEmptyData = MutableLiveData<Boolean>()
    val isEmptyData: LiveData<Boolean> = _isEmptyData

    /** 是否加载更多 */
    private val _isLoadMoreData = MutableLiveData<Boolean>()
    val isLoadMoreData: LiveData<Boolean> = _isLoadMoreData

    // 删除订单
    private val _deleteOrder = MutableLiveData<Boolean>()
    val deleteOrder: LiveData<Boolean> = _deleteOrder

    /**
     * Posts true only when the callback value's toBoolean() gives true; otherwise nothing is
     * posted.
     */
    fun deleteOrder(id: String) {
        RiskHelper.queryIdRequest(
            this,
            1,
            id
        ) { ok ->
            if(ok.toBoolean()) {
                _deleteOrder.postValue(true)
            }
        }
    }

    /**
     * Sets the list to null at once, so a later load-more has nothing to append to.
     */
    fun emptyListData() {
        _storeData.value = null
    }

    /**
     * 获取订单列表
     * @param pullUpDown 筛选时间的上拉下拉刷新
     */
    fun getOrderListData(pullUpDown: Int = 1) {
        // Only mode 2 (load more) keeps the cursor; every other value restarts from the first
        // page.
        if (pullUpDown != 2) {
            maxStartTime = ""
        }
        val orderListReq = OrderListReq(1, maxStartTime)

        launchRequest(
            {
                RiskHelper.getApi().getOrderList(orderListReq)
            }, {
                _networkError.postValue(false)
                _isEmptyData.postValue(it.list.size == 0)
                _isLoadMoreData.postValue(it.hasNext)
                // A missing cursor becomes empty, so the next load-more sends the same request as
                // a refresh.
                maxStartTime = it.nextStartTime ?: ""
                if (pullUpDown == 1) {
                    _refreshFinish.postValue(1)
                }

                if (pullUpDown == 2) {
                    // Appends in place and reposts the same list; if the list is null, nothing is
                    // added and null is posted.
                    _storeData.value?.addAll(it.list)
                    _storeData.postValue(_storeData.value)
                    _loadMoreFinish.postValue(1)
                } else {
                    _storeData.postValue(it.list)
                }
            }, { _, _, _ ->
                _refreshFinish.postValue(1)
                // On failure, both finish signals are posted whatever the mode, and false goes
                // back to launchRequest.
                _loadMoreFinish.postValue(1)
                _networkError.postValue(true)
                false
            }, pullUpDown == 0
        )
    }
}
