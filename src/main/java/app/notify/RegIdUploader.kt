/*
 * Uploads a device's regId through the lazily created RegIdApi on a fire-and-forget coroutine,
 * logging success or failure without returning anything to the caller.
 */
package app.notify

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.net.Logger
import network.ApiServiceFactory

/**
 * 负责将 regId 上报到业务的封装
 */
object RegIdUploader {

    /**
     * Built on the first upload, inside the coroutine, so errors while creating it land in
     * runCatching.
     */
    private val apiLazy: Lazy<RegIdApi> = lazy { ApiServiceFactory.createService(RegIdApi::class.java) as RegIdApi }

    fun upload(deviceId: String, regId: String) {
        try {
            GlobalScope.launch {
                runCatching {
                    val api = apiLazy.value
                    api.uploadRegId(
                        mutableMapOf(
                            "deviceId" to deviceId,
                            "regId" to regId
                        )
                    )
                }.onSuccess { resp ->
                    if (resp.isSuccess() && resp.content != null) {
                        // Logged only when the response reports success and carries content; other
                        // responses are silent.
                        Logger.info("upload push id success: $deviceId" )
                    }
                }.onFailure { t ->
                    Logger.error("GlobalScope failure", t)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e )
        }
    }
}
