package dispatcher

import app.push.PushLiveDataHub
import com.talrivex.client.intl.push.bean.PushBean

/**
 * Hands the pushes that pages react to (an order's new state, a real-time dialog) to the pages
 * that observe PushLiveDataHub; postValue delivers on the main thread.
 */
class PushDispatcher private constructor() {

    fun dispatch(bean: PushBean) {
        PushLiveDataHub.getInstance().mutableLiveData.postValue(bean)
    }

    companion object {
        private val instance = PushDispatcher()

        @JvmStatic
        fun instance(): PushDispatcher = instance
    }
}
