package bp

import android.content.Context
import app.risk.captcha.BlackBoxFetcher
import coroutines.AppDispatchers
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

/**
 * Hands the device's black box (the risk SDK's device token, fetched once and kept in
 * BlackBoxStore) to [onResult] on the main thread; the account page sends it with its device info.
 */
object SessionNotifier {
    fun observe(context: Context, onResult: (String) -> Unit) {
        CoroutineLauncher.launch(Dispatchers.Main) {
            onResult(CoroutineLauncher.runOn(AppDispatchers.io, BlackBoxFetcher(context)))
        }
    }
}
