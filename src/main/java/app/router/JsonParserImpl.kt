package app.router

import android.os.Bundle
import app.base.ContextParams
import bridge.JsonParser
import com.alibaba.fastjson.JSON

/**
 * The [JsonParser] that TypeParserStartup finds through ServiceLoader and puts in
 * SerializerHolder.bridge: route parameters between JSON text, maps and bundles, with fastjson.
 */
class JsonParserImpl : JsonParser {

    override fun getName() = "json"

    override fun isEnabled(): Boolean = true

    override fun register(params: ContextParams) {
    }

    override fun parseToMap(json: String): Map<String, Any> = JSON.parseObject(json)?.innerMap ?: mutableMapOf()

    override fun <T> toJson(obj: T): String = JSON.toJSONString(obj)

    override fun toBundle(map: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        map?.forEach { (key, value) ->
            when (value) {
                null -> {}
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, JSON.toJSONString(value))
            }
        }
        return bundle
    }

    override fun fromBundle(bundle: Bundle?): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        bundle?.keySet()?.forEach { key -> bundle.get(key)?.let { map[key] = it } }
        return map
    }

    override fun <T> getAs(key: String, clz: Class<T>): T? = JSON.parseObject(key, clz)

    override fun <T> getList(key: String, clz: Class<T>): List<T> = JSON.parseArray(key, clz) ?: emptyList()
}
