/*
 * Holds one mutable static string. It starts empty until some caller assigns it.
 */
package ui.click;

import org.jetbrains.annotations.NotNull;

public final class SourceHolder {
    @NotNull
    public static String sharedValue = "";
}
