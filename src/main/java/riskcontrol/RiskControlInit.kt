package riskcontrol

import android.content.Context
import app.risk.captcha.DeviceIdLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up's risk-control block: queries the device id (DeviceIdLauncher keeps it for later
 * requests), then tells [onDone] when one is given.
 */
class RiskControlInit(
    private val context: Context,
    private val onDone: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DeviceIdLauncher(context).run()
        onDone?.invoke()
    }
}
