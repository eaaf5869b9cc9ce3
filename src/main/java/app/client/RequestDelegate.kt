package app.client

import app.net.HeaderProvider
import okhttp3.Headers

/**
 * The headers of every request: the app key version, the language, and the test lane's channel
 * when one is chosen.
 */
class RequestDelegate(val akv: String, val languageCode: String, val envItem: String?) : HeaderProvider {
    override fun provideHeaders(): Headers {
        val builder = Headers.Builder()
            .add("akv", akv)
            .add("Accept-Language", languageCode)
        if (!envItem.isNullOrEmpty()) {
            builder.add("channel", envItem)
        }
        return builder.build()
    }
}
