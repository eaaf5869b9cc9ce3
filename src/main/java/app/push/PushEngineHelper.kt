/*
 * Starts one push engine per process and restarts it after network errors. loadConfig settles the
 * host, app name, version and device ID first. Each setting prefers a non-empty PushConfig value
 * and otherwise falls back to manifest meta-data. The device ID is kept in the "pushEngine"
 * SharedPreferences file so it stays the same across launches. Both public methods are
 * synchronized on the object.
 */
package app.push

import android.content.Context
import android.text.TextUtils
import app.text.DeviceIdentifier
import com.talrivex.client.intl.push.PushConfig
import com.talrivex.client.intl.push.core.PushHelper
import app.net.Logger
import connection.MessageHandler

object PushEngineHelper {

    @JvmField
    var pushEngine: PushHelper? = null
    private var pushHost: String? = ""
    private var appName: String? = ""
    private var appVersion: String? = ""
    /**
     * The device ID starts as null, unlike the other settings, which start as "" and use that as
     * the meta-data default.
     */
    private var deviceId: String? = null
    @JvmField
    var pushConfig: PushConfig? = null
    @JvmField
    var pushEngineListener: PushEngineListener? = null

    /**
     * Each meta-data lookup passes the field's current value as its default. So a value loaded on
     * an earlier call stays when the meta-data key is missing.
     */
    private fun loadConfig(context: Context) {
        // 推送host
        if (pushConfig == null) {
            pushHost = DeviceIdentifier.getMetaData(context, "pushHost", pushHost)
        } else {
            pushHost = if (TextUtils.isEmpty(pushConfig!!.getPushHost())) {
                DeviceIdentifier.getMetaData(context, "pushHost", pushHost)
            } else {
                pushConfig!!.getPushHost()
            }
        }

        // appName
        if (pushConfig == null) {
            appName = DeviceIdentifier.getMetaData(context, "appName", appName)
        } else {
            appName = if (TextUtils.isEmpty(pushConfig!!.getAppName())) {
                DeviceIdentifier.getMetaData(context, "appName", appName)
            } else {
                pushConfig!!.getAppName()
            }
        }

        // appVerion
        if (pushConfig == null) {
            appVersion = DeviceIdentifier.getMetaData(context, "appVersion", appVersion)
        } else {
            appVersion = if (TextUtils.isEmpty(pushConfig!!.getAppVersion())) {
                DeviceIdentifier.getMetaData(context, "appVersion", appVersion)
            } else {
                pushConfig!!.getAppVersion()
            }
        }

        // deviceId
        deviceId = if (pushConfig == null) {
            getSharedDeviceId(context)
        } else {
            if (!TextUtils.isEmpty(pushConfig!!.getDeviceId())) {
                pushConfig!!.getDeviceId()
            } else {
                getSharedDeviceId(context)
            }
        }
    }


    /**
     * 确保初始化一次
     *
     * @param context
     */
    @JvmStatic
    @Synchronized
    fun startPushEngine(context: Context) {
        loadConfig(context)
        // Only the first call creates the engine. Later calls still run loadConfig, but its values
        // are not passed to the existing instance.
        if (null == pushEngine) {
            pushEngine = PushHelper.getInstance(context, pushHost, deviceId, appName, appVersion)
            pushEngine?.listener =
                object : MessageHandler {
                    /**
                     * 异常监察
                     * @param cause
                     */
                    override fun onNetException(cause: Throwable?) {
                        if (null != pushEngine) {
                            if (null != cause) Logger.debug("startPushEngine.onNetException: " + cause.message)
                            // The restart is skipped only when "stopPushEngine" is true in the
                            // "pushEngine" preferences. If the key is absent it reads as false, so
                            // the engine restarts.
                            if (!context.getSharedPreferences("pushEngine", Context.MODE_PRIVATE)
                                    .getBoolean("stopPushEngine", false)
                            ) {
                                pushEngine?.stopPushEngine()
                                pushEngine?.startPushEngine()
                            }
                        }
                    }
                }
        }
        // This runs on every call, so calling again on an engine that already exists starts it
        // once more.
        pushEngine?.startPushEngine()
    }

    interface PushEngineListener

    @JvmStatic
    @Synchronized
    fun getSharedDeviceId(context: Context): String? {
        // The key is the package name plus ".deviceId". Apps with different packages therefore
        // keep separate IDs.
        val key = context.packageName + ".deviceId"
        val sp = context.getSharedPreferences("pushEngine", Context.MODE_PRIVATE)
        var id = sp.getString(key, null)
        Logger.debug("====PushEngine.getSharedDeviceId= $id")
        // An ID is generated only when the stored one is missing or empty. commit writes it
        // synchronously, so later calls read the same ID back.
        if (TextUtils.isEmpty(id)) {
            id = DeviceIdentifier.getDeviceId()
            Logger.debug("====PushEngine.getDeviceId= $id")
            val editor = sp.edit()
            editor.putString(key, id)
            editor.commit()
        }
        return id
    }

}
