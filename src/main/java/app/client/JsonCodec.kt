/*
 * Adapts fastjson to Networking's JsonParser. fromJsonStrict makes sure the result is parsed as a
 * NetDataObj envelope; the other methods pass straight through to fastjson.
 */
package app.client

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.parser.Feature
import com.talrivex.client.platform.networking.NetDataObj
import com.talrivex.client.platform.networking.Networking
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * json扩展
 */
class JsonCodec : Networking.JsonParser {
    override fun <T> fromJsonStrict(json: String, clazz: Type): T {
        // A type that is already NetDataObj<X> is parsed as given. For example, NetDataObj<User>
        // stays unchanged, while a bare User is wrapped as NetDataObj<User> on the next branch.
        return if (clazz is ParameterizedType && clazz.rawType == NetDataObj::class.java) {
            JSON.parseObject<T>(json, clazz)
        } else {
            JSON.parseObject(json, TypeToken<Any>(clazz).type, *arrayOf<Feature>())
        }
    }

    /**
     * TypeReference puts the given type arguments in place of T, which yields the runtime type
     * NetDataObj<arg> used for wrapping.
     */
    class TypeToken<T>(vararg args: Type) : TypeReference<NetDataObj<T>>(*args)

    override fun parseToMap(json: String): Map<String, Any> {
        return JSON.parseObject(json)
    }

    override fun <T> toJson(t: T): String {
        return JSON.toJSONString(t)
    }

    override fun <T> fromJson(json: String, clazz: Type): T {
        return JSON.parseObject(json, clazz)
    }
}
