/*
 * Handles one Graph response out of several staged together. On success it stores the returned
 * "uri" at its own index in results. On any failure it stores the exception at that index in the
 * owner's c array instead.
 */
package app.callbacks

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphResponse
import com.facebook.internal.WebDialog
import graph.GraphRequester
import java.util.concurrent.CountDownLatch

class PhotoStagingCallback(
    private val results: Array<String?>,
    private val index: Int,
    private val owner: WebDialog.e_2,
    private val latch: CountDownLatch,
) : GraphRequester.ResponseCallback {
    override fun onResponse(response: GraphResponse) {
        try {
            val error = response.error
            if (error != null) {
                throw FacebookGraphResponseException(response, error.a() ?: "Error staging photo.")
            }
            val data = response.getJSONObject() ?: throw FacebookException("Error staging photo.")
            results[index] = data.optString("uri") ?: throw FacebookException("Error staging photo.")
        } catch (e: Exception) {
            owner.c[index] = e
        }
        // Outside the try, so the latch is counted down whether staging succeeded or failed,
        // letting the waiting thread resume.
        latch.countDown()
    }
}
