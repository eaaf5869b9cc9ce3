package netevent

import app.net.RequestTag
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Network events of the app's calls.
 */
object NetworkEventListeners {
    /**
     * Times each phase of a call (dns, connect, tls, request, response) and counts the bytes, into
     * the call's [RequestTag] (calls without one are not timed).
     */
    @JvmField
    val timingListenerFactory = EventListener.Factory { call ->
        val tag = call.request().tag(RequestTag::class.java)
        if (tag == null) EventListener.NONE else TimingListener(tag)
    }

    private class TimingListener(val tag: RequestTag) : EventListener() {
        private var dnsStart = 0L
        private var connectStart = 0L
        private var tlsStart = 0L
        private var requestStart = 0L
        private var responseStart = 0L

        private fun now() = System.currentTimeMillis()

        override fun callStart(call: Call) {
            tag.callStart = now()
            tag.requestUrl = call.request().url.toString()
        }

        override fun dnsStart(call: Call, domainName: String) { dnsStart = now() }
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) { tag.dnsTime = now() - dnsStart }
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) { connectStart = now() }
        override fun secureConnectStart(call: Call) { tlsStart = now() }
        override fun secureConnectEnd(call: Call, handshake: Handshake?) { tag.tlsTime = now() - tlsStart }
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            tag.connectTime = now() - connectStart
        }

        override fun requestHeadersStart(call: Call) { requestStart = now() }
        override fun requestHeadersEnd(call: Call, request: Request) {
            tag.upHeaderSize = request.headers.byteCount()
            tag.requestTime = now() - requestStart
        }
        override fun requestBodyEnd(call: Call, byteCount: Long) {
            tag.upBodySize = byteCount
            tag.requestTime = now() - requestStart
        }

        override fun responseHeadersStart(call: Call) { responseStart = now() }
        override fun responseHeadersEnd(call: Call, response: Response) {
            tag.httpCode = response.code
            tag.downHeaderSize = response.headers.byteCount()
        }
        override fun responseBodyEnd(call: Call, byteCount: Long) {
            tag.downBodySize = byteCount
            tag.readTime = now() - responseStart
        }

        override fun callEnd(call: Call) { tag.allTime = now() - tag.callStart }
        override fun callFailed(call: Call, ioe: IOException) { tag.allTime = now() - tag.callStart }
    }
}
