/*
 * Contract for a registrable JSON converter: it parses JSON text into maps, serializes objects to
 * JSON, converts maps to and from Android Bundles, and looks up typed values by key.
 */
package bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.base.Registrable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JsonParser extends Registrable {
    @NotNull
    Map<String, Object> parseToMap(@NotNull String json);

    @NotNull
    <T> String toJson(T obj);

    @NotNull
    Bundle toBundle(@Nullable Map<String, ? extends Object> map);

    @NotNull
    Map<String, Object> fromBundle(@Nullable Bundle bundle);

    /**
     * A missing value can come back as null here, whereas getList always promises a non-null list.
     */
    @Nullable
    <T> T getAs(@NotNull String key, @NotNull Class<T> clz);

    @NotNull
    <T> List<T> getList(@NotNull String key, @NotNull Class<T> clz);
}
