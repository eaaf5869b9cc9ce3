/*
 * Counts down a coupon's remaining time once per second, writing it into the given TextView as
 * minutes and zero-padded seconds, and runs the finish callback when the count ends.
 */
package app.order.coupon

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class CouponCountdownTimer(
    /** the time will be display */
    val textView: TextView,
    /** 结束回调 */
    private val finishCallback: () -> Unit,
    /** 总时间 */
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        cancel()
        finishCallback()
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops partial seconds, so 65900 ms left gives second 65, min 1, sec 5
        // and shows "1 : 05".
        val second = (millisUntilFinished / 1000).toInt()
        val textViewRef: Reference<TextView> = WeakReference(textView)
        val sec = second % 60 // second
        val min = second / 60 // minute
        if (sec < 10) {
            textViewRef.get()?.text = "$min : 0$sec"
        } else {
            textViewRef.get()?.text = "$min : $sec"
        }
    }
}
