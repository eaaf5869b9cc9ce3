package app.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object AuthorizeHelper {

    /**
     * Opens the system page of this app's notification settings. A context that is not an
     * activity starts it in a new task.
     */
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Lets the user allow the app's notifications: while they are off, the notification settings
     * page opens; when they are already on there is nothing to ask.
     */
    fun authorize(activity: Activity) {
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            openNotificationSettings(activity)
        }
    }
}
