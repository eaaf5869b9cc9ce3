package payment3

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * The resumed activities that PaymentActivityCallbacks tracks (by localClassName), the current one,
 * and whether those callbacks are registered with the application yet.
 */
object ActivityLifecycleRegistry {
    @JvmStatic
    var registered: Boolean = false

    @JvmStatic
    var currentActivity: WeakReference<AppCompatActivity>? = null

    @JvmStatic
    val activities: HashMap<String, WeakReference<AppCompatActivity>> = HashMap()
}
