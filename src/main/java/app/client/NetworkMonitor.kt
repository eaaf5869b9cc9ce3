package app.client

import app.net.Logger
import com.talrivex.client.platform.networking.NetMonitor

/**
 * Logs each request's status: url, HTTP and business codes, and time taken.
 */
class NetworkMonitor : NetMonitor {
    override fun report(status: NetMonitor.NetStatusObj?) {
        if (status == null) return
        Logger.debug("net ${status.requestUrl} http=${status.code} code=${status.apiCode} " +
                "busiCode=${status.businessCode} ${status.allTime}ms cache=${status.isCache}")
    }
}
