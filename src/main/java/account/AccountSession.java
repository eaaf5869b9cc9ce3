/*
 * Contract for an account session: check login state, push updates of type T, fetch the AccountObj
 * through a lifecycle-bound observer, and log out.
 */
package account;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.talrivex.client.intl.common.objs.AccountObj;

import org.jetbrains.annotations.NotNull;

public interface AccountSession<T> {

    boolean isLoggedIn();

    void onAccountUpdated(T t);

    void fetchAccount(@NotNull LifecycleOwner owner, @NotNull Observer<AccountObj> observer);

    void logout();
}
