/*
 * Keeps the signed-in account in LiveData and mirrors its user number in storage under
 * "pk_user_id", so isLoggedIn can answer before an account object is loaded. Login publishes the
 * account, saves the number, notifies tracking and push reporting, and initializes and refreshes a
 * pay provider found through ARouter. Logout clears both the LiveData and the saved number and
 * ends the tracking session. AppContextHolder.context must be set first, or storage access throws.
 */
package account

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.analytics.TrackingServiceLocator
import app.pushconfig.PushConfigReporter
import com.talrivex.client.intl.common.objs.AccountObj
import com.talrivex.client.intl.common.pay.IPayProvider
import storage.CardMethodRepository
import com.alibaba.android.arouter.launcher.ARouter
import appcontext.AppContextHolder

class AccountManager : AccountService<AccountObj> {
    private val mutableAccount = MutableLiveData<AccountObj?>()
    val account: LiveData<AccountObj?> = mutableAccount

    override fun isLoggedIn(): Boolean {
        // Without a loaded account, fall back to the persisted user number
        return account.value?.userNo?.isNotEmpty() ?: CardMethodRepository.getInstance(
            AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
        ).getString("pk_user_id").isNotEmpty()
    }

    override fun login(data: AccountObj) {
        // postValue applies on the main thread later, so right after login account.value can still
        // be stale; isLoggedIn then relies on the number saved next.
        mutableAccount.postValue(data)
        CardMethodRepository.getInstance(
            AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
        ).save("pk_user_id", data.userNo)
        TrackingServiceLocator.getService()?.login(data.userNo, null)
        PushConfigReporter.report()
        // navigation may return null, in which case both provider calls are skipped.
        val provider = ARouter.getInstance().navigation(IPayProvider::class.java)
        provider?.initialize()
        provider?.refresh()
    }

    override fun logout() {
        // On the main thread the null is applied at once; from another thread it is posted, so
        // until it is applied account.value still holds the old account and isLoggedIn can report
        // true briefly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mutableAccount.value = null
        } else {
            mutableAccount.postValue(null)
        }
        CardMethodRepository.getInstance(
            AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
        ).save("pk_user_id", null)
        TrackingServiceLocator.getService()?.logout()
        TrackingServiceLocator.getService()?.clearSession()
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in AccountObj?>) {
        account.observe(owner, observer)
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls build only one
         * instance.
         */
        private val instance: Lazy<AccountManager> = lazy { AccountManager() }

        fun getInstance(): AccountService<AccountObj> {
            return instance.value
        }
    }
}
