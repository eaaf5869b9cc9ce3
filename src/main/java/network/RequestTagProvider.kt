package network

import app.net.RequestTag
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Makes the services' calls on [client], each request tagged with a new [RequestTag] for the
 * network monitor.
 */
class RequestTagProvider(private val client: OkHttpClient) : Call.Factory {
    override fun newCall(request: Request): Call =
        client.newCall(request.newBuilder().tag(RequestTag::class.java, RequestTag()).build())
}
