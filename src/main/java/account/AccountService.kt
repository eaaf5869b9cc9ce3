package account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The session of a logged-in account of type [T]: whether one is logged in, log-in and log-out, and
 * observing the account (null after log-out).
 */
interface AccountService<T> {
    fun isLoggedIn(): Boolean

    fun login(data: T)

    fun logout()

    fun observe(owner: LifecycleOwner, observer: Observer<in T?>)
}
