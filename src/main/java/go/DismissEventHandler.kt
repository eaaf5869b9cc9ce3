/*
 * Forwards every web event to the fragment's closeAction, ignoring its name and data; a null
 * action does nothing.
 */
package go

import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import event.WebEvent
import fp.WebEventListener

class DismissEventHandler(private val fragment: WebPageFragment) : WebEventListener {
    override fun onEvent(event: String?, data: WebEvent?) {
        fragment.closeAction?.invoke()
    }
}
