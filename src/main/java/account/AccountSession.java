package account;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.u_2;

import com.talrivex.client.intl.common.objs.AccountObj;

import org.jetbrains.annotations.NotNull;

/**
 * Session contract for account type T; fetchAccount reports an AccountObj through the given
 * observer.
 */
public interface AccountSession<T> {

    boolean isLoggedIn();

    void onAccountUpdated(T t);

    void fetchAccount(@NotNull u_2 owner, @NotNull f0_2<AccountObj> observer);

    void logout();
}
