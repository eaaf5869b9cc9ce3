package app.bridge.callback;

import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles an action request.
 */
public interface JsRouteHandler {

    /**
     * @param data: the request data
     * @param callback: callback for the result
     */
    void handle(@NotNull Map<String, ? extends Object> data, @Nullable RouteCallback callback, @Nullable Context context);
}
