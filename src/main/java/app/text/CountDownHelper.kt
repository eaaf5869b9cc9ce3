/*
 * Runs one shared one-second CountDownTimer that writes the remaining time into a TextView. The
 * time is shown through hour, minute or second templates from TimeTemplateObj. The view is held
 * weakly, and when it is gone the timer cancels itself. startCountDown creates and starts the
 * timer, each tick converts milliseconds to whole seconds, and updateText splits them and fills
 * the placeholders.
 */
package app.text

import android.os.CountDownTimer
import android.widget.TextView
import com.talrivex.client.intl.common.objs.TimeTemplateObj
import java.lang.ref.WeakReference

object CountDownHelper {


    /**
     * Only one timer is held; a new countdown cancels the previous timer and replaces the
     * reference.
     */
    private var countDownTimer: CountDownTimer? = null

    // 刷新显示
    fun updateText(leftTime: Int, mTextView: WeakReference<TextView?>, textObj: TimeTemplateObj?) {
        val hour: Int
        val min: Int
        val second: Int

        // The value is split into h/m/s, for example 3725 gives remainder 125 and then hour 1, min
        // 2, second 5. 3630 gives remainder 30, so min 0 and second 30. Because the test is
        // strictly greater than 3600, exactly 3600 takes the else branch, which gives min 60 and
        // second 0.
        val remainder = leftTime % 3600
        if (leftTime > 3600) {

            hour = leftTime / 3600
            if (remainder != 0) {
                if (remainder >= 60) {
                    min = remainder / 60
                    second = remainder % 60
                } else {
                    min = 0
                    second = remainder
                }
            } else {
                second = 0
                min = 0
            }
        } else {
            min = leftTime / 60
            second = leftTime % 60
            hour = 0
        }


        // The templates fall back along a chain. If the hour template is absent, the minute
        // template is used. If that chain gives null, the second template is used, and if that is
        // absent too, the result is an empty string. Any {ss} still present is then filled with
        // the seconds.
        var string = ""
        if (hour > 0) {
            string = (textObj?.hour?.replace("{hh}", "$hour") ?: textObj?.minute)
                ?.replace("{mm}", "$min")
                        ?: textObj?.second
                        ?: ""
            string = string.replace("{ss}", second.toString())
        } else if (min > 0) {
            string = textObj?.minute?.replace("{mm}", "$min")
                ?: textObj?.second
                        ?: ""
            string = string.replace("{ss}", second.toString())
        } else {
            string = textObj?.second?.replace("{ss}", second.toString()) ?: ""
        }

        // If the view has been collected, the shared timer is cancelled and no text is written.
        if (mTextView.get() == null) {
            countDownTimer?.cancel()
            return
        }
        mTextView?.get()?.text = string
    }


    // onFinish: 倒计时结束 (true)
    fun startCountDown(tv:TextView, duration: Int?, textObj: TimeTemplateObj?, onFinish: ((isFinished: Boolean) -> Unit)?): CountDownTimer? {
        // A null template object clears the text. With a duration the ticks then also write empty
        // strings.
        if (textObj == null) {
            tv.text = ""
        }

        // Without a duration, "0 seconds" is shown at once and no new timer is created or started.
        if (duration == null) {
            tv.text = textObj?.second?.replace("{ss}", "0") ?: ""
        }

        val mTextView = WeakReference<TextView?>(tv)
        if (duration != null) {
            countDownTimer?.cancel()
            // The duration is given in seconds and converted to milliseconds, with one tick per
            // second. For example, 60 gives 60000 ms.
            countDownTimer = object : CountDownTimer((duration * 1000).toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    if (mTextView.get() == null) {
                        cancel()
                        return
                    }
                    // The milliseconds are truncated to whole seconds, for example 59500 becomes
                    // 59.
                    val tempLeftTime = (millisUntilFinished / 1000).toInt()
                    updateText(tempLeftTime, mTextView, textObj)
                }

                override fun onFinish() {
                    cancel()
                    // The callback receives true only here, when the timer runs out.
                    onFinish?.invoke(true)
                }
            }
        }

        // Only a newly created timer is started.
        if (duration != null) countDownTimer?.start()


        return countDownTimer
    }

}
