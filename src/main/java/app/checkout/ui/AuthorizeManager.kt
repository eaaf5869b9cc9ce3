/*
 * Asks the server whether an authorization prompt should be shown, shows AuthorizeDialog when it
 * should, and reports the outcome through an integer callback. Every network call goes through
 * requestAuthorize, which runs the request on IO and delivers results on the main thread. The
 * request map built for the info call is kept in params and sent again when the user closes the
 * dialog, so params is state shared between the first request and the close handler. Instances
 * come from the lazy singleton in the companion object.
 */
package app.checkout.ui

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import appcontext.AppContextHolder
import com.ishumei.smantifraud.SmAntiFraud
import com.talrivex.client.platform.ApiResponse
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.DeviceIdHolder
import app.net.Logger
import app.risk.captcha.SdkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiServiceFactory
import deviceid.QueryIdCallback

class AuthorizeManager {

    /**
     * The Retrofit service is created on first access to api, not at construction; the cast
     * assumes createService returns an AuthorizeApi.
     */
    private val apiLazy: Lazy<AuthorizeApi>  = lazy {
        ApiServiceFactory.createService(AuthorizeApi::class.java) as AuthorizeApi
    }

    private val api:AuthorizeApi
        get() = apiLazy.value

    /**
     * onSuccess receives only response.content, which may be null; no other ApiResponse field is
     * checked here.
     */
    private fun <T>requestAuthorize(
        block: suspend () -> ApiResponse<T>,
        onSuccess: (T?) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // block runs on IO and the callbacks run on the main thread. runCatching wraps only block,
        // so only failures from block reach onError. An exception thrown inside onSuccess is not
        // caught here.
        GlobalScope.launch(Dispatchers.Main) {
            runCatching { withContext(Dispatchers.IO) { block() } }
                .onSuccess { response ->
                    onSuccess(
                        response.content
                    )
                }
                .onFailure { error ->
                    onError(error)
                }
        }
    }

    /**
     * Holds the body of the most recent getAuthorizeInfo request. Because one singleton serves all
     * calls, a later showAuthorizeDialog replaces this map before an earlier dialog's close
     * handler sends it.
     */
    private var params:MutableMap<String, Any?> = mutableMapOf()
    /**
     * callback gets 0 when no prompt is needed or the deferral is accepted, and 1 after consent. A
     * failed request or a false result invokes no callback at all. Device identifiers are gathered
     * again on every call, before the info request is sent.
     */
    fun showAuthorizeDialog(context: AppCompatActivity,from:Int? = null,positionSource: Int? = null,areaCode: String? = null,phoneNo:String? =null, callback:(type:Int)->Unit) {
        requestAuthorize(
            block = {
                val pairs = mutableListOf<Pair<String, Any?>>()
                pairs.add("from" to from)
                pairs.add("positionSource" to positionSource)
                pairs.add("areaCode" to areaCode)
                pairs.add("phoneNo" to phoneNo)
                val application = AppContextHolder.app
                    ?: throw RuntimeException("application use illegal, init() first")
                val blackBox = withContext(Dispatchers.IO, BlackBoxFetcher(application))
                pairs.add("blackBox" to blackBox)
                val shuMeiDid = if (SdkState.initialized) {
                    // A null device id becomes an empty string through orEmpty, so shuMeiDid is
                    // never null.
                    SmAntiFraud.getDeviceId().also {
                        Logger.log("shumei deviceId = $it")
                    }.orEmpty()
                } else {
                    // When the SDK is not initialized, an empty shuMeiDid is sent and only a
                    // warning is logged.
                    Logger.fallback.warn()
                    ""
                }
                pairs.add("shuMeiDid" to shuMeiDid)
                val context = AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first")
                val deviceId = DeviceIdHolder.token
                if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
                    //获取设备id
                    try {
                        // The query is started but its result is not awaited. The did added below
                        // is whatever DeviceIdHolder.token holds right afterward, and a thrown
                        // Exception is only printed.
                        cn.shuzilm.core.Main.getQueryID(
                            context,
                            "luckincoffee",
                            "",
                            1,
                            QueryIdCallback(null)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                pairs.add("did" to DeviceIdHolder.token)
                params = mutableMapOf(*pairs.toTypedArray())
                api.getAuthorizeInfo(params)
            },
            onSuccess = { response ->
                if (response?.isPop == 1) {
                    val dialog = AuthorizeDialog()
                    dialog.authorizeInfo = response
                    // Closing defers the prompt by resending the stored params to notPopInTime;
                    // callback(0) fires only when the server answers true.
                    dialog.onClose = {
                        requestAuthorize(
                            block = {
                                api.notPopInTime(params)
                            },
                            onSuccess = {
                                if(it == true){
                                    callback(0)
                                }
                            },
                            onError = {

                            }
                        )
                    }
                    // When from is 1, consent is reported at once with no grant request. Otherwise
                    // updateGrantStatus must return true before callback(1) fires.
                    dialog.onConfirm = {
                        if (from != null && from == 1){
                            callback(1)
                        }else{
                            requestAuthorize(
                                block = {
                                    val context = AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first")
                                    val deviceId = DeviceIdHolder.token
                                    if (TextUtils.isEmpty(deviceId) || "000000000000000000000000000000000000" == deviceId) {
                                        //获取设备id
                                        try {
                                            // This repeats the device-id refresh done before the
                                            // info request, so did picks up any token obtained
                                            // since then.
                                            cn.shuzilm.core.Main.getQueryID(
                                                context,
                                                "luckincoffee",
                                                "",
                                                1,
                                                QueryIdCallback(null)
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    val updateParams = mutableMapOf<String, Any?>(
                                        "did" to DeviceIdHolder.token,
                                        "grantType" to 1,
                                        "grantStatus" to 1
                                    )
                                    api.updateGrantStatus(updateParams)
                                },
                                onSuccess = {
                                    if(it == true){
                                        callback(1)
                                    }
                                },
                                onError = {

                                }
                            )
                        }
                    }
                    // This runs on the main thread through requestAuthorize's dispatcher. The tag
                    // identifies the dialog inside the activity's fragment manager.
                    dialog.show(context.supportFragmentManager, "authorize_dialog")
                }else{
                    // This is reached for null content or any isPop value other than 1, so the
                    // caller proceeds without a prompt.
                    callback(0)
                }
            },
            onError = {
                //加载失败
            }
        )

    }


    companion object {
        private val instanceLazy = lazy {
            AuthorizeManager()
        }

        /**
         * The first call creates the shared instance; Kotlin's default lazy mode synchronizes that
         * creation across threads.
         */
        fun getInstance(): AuthorizeManager {
            return instanceLazy.value
        }
    }
}
