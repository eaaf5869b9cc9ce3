package webconfig

import android.content.Context

/**
 * The user agent a web page sees: the web view's own, followed by the app's package name and
 * version, so pages can tell they run inside the app.
 */
class UserAgentProvider private constructor() {

    fun buildUserAgent(context: Context, userAgent: String?): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "${userAgent ?: ""} ${context.packageName}/${versionName ?: ""}".trim()
    }

    companion object {
        private val instance = UserAgentProvider()

        @JvmStatic
        fun get(): UserAgentProvider = instance
    }
}
