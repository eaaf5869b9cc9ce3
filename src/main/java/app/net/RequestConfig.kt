package app.net

import com.talrivex.client.platform.networking.Networking
import okhttp3.Headers

/**
 * Options may be null; ResponseCallback then leaves non-JSON bodies undecrypted.
 */
class RequestConfig internal constructor(url: String, val options: Networking.Config?) {
    var method: Networking.Method = Networking.Method.GET
    var url = url
    /**
     * Nullable builder; starts empty, not null.
     */
    var headers: Headers.Builder? = Headers.Builder()
    var params: HashMap<String, Any> = HashMap()
    var label: String? = null
}
