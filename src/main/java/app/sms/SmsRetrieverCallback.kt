package app.sms

import failure.FailureListener
import app.net.Logger
import tasks.PendingResult
import tasks.ResultData

/**
 * Both shared instances are the same type; onSuccess does nothing, so only a failure to start
 * leaves a trace, as a log line.
 */
class SmsRetrieverCallback private constructor() : PendingResult.SuccessListener, FailureListener {
	companion object {
		val successCallback = SmsRetrieverCallback()
		val failureCallback = SmsRetrieverCallback()
	}

	override fun onSuccess(result: ResultData) {
	}

	override fun onFailure(e: Exception) {
		Logger.tag("CheckDigitCodeActivity")
		Logger.info("SmsRetriever start failed")
	}
}
