package app.text;

import org.jetbrains.annotations.Nullable;

/**
 * Shared mutable strings; each stays null until something assigns it.
 */
public final class TextConstants {
    @Nullable
    public static String first;
    @Nullable
    public static String second;
    @Nullable
    public static String third;
    /** the paid membership's rules page, from the member checkout's preview */
    @Nullable
    public static String buyCardRuleUrl;
}
