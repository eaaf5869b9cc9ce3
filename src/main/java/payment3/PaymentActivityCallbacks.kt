/*
 * Tracks which activity is in the foreground and switches one payment screen's locale to English
 * as activities move through their lifecycle. When an activity whose simple class name matches the
 * payment sheet is created, its resources are set to English while the system country is kept.
 * Resume and pause keep ActivityLifecycleRegistry in step: resume stores a weak reference as the
 * current activity and under its local class name, and pause clears and removes that entry. The
 * other callbacks do nothing.
 */
package payment3

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorsalin.lib.lki18n.LKI18nKit
import java.lang.ref.WeakReference
import java.util.Locale
import app.net.Logger

class PaymentActivityCallbacks : android.app.Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Matching by simple name means a class with this name in any package gets the override.
        if (activity::class.java.simpleName == "PaymentSheetActivity") {
            // Stripe Activity
            val languageLocale = LKI18nKit.getInstance().getLanguageLocale()!!

            try {
                val res = activity.resources
                val metrics = res.displayMetrics
                val config = res.configuration
                val locale = config.locale
                Logger.tag("Stripe Config")
                Logger.d("origin system locale info $locale")
                // 国家为空时默认使用新加坡
                var country = "SG"
                // Example: a system locale of zh_CN gives Locale("en", "CN"), and a locale with no
                // country gives en_SG.
                if (!locale.country.isNullOrEmpty()) {
                    country = locale.country
                }
                config.locale = Locale("en", country)
                // Writing the configuration back makes later resource lookups in this activity use
                // the new locale; an exception here is caught so activity creation goes on.
                res.updateConfiguration(config, metrics)
            } catch (ignore: Exception) {

            }

        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        val activities = ActivityLifecycleRegistry.activities
        // Paused activities leave the map, so it holds only activities that are resumed and not
        // yet paused; currentActivity is not reset here.
        val weakReference = activities[activity.localClassName]
        weakReference?.clear()
        activities.remove(activity.localClassName)
    }

    override fun onActivityResumed(activity: Activity) {
        // Only AppCompatActivity instances are recorded, and other activities leave
        // currentActivity unchanged.
        if (activity is AppCompatActivity) {
            val reference = WeakReference(activity)
            ActivityLifecycleRegistry.currentActivity = reference
            ActivityLifecycleRegistry.activities.put(activity.localClassName, reference)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

}
