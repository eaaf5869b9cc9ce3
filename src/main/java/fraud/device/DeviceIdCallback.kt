/*
 * Each interface method only delegates. Device ID results go to ShumeiDeviceIdCallback.instance,
 * apply collects output in an in-memory stream and returns its bytes, and a hands the reader to
 * b_2.d.
 */
package fraud.device

import android.util.JsonReader

import com.ishumei.smantifraud.SmAntiFraud

import java.io.ByteArrayOutputStream
import java.io.IOException

import app.net.Logger

import mc.d_2

import oh.y_2

import fraud.device.b_2

/**
 * 合并的回调：解析JSON、把对象编码为字节，以及打印数美SDK返回的设备ID
 * */
class DeviceIdCallback : b_2.a_2<Any?>, d_2<ph.a_2, ByteArray>, SmAntiFraud.IDeviceIdCallback {

    /**
     * Two separate instances with no state of their own, so either behaves exactly like the other.
     */
    companion object {
        @JvmField
        val instance = DeviceIdCallback()

        @JvmField
        val secondInstance = DeviceIdCallback()
    }

    override fun onResult(deviceId: String?) = ShumeiDeviceIdCallback.instance.onResult(deviceId)

    override fun apply(t: ph.a_2): ByteArray {
        val stream = ByteArrayOutputStream()
        try {
            y_2.a.a(t, stream)
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        return stream.toByteArray()
    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any? = b_2.d(reader)
}
