/*
 * Holds main-screen state fetched from the network: an app update check and the bottom-tab page
 * tactics. Each fetch goes through RequestHelper.launchRequest, and its success callback posts the
 * result into a private MutableLiveData. Observers read it through the matching LiveData property.
 */
package com.talrivex.client.intl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.cms.TacticObj
import com.talrivex.client.intl.update.model.AppUpdateObj
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.RequestHelper
import network.ApiServiceFactory
import display.dialog.PageDialogApi
import app.route.NavigationService
import app.observer.AppUpdateApi

class MainViewModel : PlatformViewModel() {
    private val mService by lazy { ApiServiceFactory.createService(AppUpdateApi::class.java) as AppUpdateApi }

    private var _mainTabData = MutableLiveData<TacticObj>()
    var mainTabData: LiveData<TacticObj> = _mainTabData

    private var _updateData = MutableLiveData<AppUpdateObj>()
    var updateData: LiveData<AppUpdateObj> = _updateData

    /**
     * Sends a fixed channel and app version, with mid as cityName. The failure callback returns
     * false for every error and posts nothing.
     */
    fun fetchAppVersions(mid: String = "") {
        val param = mutableMapOf(
            "channel" to 210,
            "appVersion" to "1.0.85",
            "cityName" to mid
        )
        RequestHelper.launchRequest(this, {
            mService.checkAppUpdate(param)
        }, { item ->
            _updateData.postValue(item)
        }, { _, _, _ ->
            false
        }, false)
    }

    fun fetchMainTabIcons(){
        RequestHelper.launchRequest(this, {
            NavigationService.getService().fetchPageTactics(PageType.PAGE_BOTTOM_TAB, mutableMapOf())
        }, {
            // A null or empty list posts nothing, so observers keep the last tab data. Otherwise
            // only the first entry is used.
            if (it.proposalDTOList?.isNotEmpty() == true) {
                _mainTabData.postValue(it.proposalDTOList!!.first())
            }
        }, {_, _, _ ->
            false
        }, false)
    }

}
