/*
 * Builds order cancel and delete requests against the order API. collectDeviceInfo gathers two
 * device ids, a black box value and the last known location into a map. sendIdRequest adds the
 * order id to that map and cancels a regular or virtual order, while queryIdRequest sends only the
 * id to delete one. Both run through the view model's launchRequest with a check object that
 * always returns true.
 */
package app.risk

import android.app.Application
import android.text.TextUtils
import app.dialog2.launchRequest
import app.location.LocationHelper
import app.order.api.OrderApi
import appcontext.AppContextHolder
import cn.shuzilm.core.Main
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.platform.PlatformViewModel
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import deviceid.QueryIdCallback
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import network.ApiServiceFactory

/**
 * The order requests that carry the device-risk map, and the order API they go through.
 */
object RiskHelper {

    suspend fun collectDeviceInfo(): HashMap<String, Any?> {
        val pairs = mutableListOf<Pair<String, Any?>>()
        // When the SDK is not initialized, or its id is null, the shuMeiDid entry is still present
        // as an empty string.
        val shuMeiDid: String = if (SdkState.initialized) {
            SmAntiFraud.getDeviceId().also {
                Logger.log("shumei deviceId = $it")
            } ?: ""
        } else {
            Logger.warner.warn()
            ""
        }
        pairs += Pair("shuMeiDid", shuMeiDid)

        // Throws when AppContextHolder holds no application, so the device id query below never
        // starts.
        val context: Application =
            AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        // Ask for a device id when none is cached or only the all-zero placeholder is
        if (TextUtils.isEmpty(DeviceIdHolder.token) || DeviceIdHolder.token == "000000000000000000000000000000000000") {
            // Failures of the query are only printed; the did entry below is read right after, so
            // it holds whatever token DeviceIdHolder has at that moment.
            try {
                Main.getQueryID(context, "YOUR_APP_ID", "", 1, QueryIdCallback(null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        pairs += Pair("did", DeviceIdHolder.token)

        val context2: Application =
            AppContextHolder.application ?: throw RuntimeException("application use illegal, init() first")
        // BlackBoxFetcher is run on the IO dispatcher with a fresh read of the application.
        val blackBox = CoroutineLauncher.runOn(AppDispatchers.io, BlackBoxFetcher(context2))
        pairs += Pair("blackBox", blackBox)
        // Both coordinates come from the same last cached location and are stored as strings.
        pairs += Pair("longitude", LocationHelper.lastLocation.longitude.toString())
        pairs += Pair("latitude", LocationHelper.lastLocation.latitude.toString())
        // Every key is distinct, so the map has five entries before sendIdRequest adds the id as a
        // sixth.
        return hashMapOf(*pairs.toTypedArray())
    }

    fun sendIdRequest(
        scope: PlatformViewModel,
        biz: Int,
        id: String,
        successFunc: ((msg: String) -> Unit)
    ) {
        scope.launchRequest({
            val dParams = collectDeviceInfo().also {
                it["id"] = id
            }
            // A biz of 1 selects the regular order endpoint; any other value, including 0, selects
            // the virtual one.
            if (biz == 1) getApi().cancelOrder(dParams)
            else getApi().cancelVirtualOrder(dParams)
        }, successFunc, SuccessCheckLambda)
    }

    fun queryIdRequest(
        scope: PlatformViewModel,
        biz: Int,
        id: String,
        successFunc: ((msg: String) -> Unit)
    ) {
        scope.launchRequest({
            // Delete requests carry only the id, without the device map, and use the same rule for
            // biz: 1 is regular, anything else virtual.
            val dParams = hashMapOf(Pair("id", id))
            if (biz == 1) getApi().deleteOrder(dParams)
            else getApi().deleteVirtualOrder(dParams)
        }, successFunc, FailureCheckLambda)
    }

    fun getApi(): OrderApi =
        ApiServiceFactory
            .createService(OrderApi::class.java) as OrderApi
}
