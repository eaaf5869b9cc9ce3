/*
 * Two listener instances for SMS retriever start results. Success does nothing, and failure logs a
 * message. The private constructor means these two are the only instances.
 */
package app.sms

import app.net.Logger
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class SmsRetrieverCallback private constructor() : OnSuccessListener<Void?>, OnFailureListener {
	companion object {
		val successCallback = SmsRetrieverCallback()
		val failureCallback = SmsRetrieverCallback()
	}

	override fun onSuccess(result: Void?) {
	}

	override fun onFailure(e: Exception) {
		Logger.tag("CheckDigitCodeActivity")
		Logger.info("SmsRetriever start failed")
	}
}
