/*
 * Single static slot for a shared JsonParser, which stays null until code assigns it.
 */
package bridge;

import org.jetbrains.annotations.Nullable;

public final class SerializerHolder {
    @Nullable public static JsonParser bridge;
}
