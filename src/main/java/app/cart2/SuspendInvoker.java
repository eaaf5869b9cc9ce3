/*
 * Wraps a pending replaceAll of the captured list into a one-argument function, so the cart DAO's
 * default implementation runs only when a Continuation is supplied.
 */
package app.cart2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendInvoker implements Function1 {
    public final CartDaoImpl owner;
    public final List tenants;

    public SuspendInvoker(CartDaoImpl owner, List tenants) {
        this.owner = owner;
        this.tenants = tenants;
    }

    @Override
    public final Object invoke(Object obj) {
        CartDaoImpl cartDaoImpl = this.owner;
        List list = this.tenants;
        // The single argument is cast to Continuation, so any other type fails with
        // ClassCastException.
        Continuation continuation = (Continuation) obj;
        return CartDao.DefaultImpls.replaceAll(cartDaoImpl, list, continuation);
    }
}
