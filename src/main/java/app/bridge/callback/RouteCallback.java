package app.bridge.callback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callback for returning a result or an error.
 */
public interface RouteCallback {
    void resolve(@NotNull Map<String, ? extends Object> response);
    void reject(@NotNull String domain, @Nullable String message);
}
