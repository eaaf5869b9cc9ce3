/*
 * Contract for named components with an enabled flag, registered using context parameters.
 */
package app.base;

import org.jetbrains.annotations.NotNull;

public interface Registrable {

    @NotNull
    String getName();

    boolean isEnabled();

    void register(@NotNull ContextParams params);

}
