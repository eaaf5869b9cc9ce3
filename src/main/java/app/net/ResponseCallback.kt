/*
 * OkHttp callback that turns a raw response into the typed result of a Networking.TypedCallback. A
 * successful body that does not start as JSON is first decrypted with the configured cipher. A
 * String callback receives the text itself; other types are parsed as a NetDataObj envelope. Each
 * path reports to the configured monitor, if one is set, a result or error status built from the
 * request's RequestTag. At most one of onSuccess and onFailure is called.
 */
package app.net

import android.util.Log
import com.talrivex.client.platform.networking.NetDataObj
import com.talrivex.client.platform.networking.Networking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.ParameterizedType

class ResponseCallback(val callback: Networking.TypedCallback<*>, val config: RequestConfig) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val tag = call.request().tag(RequestTag::class.java)
        // Example: status 200 with luck_cache_from "night_mode" gives 1; any other status gives 0.
        val cachefrom = if (response.code == 200 && ("night_mode" == response.headers["luck_cache_from"]
                    || "location_cache" == response.headers["luck_cache_from"])
        ) 1 else 0
        var data: Any? = null
        var exception: Exception? = null
        if (response.isSuccessful) {
            var content = response.body?.string() ?: ""
            // Bodies that are not plain JSON are passed through the configured cipher first
            if (!content.startsWith("{\"")) {
                // Missing options, a missing cipher, or a null result from decrypt
                // leaves the body unchanged.
                content = config.options?.cipher?.decrypt(content) ?: content
            }
            when {
                // Only an exact String class takes this branch; the monitor report runs only when
                // a monitor is set.
                callback.type == String::class.java -> {
                    try {
                        config.options?.monitor?.let {
                            val json = JSONObject(content)
                            val bizCodeValue = json.optInt("code")
                            val busiCode = json.optString("busiCode")
                            val msg = json.optString("msg")
                            //自定义性能监控，不以错误返回码为基本判断标准
                            it.report(tag?.resultStatus("$bizCodeValue", busiCode, msg, cachefrom))
                        }
                    } catch (e: JSONException) {
                        // Text that is not a JSON object is reported as an error but is still
                        // delivered, since data is set below regardless.
                        config.options?.monitor?.report(tag?.errorStatus())
                        Log.e(RequestConfig::class.java.simpleName, "", e)
                    }
                    data = content
                }
                else -> { //throws typeException
                    val obj = (try {
                        // A missing parser or options yields null, which the else branch below
                        // turns into TypeConvertException.
                        config.options?.parser?.fromJsonStrict<NetDataObj<*>>(content, callback.type)
                    } catch (e: Exception) {
                        Log.e(RequestConfig::class.java.simpleName, "", e)
                        null
                    }) as NetDataObj<*>?
                    if (obj != null) {
                        val bizCode = obj.code.toString()
                        val busiCode = obj.busiCode ?: ""
                        val msg = obj.msg ?: ""
                        //自定义性能监控，不以错误返回码为基本判断标准
                        config.options?.monitor?.report(tag?.resultStatus(bizCode, busiCode, msg, cachefrom))
                        // Example: a callback typed NetDataObj<User> receives the whole envelope,
                        // while one typed User receives only obj.content.
                        data = if (callback.type is ParameterizedType && (callback.type as ParameterizedType).rawType == NetDataObj::class.java) {
                            obj
                        } else {
                            obj.content
                        }
                        // A null content (such as an error envelope's) cannot be the callback's
                        // type, so it is reported as a failure instead of leaving the caller waiting.
                        if (data == null) exception = Networking.TypeConvertException()
                    } else {
                        config.options?.monitor?.report(tag?.errorStatus())
                        exception = Networking.TypeConvertException()
                    }
                }
            }
        } else {
            // A non-2xx status skips body handling entirely.
            config.options?.monitor?.report(tag?.errorStatus())
            exception = Networking.HttpStatusException()
        }
        // Exception wins over data; since both branches that reach here with no exception always
        // set data, success is then delivered.
        if (exception != null) {
            callback.onFailure(call, exception)
        } else if (data != null) {
            @Suppress("UNCHECKED_CAST")
            (callback as Networking.TypedCallback<Any>).onSuccess(call, data)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Transport failures such as timeouts come straight from OkHttp and are passed on without
        // a monitor report.
        callback.onFailure(call, e)
    }
}
