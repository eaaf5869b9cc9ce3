package com.talrivex.client.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Loading-dialog flags passed between a page and its view model. */
const val FLAG_LOADING_DIALOG_SHOW = "loading_dialog_show"
const val FLAG_LOADING_DIALOG_DISMISS = "loading_dialog_dismiss"
const val FLAG_LOADING_DIALOG_CANCELED = "loading_dialog_canceled"

/**
 * The pages' view model: tells its page to show or dismiss the loading dialog ([loadingFlag]) and
 * which network error to show ([netErrorMsg]).
 */
open class PlatformViewModel : ViewModel() {

    val loadingFlag = MutableLiveData<String?>()

    val netErrorMsg = MutableLiveData<String?>()

    /** The text of the loading dialog; null for the page's default. */
    open fun loadingMessage(): String? = null

    /** Takes a flag from the page, e.g. [FLAG_LOADING_DIALOG_CANCELED] when the user cancels. */
    open fun dispatchFlag(flag: String?) {
        loadingFlag.postValue(flag)
    }

    fun postShowLoading() {
        loadingFlag.postValue(FLAG_LOADING_DIALOG_SHOW)
    }

    fun postDismissLoading() {
        loadingFlag.postValue(FLAG_LOADING_DIALOG_DISMISS)
    }

    fun postShowNetErrorMsg(message: String?) {
        netErrorMsg.postValue(message)
    }
}
