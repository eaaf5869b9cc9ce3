/*
 * Asks the device-ID SDK for a query ID up to three times on the IO dispatcher. Each callback is
 * bridged into a suspension. A null, empty or all-zero answer counts as a miss and is followed by
 * a three-second pause. The first real ID ends the loop, and any throwable in the block turns the
 * result into an empty string.
 */
package app.risk.captcha

import android.content.Context
import android.os.SystemClock
import cn.shuzilm.core.Main
import deviceid.QueryIdCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * 数盟设备id执行器
 */
class DeviceIdLauncher(private val context: Context) {

    suspend fun run() {
        // Runs on Dispatchers.IO, since SystemClock.sleep blocks its thread.
        withContext(Dispatchers.IO) {
            runCatching {
                var deviceId = ""
                var count = 0
                // The worst case is three misses, about nine seconds of sleeping plus SDK time,
                // because the third miss still sleeps before the loop exits.
                while (count < 3) {
                    count++
                    val currentDeviceId: String? = suspendCancellableCoroutine { cancellableContinuation ->
                        try {
                            // The coroutine waits until the callback resumes it. An exception
                            // thrown by getQueryID resumes it with null, so that attempt counts as
                            // a miss.
                            Main.getQueryID(context, "luckincoffee", "", 1, QueryIdCallback {
                                cancellableContinuation.resume(it)
                            })
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            cancellableContinuation.resume(null)
                        }
                    }
                    if (currentDeviceId.isNullOrEmpty() || currentDeviceId == "000000000000000000000000000000000000") {
                        // SystemClock.sleep ignores interrupts, so cancelling the coroutine does
                        // not cut this pause short.
                        SystemClock.sleep(3 * 1000L)
                    } else {
                        deviceId = currentDeviceId
                        break
                    }
                }
                deviceId
            }.getOrDefault("")
        }
    }

}
