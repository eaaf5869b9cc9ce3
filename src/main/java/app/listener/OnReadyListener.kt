package app.listener

import app.net.Logger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The answer of a Google Pay readiness request (PaymentsClient.isReadyToPay) handed to [callback]:
 * the task's result, or false when the task failed.
 */
class OnReadyListener(private val callback: (Boolean) -> Unit) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        try {
            callback(task.getResult(ApiException::class.java) == true)
        } catch (exception: ApiException) {
            Logger.tag("GooglePay")
            Logger.error(exception)
            callback(false)
        }
    }
}
