package app.observers2

import androidx.lifecycle.Observer
import app.net.Logger
import com.talrivex.client.intl.push.bean.PushBean

/**
 * A push message while the menu tab lives (the home relay DispatchObserver's kind 2): a pop-up
 * push for the menu page asks for its pop-up now.
 */
class MenuPushObserver(val view: MenuTabFragment) : Observer<PushBean> {
    override fun onChanged(message: PushBean) {
        Logger.tag("test----")
        Logger.log("menu tab push event:$message")
        // Only type 407 pushes aimed at page 1 trigger a real-time popup.
        if (message.type == 407 && message.entity?.pageId == 1) {
            view.viewModel.popupRealTime(message.entity?.popMsgId)
        }
    }
}
