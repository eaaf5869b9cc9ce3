package app.bridge.callback;

import android.content.Context;

import app.base.Registrable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Navigator extends Registrable {

    /**
     * Defines how to navigate to a new page.
     *
     * @param url: the target url
     * @param callback: callback for the result
     */
    void execute(@NotNull String url, @Nullable Map<String, ? extends Object> param,
                 @Nullable RouteCallback callback, @Nullable Context context);
}
