/*
 * Switches full-screen mode on the host WebPageActivity using the message's "isFull" flag. It then
 * resolves the callback with the system status bar height in pixels, under "safeAreaHeight".
 */
package go

import android.content.res.Resources
import com.talrivex.client.intl.webpage.WebPageActivity
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import com.talrivex.lib.jsbridge.message.Message
import yo.BridgeHandler
import yo.ResultCallback

class FullScreenHandler(private val fragment: WebPageFragment) : BridgeHandler {
    override fun handle(message: Message, callback: ResultCallback?) {
        // Any throw skips the resolve, so the page gets no reply. This covers a host that is not a
        // WebPageActivity, and an "isFull" that is missing or not a Boolean.
        try {
            val activity: WebPageActivity = fragment.getActivity() as WebPageActivity
            activity.setFullScreen(message.data["isFull"] as Boolean)
            val res: Resources = Resources.getSystem()
            val statusBarHeightId: Int = res.getIdentifier("status_bar_height", "dimen", "android")
            val safeAreaHeight = res.getDimensionPixelSize(statusBarHeightId)
            val dataMap = mapOf("safeAreaHeight" to safeAreaHeight)
            callback?.resolve(message, dataMap)
        } catch (ex: Throwable) {
            // 出错时不回调
        }
    }
}
