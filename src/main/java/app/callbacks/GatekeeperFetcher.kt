/*
 * Fetches gatekeepers on a background thread. A non-empty result is parsed for the application,
 * cached as a JSON string in shared preferences under the given key, and stamped with the fetch
 * time. Listeners are notified and the loading flag is cleared even when the result is empty.
 */
package app.callbacks

import android.content.Context

class GatekeeperFetcher(
    private val applicationId: String,
    private val context: Context,
    private val gateKeepersKey: String,
) : Runnable {
    override fun run() {
        val gateKeepers = PreviewState.instance.fetchGateKeepers()
        if (gateKeepers.length() != 0) {
            PreviewState.parseGateKeepers(this.applicationId, gateKeepers)
            this.context.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0)
                .edit().putString(this.gateKeepersKey, gateKeepers.toString()).apply()
            PreviewState.lastFetchTime = System.currentTimeMillis()
        }
        PreviewState.instance.notifyListeners()
        PreviewState.isLoading.set(false)
    }
}
