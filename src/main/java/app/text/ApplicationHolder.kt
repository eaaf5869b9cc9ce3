/*
 * Keeps the Application in a static field that callers may set directly; when it is still null,
 * the getter fills it by reflectively calling ActivityThread.currentApplication.
 */
package app.text

import android.app.Application

object ApplicationHolder {
    @JvmField
    var application: Application? = null

    fun getApplication(): Application? {
        if (application == null) {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val method = activityThreadClass.getMethod("currentApplication")

                // The method is static, so it is invoked with a null receiver; any lookup or cast
                // failure is printed, and the getter returns null.
                val invoke = method.invoke(null)
                application = invoke as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return application

    }
}
