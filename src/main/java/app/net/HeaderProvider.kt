package app.net

import okhttp3.Headers

/**
 * The headers every request carries (HeaderInterceptor).
 */
interface HeaderProvider {
    fun provideHeaders(): Headers
}
