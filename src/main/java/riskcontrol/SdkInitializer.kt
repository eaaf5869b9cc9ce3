package riskcontrol

import android.content.Context
import app.risk.captcha.BlackBoxStore
import cn.zenbedex.mobrisk.TDRisk
import cn.zenbedex.mobrisk.TDRiskCallback

/**
 * Sets the fingerprint SDK up at start-up; a given [TDRiskCallback] receives the first black box.
 */
object SdkInitializer {

    @JvmStatic
    fun start(context: Context, callback: TDRiskCallback?) {
        if (BlackBoxStore.ensureInitialized(context) && callback != null) {
            TDRisk.getBlackBox()?.let { callback.onEvent(it) }
        }
    }
}
