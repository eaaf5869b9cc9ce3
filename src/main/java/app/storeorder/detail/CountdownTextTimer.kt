/*
 * CountDownTimer ticking every second that writes the remaining time as minutes and zero-padded
 * seconds into a TextView, then runs the callback on finish.
 */
package app.storeorder.detail

import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.WeakReference

class CountdownTextTimer(private val textView: TextView, private val finishCallback: () -> Unit, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        this@CountdownTextTimer.cancel()
        finishCallback()
    }

    override fun onTick(millisUntilFinished: Long) {
        val seconds = (millisUntilFinished / 1000).toInt()
        val weakReference = WeakReference<TextView>(textView)
        weakReference.get()?.run {
            // Example: 125000 ms gives 125 seconds, shown as "2 : 05".
            text = "${seconds / 60} : ${if (seconds % 60 < 10) "0" else ""}${seconds % 60}"
        }
    }
}
