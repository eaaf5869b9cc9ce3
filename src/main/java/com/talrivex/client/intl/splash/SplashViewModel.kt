/*
 * Fetches the launcher page configuration and reduces it to one splash picture URL, published
 * through uiState. fetchSplashAd launches the request through RequestHelper and keeps the returned
 * Job, so that cancelJob can stop it. Each completed request posts one SplashAdObj. It carries the
 * first hover content URL found, or an empty URL when the data is missing or the request fails.
 */
package com.talrivex.client.intl.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talrivex.client.intl.cms.PageType
import com.talrivex.client.intl.splash.objs.SplashAdObj
import com.talrivex.client.platform.PlatformViewModel
import app.dialog2.RequestHelper
import kotlinx.coroutines.Job
import app.route.NavigationService

class SplashViewModel: PlatformViewModel() {
    /**
     * Writable only here and exposed read-only as uiState.
     */
    private val _uiState = MutableLiveData<SplashAdObj>()
    val uiState: LiveData<SplashAdObj> = _uiState

    /**
     * Holds the Job of the most recent fetch so that cancelJob can stop it.
     */
    private var job: Job? = null

    fun cancelJob(){
        // Any exception from cancelling is printed and swallowed, so finishing the ad never throws
        // from here.
        try{
            job?.apply {
                cancel()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun fetchSplashAd(){
        job = RequestHelper.launchRequest(
            this@SplashViewModel,
            {
                // load the launcher page configuration
                val api = NavigationService.getService()
                api.fetchPageTactics(PageType.PAGE_LAUNCHER,mutableMapOf())
            },
            { result ->
                var success = false
                // Follows proposalDTOList[0].positionContentList[0].hoverContentUrl. For example,
                // one proposal holding one position with a non-null URL posts that URL. A null or
                // empty list at either level, or a null URL, leaves success false.
                result.run{
                    this.proposalDTOList?.run {
                        if(this.isNotEmpty()) {
                            this@run[0].positionContentList?.run {
                                if(this.isNotEmpty()){
                                    this[0].hoverContentUrl?.run {
                                        // postValue may be called from any thread and delivers on
                                        // the main thread. A non-null but empty URL found here
                                        // also reads as no ad to the view.
                                        _uiState.postValue(
                                            SplashAdObj(this)
                                        )
                                        success = true
                                    }
                                }
                            }
                        }
                    }
                }
                // Posts the fallback so the view always receives a result and can leave the
                // splash.
                if(!success){
                    _uiState.postValue(
                        SplashAdObj("")
                    )
                }
            },
            fail@{ _, _, _ ->
                _uiState.postValue(
                    SplashAdObj("")
                )
                false
            },
            false
        )
    }
}
