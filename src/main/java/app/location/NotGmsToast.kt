/*
 * Shows a short toast saying Google Play services is missing; LocationHelper runs it on the main
 * handler.
 */
package app.location

import android.widget.Toast

import appcontext.AppContextHolder

object NotGmsToast : Runnable {
    override fun run() {
        val app = AppContextHolder.app ?: throw RuntimeException("application use illegal, init() first")
        Toast.makeText(app, "This device is not GooglePlayServices.", Toast.LENGTH_SHORT).show()
    }
}
