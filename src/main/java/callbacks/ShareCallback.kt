package callbacks

import app.net.Logger
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/** The share page's outcome of a Facebook share: logged, the page has already closed. */
class ShareCallback : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) {
        Logger.tag("ShareActivity")
        Logger.d("share done: ${result.postId}")
    }

    override fun onCancel() {
        Logger.tag("ShareActivity")
        Logger.d("share cancelled")
    }

    override fun onError(error: FacebookException) {
        Logger.tag("ShareActivity")
        Logger.w("share failed: ${error.message}")
    }
}
