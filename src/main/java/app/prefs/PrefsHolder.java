/*
 * Keeps one process-wide PrefsStore in a static field and forwards put and getString to it.
 * setStore must run before either call, because a null store makes them throw
 * NullPointerException.
 */
package app.prefs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefsHolder {

    public interface PrefsStore {
        void put(@NotNull String key, @NotNull String value);

        @NotNull
        String getString(@NotNull String key);
    }

    @Nullable
    public static PrefsStore store;

    /**
     * Replacing or clearing the store changes it for every later caller, since the field is
     * shared.
     */
    public static void setStore(@Nullable PrefsStore prefsStore) {
        store = prefsStore;
    }

    /** Writes through the store set at start-up (setStore). */
    public static void put(@NotNull String key, @NotNull String value) {
        store.put(key, value);
    }

    @NotNull
    public static String getString(@NotNull String key) {
        return store.getString(key);
    }
}
