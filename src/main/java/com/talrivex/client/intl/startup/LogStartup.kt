/*
 * Installs logging at startup on the main thread. SilentLogTree overrides log with an empty body,
 * so messages routed to it produce no output. NetworkLogImpl is then set as NetworkLogger's sink,
 * which sends each network error, throwable or debug message to Logger.Root under the
 * "lknetworking" tag.
 */
package com.talrivex.client.intl.startup

import android.content.Context
import com.talrivex.client.platform.launch.PlatformStartup
import app.net.Logger
import netlog.NetworkLogger

class LogStartup : PlatformStartup<Boolean>() {

    companion object {
        const val NET_LOG_TAG = "lknetworking"
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }

    /**
     * Open base so that trees such as SilentLogTree can override log.
     */
    open class LogTree : Logger.BaseTree() {

    }

    class SilentLogTree : LogTree() {

        override fun log(priority: Int, tag: String?, message: String) {
            // Drops every message.
        }
    }

    override fun create(context: Context): Boolean {
        Logger.plant(SilentLogTree())

        // Network log calls go through Logger, so they reach the same trees planted above.
        NetworkLogger.logImpl = NetworkLogImpl()
        return true
    }

    class NetworkLogImpl : NetworkLogger.LogSink {

        override fun logThrowable(tr: Throwable) {
            Logger.Root.apply {
                // The tag is set immediately before each message so the entry is grouped under
                // "lknetworking".
                this.tag(NET_LOG_TAG)
                this.error(tr)
            }
        }

        override fun logError(error: String) {
            Logger.Root.apply {
                this.tag(NET_LOG_TAG)
                this.error(error)
            }
        }

        override fun logDebug(msg: String) {
            Logger.Root.apply {
                this.tag(NET_LOG_TAG)
                this.debug(msg)
            }
        }
    }
}
