package com.talrivex.client.platform.networking

import app.net.Logger
import app.net.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call: method, url and, once answered, the HTTP code and time taken. It sits outside the
 * signing, so it sees the plain request and the decrypted answer; [cipher] is the one the chain signs with.
 */
class NetLogInterceptor(val cipher: RequestSigner?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        Logger.debug("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger.debug("<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start}ms)")
        return response
    }
}
