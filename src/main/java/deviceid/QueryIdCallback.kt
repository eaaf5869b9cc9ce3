package deviceid

import app.risk.captcha.DeviceIdHolder
import cn.shuzilm.core.Listener

/**
 * Receives the device id that the device-id SDK queried: keeps it in [DeviceIdHolder.token] for
 * later readers, then hands it to [onResult] when one is given.
 */
class QueryIdCallback(private val onResult: ((String?) -> Unit)?) : Listener {

    override fun handler(id: String?) {
        DeviceIdHolder.token = id
        onResult?.invoke(id)
    }
}
