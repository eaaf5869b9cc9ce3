/*
 * Waits 10 ms, then posts an empty PushBean to the hub's LiveData.
 */
package app.push

import com.talrivex.client.intl.push.bean.PushBean
import kotlinx.coroutines.delay

class PostPushValueCoroutine(private val hub: PushLiveDataHub) {

    suspend fun run() {
        delay(10)
        hub.mutableLiveData.postValue(PushBean())
    }
}
