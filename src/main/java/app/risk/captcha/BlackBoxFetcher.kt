/*
 * Fetches the device risk token from the TDRisk SDK and caches it in BlackBoxStore, so the SDK is
 * only queried while the cached value is empty. The class is also a suspend function of a
 * CoroutineScope, so an instance can be passed straight in as a coroutine block, and the companion
 * gives Java callers a static entry point.
 */
package app.risk.captcha

import android.content.Context
import android.text.TextUtils
import cn.zenbedex.mobrisk.TDRisk
import kotlinx.coroutines.CoroutineScope

/**
 * 同盾黑盒子获取器
 */
class BlackBoxFetcher(private val context: Context) : suspend (CoroutineScope) -> String {

    suspend fun fetch(): String {
        val start = System.currentTimeMillis()
        // ensureInitialized is called only when nothing is cached. If it returns false, the stored
        // value is returned unchanged, even if it is empty.
        if (TextUtils.isEmpty(BlackBoxStore.blackBox) && BlackBoxStore.ensureInitialized(context)){
            try {
                val blackBox = TDRisk.getBlackBox()
                if (blackBox != null && !TextUtils.isEmpty(blackBox)) {
                    BlackBoxStore.blackBox = blackBox
                }
            } catch (t: Throwable) {
                // Any SDK failure is logged and swallowed, and the cache keeps its earlier value.
                Logger.logError(t)
            }
        }
        Logger.log("zenbedex query BlackBox(${BlackBoxStore.blackBox}) sync time cost = ${System.currentTimeMillis() - start}")
        return BlackBoxStore.blackBox
    }

    /** Run as a coroutine block, e.g. withContext(io, BlackBoxFetcher(context)). */
    override suspend fun invoke(scope: CoroutineScope): String = fetch()

    companion object {
        @JvmStatic
        suspend fun fetch(context: Context): String = BlackBoxFetcher(context).fetch()
    }

}
