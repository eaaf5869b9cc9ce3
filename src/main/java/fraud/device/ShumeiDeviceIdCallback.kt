package fraud.device

import app.net.Logger
import com.ishumei.smantifraud.SmAntiFraud

/**
 * Prints the device id the Shumei SDK hands back (DeviceIdCallback's SmAntiFraud.IDeviceIdCallback
 * role, which hands its onResult here).
 */
class ShumeiDeviceIdCallback : SmAntiFraud.IDeviceIdCallback {

    companion object {
        @JvmField
        val instance = ShumeiDeviceIdCallback()
    }

    override fun onResult(deviceId: String?) {
        Logger.log("shumei deviceId = $deviceId")
    }
}
