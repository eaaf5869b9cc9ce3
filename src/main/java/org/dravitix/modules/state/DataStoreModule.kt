/*
 * Lets React Native JavaScript save, read and clear per-key state held in StateStore. setState
 * turns a JSON object string into an Android Bundle, picking a typed entry per field; getState
 * turns the stored Bundle back into a map; clearState empties the whole store. The only promise
 * rejection is a JSON parse failure in setState.
 */
package org.dravitix.modules.state

import android.os.Bundle
import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException
import org.json.JSONObject
import store.StateStore

class DataStoreModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    @Throws(JSONException::class)
    fun setState(map: ReadableMap, promise: Promise) {
        // A missing key becomes an empty string.
        val key = map.getString(KEY) ?: ""
        val states = map.getString(KEY_DATA) ?: ""
        // Empty or missing data yields a null bundle instead of an empty one. Non-empty data must
        // be a JSON object or the promise is rejected.
        val bs: Bundle? = when {
            states.isEmpty() -> null
            else -> try { JSONObject(states) } catch (e: JSONException) { promise.reject(e); return }.let { jo ->
                Bundle().apply {
                    jo.keys().forEach { jsonKey ->
                        val value = jo.opt(jsonKey)
                        when {
                            // Empty arrays come first because they have no element to type by;
                            // they become empty string arrays.
                            jo.optJSONArray(jsonKey)?.let { ja -> ja.length() <= 0 } ?: false -> putStringArray(jsonKey, emptyArray<String>())

                            // The first element decides: if it reads as a number, e.g. [1,2],
                            // every element is read with optDouble into a double array.
                            jo.optJSONArray(jsonKey)?.optDouble(0)?.isNaN() == false -> putDoubleArray(
                                jsonKey, DoubleArray(jo.optJSONArray(jsonKey).length()) {
                                    jo.optJSONArray(jsonKey).optDouble(it)
                                })

                            // Any other non-empty array, e.g. ["x"], becomes a string array, as
                            // optString never returns null.
                            jo.optJSONArray(jsonKey)?.optString(0) != null -> putStringArray(
                                jsonKey, Array(jo.optJSONArray(jsonKey).length()) {
                                    jo.optJSONArray(jsonKey).optString(it)
                                })

                            // Longs, booleans and nested objects fall through to the string case.
                            value is Int -> putInt(jsonKey, value.toInt())
                            value is Double -> {
                                when {
                                    // A NaN double is kept as a string.
                                    value.toDouble().isNaN() -> putString(jsonKey, jo.optString(jsonKey))
                                    else -> putDouble(jsonKey, value.toDouble())
                                }
                            }

                            else -> putString(jsonKey, jo.optString(jsonKey))
                        }
                    }
                }
            }
        }
        // Empty data reaches the store as a null bundle.
        bs.let { StateStore.put(key, it) }
        promise.resolve(Arguments.createMap())
    }

    @ReactMethod
    fun getState(map: ReadableMap, promise: Promise) {
        val key = map.getString(KEY) ?: ""
        val ans = when {
            // A null lookup also yields an empty map, via Bundle.EMPTY.
            TextUtils.isEmpty(key) -> Arguments.createMap()
            else -> StateStore.get(key).let { Arguments.fromBundle(it ?: Bundle.EMPTY) }
        }
        promise.resolve(ans)
    }

    @ReactMethod
    fun clearState(promise: Promise) {
        StateStore.clear()
        promise.resolve(Arguments.createMap())
    }

    override fun getName(): String {
        return "_DataStoreModule"
    }

    companion object {
        private const val KEY = "key"
        private const val KEY_DATA = "data"
    }
}
