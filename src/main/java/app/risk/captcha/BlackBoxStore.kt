package app.risk.captcha

import android.content.Context
import cn.zenbedex.mobrisk.TDRisk
import cn.zenbedex.mobrisk.TDRiskOption

/**
 * Holds the black box once fetched, and sets the fingerprint SDK up on first use.
 */
object BlackBoxStore {

    @Volatile
    @JvmStatic
    var blackBox: String = ""

    /**
     * True once the SDK is set up; a failing set-up is logged and gives false.
     */
    @JvmStatic
    fun ensureInitialized(context: Context): Boolean {
        if (TDRisk.isInitialized()) {
            return true
        }
        return try {
            TDRisk.init(context, TDRiskOption().apply {
                partnerCode = "YOUR_PARTNER_CODE"
                appKey = "YOUR_APP_KEY"
            })
            true
        } catch (t: Throwable) {
            Logger.logError(t)
            false
        }
    }
}
