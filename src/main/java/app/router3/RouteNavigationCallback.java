/*
 * Carries one navigation through the interceptor chain and back into the holder. If the chain lets
 * the postcard through, onFound hands the postcard it receives to the holder's navigate, along
 * with the stored request code and caller callback; that call's return value is dropped. If the
 * chain interrupts, the caller callback, when present, gets onInterrupt and the error message is
 * logged. The stored postcard field is never read here.
 */
package app.router3;

import callback.NavigationCallback;
import callback.NavigationCallback2;

import com.alibaba.android.arouter.facade.Postcard;

public final class RouteNavigationCallback implements NavigationCallback {
    public final int requestCode;
    public final NavigationCallback2 callback;
    public final Postcard postcard;
    public final ARouterLogHolder holder;

    public RouteNavigationCallback(ARouterLogHolder holder, int requestCode, NavigationCallback2 callback, Postcard postcard) {
        this.holder = holder;
        this.requestCode = requestCode;
        this.callback = callback;
        this.postcard = postcard;
    }

    @Override
    public final void onFound(Postcard postcard) {
        this.holder.navigate(postcard, this.requestCode, this.callback);
    }

    @Override
    public final void onInterrupt(Throwable error) {
        NavigationCallback2 navigationCallback2 = this.callback;
        if (navigationCallback2 != null) {
            navigationCallback2.onInterrupt();
        }
        ARouterLogHolder.logger.info("Navigation failed, termination by interceptor : " + error.getMessage());
    }
}
