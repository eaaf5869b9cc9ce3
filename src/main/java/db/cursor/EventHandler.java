package db.cursor;

import org.jetbrains.annotations.NotNull;

/**
 * Callback that receives one non-null Event for handling.
 */
public interface EventHandler {
    void handle(@NotNull Event event);
}
