/*
 * Reports whether the current configuration read from a Compose scope is in night mode.
 */
package ui.platform;

import android.content.res.Configuration;

import androidx.compose.ui.platform.s_2;

import org.jetbrains.annotations.Nullable;

import runtime.ComposeScope;

public final class DarkThemeCheck {
    public static final boolean isDarkTheme(@Nullable ComposeScope scope) {
        int uiMode = ((Configuration) scope.read(s_2.a_5)).uiMode;
        // night-mode bits of uiMode set to "yes"
        return (uiMode & 0x30) == 32;
    }
}
