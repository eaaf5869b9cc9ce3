/*
 * Opens the system app-details settings screen for the running app, starting the intent only when
 * some activity can handle it.
 */
package app.text

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object AppSettings {

    @SuppressLint("QueryPermissionsNeeded")
    fun openAppSettings(app: Application) {
        val packageName = app.packageName
        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        i.data = Uri.parse("package:$packageName")
        // NEW_TASK is needed because the activity is started from an Application context rather
        // than from an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolveInfo = app.packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY)

        // When nothing matches, the call silently does nothing.
        if (resolveInfo.isNotEmpty()) {
            app.startActivity(i)
        }
    }
}
