/*
 * Factory that builds an input session callback from an event source and an optional scope.
 */
package ui.platform;

import interaction.EventSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.ComposeScope;

public interface TextInputSessionFactory {
    @NotNull
    InputSessionCallback createSession(@NotNull EventSource config, @Nullable ComposeScope initialSelection);
}
