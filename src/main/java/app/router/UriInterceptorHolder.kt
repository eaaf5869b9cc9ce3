/*
 * Lazily created singleton holding an optional Uri-rewriting function, unset by default.
 */
package app.router

import android.net.Uri

class UriInterceptorHolder private constructor() {
    var uriInterceptor: ((Uri) -> Uri?)? = null

    companion object {
        val INSTANCE by lazy { UriInterceptorHolder() }
    }
}
