/*
 * Loads a drawable resource through the shared Application. If ApplicationHolder has no
 * Application yet, it first fills it with the same reflective lookup that ApplicationHolder uses.
 */
package app.text

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableLoader {
    @SuppressLint("ResourceType")
    fun getDrawable(drawableRes: Int): Drawable? {
        if (ApplicationHolder.application == null) {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val method = activityThreadClass.getMethod("currentApplication")

                val invoke = method.invoke(null)
                ApplicationHolder.application = invoke as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // If the lookup failed, application is still null, and the non-null cast throws instead of
        // returning null.
        return ContextCompat.getDrawable(ApplicationHolder.application as Context, drawableRes)
    }
}
