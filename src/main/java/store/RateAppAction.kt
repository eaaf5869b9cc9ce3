/*
 * Answers the rating dialog's store request by opening this app's Play Store details page. It
 * first targets the Play Store package; if no activity resolves that intent, it retries the same
 * URL with no package set, so any handler can open it. Closing does nothing.
 */
package store

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import appcontext.AppContextHolder
import rating.RateDialog
import android.text.TextUtils

internal class RateAppAction(@JvmField val activity: Activity) : RateDialog.Listener {

    override fun openStore() {
        val activityRef = activity
        val packageName = AppContextHolder.requireApplication().packageName
        if (!TextUtils.isEmpty(packageName)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            intent.`package` = "com.android.vending"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Checking resolveActivity first avoids startActivity throwing
            // ActivityNotFoundException when nothing handles the intent.
            if (activityRef.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activityRef.startActivity(intent)
                return
            }
        }
        // fallback: 系统浏览器
        val activityRef2 = activity
        val packageName2 = AppContextHolder.requireApplication().packageName
        if (!TextUtils.isEmpty(packageName2)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName2")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If this intent does not resolve either, the call ends without opening anything.
            if (activityRef2.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activityRef2.startActivity(intent)
            }
        }
    }

    override fun close() = Unit
}
