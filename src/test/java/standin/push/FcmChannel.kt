// Stand-in for the FCM push channel, the vendor push SDK that PushStartup finds through
// ServiceLoader (app.jsbridge.callback.CallbackRegistry; no served artifact). It lives with the
// tests because the channel interface is the app's own. Like the SDK it hands a registration token
// when the token service gives one (newToken: at a time the test chooses, so no upload runs into
// another test) and, for a notification message, shows the tray notification itself: a click starts the app's
// launcher with the message's data in the extras.
package standin.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import app.base.ContextParams
import app.jsbridge.callback.CallbackRegistry
import androidx.core.app.NotificationCompat
import java.util.UUID

class FcmChannel : CallbackRegistry {
    private var context: Context? = null
    private var tokenListener: ((String) -> Unit)? = null

    override fun getName() = "fcm"

    override fun isEnabled(): Boolean = true

    override fun register(params: ContextParams) {
        context = params.context?.applicationContext
        current = this
    }

    override fun setTitleListener(listener: Function1<in String, Unit>) {
        tokenListener = { listener.invoke(it) }
    }

    override fun setResultListener(listener: Function1<in Map<String, Any>, Unit>) {}

    override fun setFilterListener(listener: Function1<in Map<String, Any>, Boolean>) {}

    /** the token changed: a new one goes to the app */
    fun newToken(): String {
        val next = UUID.randomUUID().toString().replace("-", "")
        tokenListener?.invoke(next)
        return next
    }

    /** a notification message while the app is in the background: the channel shows it */
    fun deliverNotification(title: String, body: String, data: Map<String, String>) {
        val ctx = context ?: return
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName) ?: return
        data.forEach { (key, value) -> launch.putExtra(key, value) }
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("fcm_default", "fcm", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = NotificationCompat.Builder(ctx, "fcm_default")
            .setContentTitle(title).setContentText(body).setSmallIcon(ctx.applicationInfo.icon).setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(ctx, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(UUID.randomUUID().toString(), 0, notification)
    }

    companion object {
        /** the channel the app registered last */
        @Volatile
        var current: FcmChannel? = null
    }
}
