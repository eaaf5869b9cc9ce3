/*
 * Replaces every outgoing request's whole header set with the provider's headers plus an event_id
 * holding the current time in milliseconds, so headers set on the original request and not
 * supplied by the provider are dropped.
 */
package app.net

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val headerProvider: HeaderProvider?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = Headers.Builder()
        headerProvider?.let { builder.addAll(it.provideHeaders()) }
        builder.add("event_id", System.currentTimeMillis().toString())

        val request = original.newBuilder()
            .headers(builder.build())
            .build()
        return chain.proceed(request)
    }
}
