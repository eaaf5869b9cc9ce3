/*
 * Takes the first JsonParser implementation found through ServiceLoader, registers it with the
 * context and publishes it as SerializerHolder.bridge.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import app.base.ContextParams
import com.talrivex.client.platform.launch.PlatformStartup
import app.net.Logger
import bridge.JsonParser
import bridge.SerializerHolder
import java.util.ServiceLoader

class TypeParserStartup : PlatformStartup<Boolean>() {
    override fun create(context: Context): Boolean {
        val iterator = ServiceLoader.load(JsonParser::class.java)?.iterator()
        // With no implementation, a warning is logged and bridge is set to null, so registration
        // is skipped; any implementations after the first are ignored.
        val parser: JsonParser? = if (iterator != null && iterator.hasNext()) iterator.next() else {
            Logger.tag("loadService")
            Logger.warn("${JsonParser::class.java.simpleName} has no implementation!")
            null
        }

        parser?.register(ContextParams(context, null))
        SerializerHolder.bridge = parser
        return true
    }

    override fun callCreateOnMainThread() = true
    override fun waitOnMainThread() = true
}
