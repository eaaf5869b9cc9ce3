package app.discount.listener

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import appcontext.AppContextHolder

/** Shows this text as a short toast of the application; callers may be off the main thread. */
fun String.toast() {
    Handler(Looper.getMainLooper()).post(ErrorToast(this, Toast.LENGTH_SHORT))
}

/** The same toast, for callers outside any screen (the NETS SDK's callbacks). */
fun String.globalToast() {
    toast()
}

/** Shows [message] as a toast of the application when run (posted to the main looper). */
class ErrorToast(private val message: String, private val duration: Int) : Runnable {
    override fun run() {
        Toast.makeText(AppContextHolder.requireApplication(), message, duration).show()
    }
}
