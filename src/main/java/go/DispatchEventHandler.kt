/*
 * Relays each web event, with its name and data unchanged, to the fragment's
 * jsManager.dispatchEvent.
 */
package go

import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import event.WebEvent
import fp.WebEventListener

class DispatchEventHandler(private val fragment: WebPageFragment) : WebEventListener {
    override fun onEvent(event: String?, data: WebEvent?) {
        fragment.jsManager.dispatchEvent(event,data)
    }
}
