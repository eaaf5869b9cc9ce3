package app.net

import com.talrivex.client.platform.networking.NetMonitor

/**
 * Tagged on each request; the event listener fills in its timings and sizes, and the monitor is
 * given them with the request's result.
 */
class RequestTag {
    var callStart = 0L
    var dnsTime = 0L
    var connectTime = 0L
    var tlsTime = 0L
    var readTime = 0L
    var requestTime = 0L
    var allTime = 0L
    var upHeaderSize = 0L
    var upBodySize = 0L
    var downHeaderSize = 0L
    var downBodySize = 0L
    var requestUrl = ""
    var httpCode = 0

    /** A request that failed in transport or came back with an HTTP error. */
    fun errorStatus(): NetMonitor.NetStatusObj = status("", "", "", 0)

    fun resultStatus(apiCode: String, businessCode: String, apiMsg: String, isCache: Int): NetMonitor.NetStatusObj =
        status(apiCode, businessCode, apiMsg, isCache)

    private fun status(apiCode: String, businessCode: String, apiMsg: String, isCache: Int) = NetMonitor.NetStatusObj(
        "$connectTime", "$dnsTime", "$tlsTime", "$readTime", "$requestTime",
        "$upHeaderSize", "$upBodySize", "$downHeaderSize", "$downBodySize",
        requestUrl, "$httpCode", "$allTime", apiCode, businessCode, apiMsg, isCache
    )
}
