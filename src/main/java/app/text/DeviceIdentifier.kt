/*
 * Builds a device id once per process and caches it in memory. A random UUID is kept in private
 * shared preferences, so the id stays the same across restarts until the app data is cleared. The
 * id is a manifest meta-data prefix followed by a 16-character MD5 excerpt of that UUID.
 */
package app.text

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import appcontext.AppContextHolder
import java.security.NoSuchAlgorithmException
import java.util.UUID

object DeviceIdentifier {
    private var deviceId: String = ""
    val DEVICE_UUID: String = "device_uuid"

    fun getDeviceId(): String {
        // Precondition: AppContextHolder.context must be set first, otherwise this throws.
        val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")

        // An empty cache means the id has not been built yet in this process.
        if (TextUtils.isEmpty(deviceId)) {
            var uuid: String?

            val sp = context.getSharedPreferences("sp_" + DEVICE_UUID, Context.MODE_PRIVATE)
            uuid = sp?.getString(DEVICE_UUID, "")
            // A UUID is generated and written only when none is stored yet.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString()
                sp?.edit()?.putString(DEVICE_UUID, uuid)?.apply()
            }

            try {
                deviceId = getMetaData(context, "deviceId_prefix", "android_lucky") + Md5Util.md5Short(uuid ?: "")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // If MD5 is unavailable, the raw UUID is appended after a differently looked-up
                // prefix.
                deviceId = getMetaData(context, "android_lucky", "") + (uuid ?: "")
            }
        }

        return deviceId
    }


    /**
     * Returns the application meta-data value for key as a string. It returns def when the key is
     * missing, when the package is not found, or when another RuntimeException occurs, such as
     * metaData being null.
     */
    fun getMetaData(context: Context, key: String?, def: String?): String? {
        var def = def
        val packageName = context.packageName
        var ai: ApplicationInfo? = null
        try {
            ai = context.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val appValue = ai.metaData[key]
            if (appValue != null) {
                def = appValue.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return def
    }
}
