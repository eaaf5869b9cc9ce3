/*
 * Turns a suspending API call into one typed ApiResponse and runs it in a view model's scope,
 * where the result goes to a success callback or to error handling. awaitApiResponse sorts the
 * outcome into success, empty, failed or error. launchRequest posts loading show and dismiss
 * around that call and then branches on the response type. RequestHelper forwards to both
 * functions.
 */
package app.dialog2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.talrivex.client.platform.ApiEmptyResponse
import com.talrivex.client.platform.ApiErrorResponse
import com.talrivex.client.platform.ApiFailedResponse
import com.talrivex.client.platform.ApiResponse
import com.talrivex.client.platform.ApiSuccessResponse
import com.talrivex.client.platform.PlatformViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Thrown exceptions become ApiErrorResponse. A successful call with null content or an empty list
 * becomes ApiEmptyResponse, so emptyList() yields ApiEmptyResponse(emptyList()). Any other
 * successful call becomes ApiSuccessResponse, and an unsuccessful one becomes ApiFailedResponse.
 */
suspend fun <T> awaitApiResponse(function: suspend () -> ApiResponse<T>): ApiResponse<T> {
    return runCatching {
        function()
    }.let {
        if (it.isSuccess) {
            it.getOrThrow().run {
                if (this.isSuccess()) {
                    return@run if (content == null || (content is List<*> && (content as List<*>).size == 0)) {
                        return@run ApiEmptyResponse(content)
                    } else {
                        ApiSuccessResponse(content!!)
                    }
                } else {
                    return@run ApiFailedResponse(code, busiCode, msg)
                }
            }
        } else {
            // Cancellation is rethrown so the coroutine stops instead of returning an error
            // response.
            it.exceptionOrNull()?.let { e -> if (e is CancellationException) throw e }
            return@let it.exceptionOrNull()?.let { ApiErrorResponse(it) } ?: ApiErrorResponse(RuntimeException("unknown error"))
        }
    }
}

fun <T> PlatformViewModel.launchRequest(
        requestBlock: suspend () -> ApiResponse<T>,
        successFunc: (T) -> Unit,
        errorFunc: ((Int, String, String) -> Boolean)? = null,
        showLoading: Boolean = true): Job {

    // The label lets the code-5 branch leave the coroutine early.
    return viewModelScope.launch launched@{
        if (showLoading) {
            postShowLoading()
        }
        val response = awaitApiResponse(requestBlock)
        if (showLoading) {
            postDismissLoading()
        }
        if (response is ApiFailedResponse) {
            // errorFunc's result decides whether the message is posted, and with no errorFunc it
            // always is.
            val shouldRefreshToken = errorFunc?.invoke(response.code, response.busiCode, response.msg) ?: true
            if (shouldRefreshToken) postShowNetErrorMsg(response.msg)

            // Code 5 also calls the shared result callback with an empty Bundle and ends the
            // coroutine.
            if (response.code == 5) {
                val result = Bundle()
                EventListenerHolder.resultCallback?.invoke(9000, result, "")
                return@launched
            }
        } else if (response is ApiErrorResponse) {
            // Exceptions reach errorFunc with code 8888, an empty busiCode and the exception
            // message.
            val shouldRefreshToken = errorFunc?.invoke(8888, "", response.throwable.message ?: "connection failure") ?: true
            if (shouldRefreshToken) postShowNetErrorMsg(response.throwable.message ?: "")
        } else {
            // This branch covers both success and empty responses. Null content takes the 6666
            // path, while an empty list is not null and is passed to successFunc.
            if (response.content == null) {
                val shouldRefreshToken = errorFunc?.invoke(6666, "", "response failure") ?: true
                if (shouldRefreshToken) postShowNetErrorMsg("response failure")
            } else {
                response.content?.let(successFunc)
            }
        }
    }
}

/**
 * The same two calls for callers that reach them through RequestHelper, with the view model as
 * the first argument.
 */
object RequestHelper {

    suspend fun <T> awaitApiResponse(function: suspend () -> ApiResponse<T>): ApiResponse<T> =
        app.dialog2.awaitApiResponse(function)

    /**
     * Parameter names differ, but the order matches the extension function.
     */
    fun <T> launchRequest(
        viewModel: PlatformViewModel,
        request: suspend () -> ApiResponse<T>,
        onSuccess: (T) -> Unit,
        onError: ((Int, String, String) -> Boolean)? = null,
        isShowLoading: Boolean = true): Job =
        viewModel.launchRequest(request, onSuccess, onError, isShowLoading)
}
