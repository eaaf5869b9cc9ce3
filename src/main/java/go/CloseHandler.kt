/*
 * Handles a close request from the web page. If the host activity is a WebPageActivity, the whole
 * activity finishes. Otherwise the page is treated as sitting in a dialog fragment tagged
 * "webFragDialog", and that fragment is removed. The callback is never answered.
 */
package go

import androidx.fragment.app.Fragment
import com.talrivex.client.intl.webpage.WebPageActivity
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import com.talrivex.lib.jsbridge.message.Message
import yo.BridgeHandler
import yo.ResultCallback

class CloseHandler(private val fragment: WebPageFragment) : BridgeHandler {
    override fun handle(message: Message, callback: ResultCallback?) {
        if (fragment.getActivity() is WebPageActivity) fragment.getActivity()?.finish()
        else {
            val dialog: Fragment? =
                fragment.getActivity()?.getSupportFragmentManager()?.findFragmentByTag("webFragDialog")
            // If no fragment has that tag, nothing happens.
            if (dialog != null) {
                fragment.getActivity()?.getSupportFragmentManager()?.beginTransaction()?.apply {
                    remove(dialog)
                    commit()
                }
            }
        }
    }
}
