/*
 * Holds one process-wide MutableLiveData of PushBean. liveData and mutableLiveData are the same
 * object, so a value posted to either reaches every observer registered through observePush.
 */
package app.push

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.talrivex.client.intl.push.bean.PushBean

class PushLiveDataHub {

    val mutableLiveData = MutableLiveData<PushBean>()

    val liveData: MutableLiveData<PushBean> = mutableLiveData

    fun observePush(owner: LifecycleOwner, observer: Observer<PushBean>) {
        liveData.observe(owner, observer)
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first calls still get a
         * single hub.
         */
        private val instanceLazy: Lazy<PushLiveDataHub> = lazy { PushLiveDataHub() }
        fun getInstance(): PushLiveDataHub {
            return instanceLazy.value
        }
    }
}
