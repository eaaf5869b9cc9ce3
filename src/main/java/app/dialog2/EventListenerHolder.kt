package app.dialog2

import android.os.Bundle

/**
 * Holds the app's one event listener. EventDispatcherStartup sets it at start; launchRequest sends
 * it event 9000 when a reply carries code 5.
 */
object EventListenerHolder {

    var resultCallback: ((Int, Bundle, String) -> Unit)? = null
        private set

    fun setEventListener(listener: (Int, Bundle, String) -> Unit) {
        resultCallback = listener
    }
}
