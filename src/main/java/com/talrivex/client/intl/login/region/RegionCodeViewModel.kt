/*
 * Fetches the region code list and exposes it as read-only LiveData for RegionCodeActivity to
 * observe.
 */
package com.talrivex.client.intl.login.region

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.observers.getApi
import com.talrivex.client.intl.login.objs.RegionCodeObj
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.launchRequest

class RegionCodeViewModel : PlatformViewModel() {

    private val _regionCodeList = MutableLiveData<List<RegionCodeObj>>()

    val regionCodeList: LiveData<List<RegionCodeObj>> = _regionCodeList

    fun fetchRegionCodeList() {
        launchRequest({
            val api = getApi()
            api.getRegionCode(mutableMapOf())
        }, {
            // Setting value must happen on the main thread, so this success callback is expected
            // to run there; each result replaces the whole list.
            _regionCodeList.value = it
        })
    }

}
