/*
 * Process-wide holder for one nullable token string, shared through a static field.
 */
package app.risk.captcha;

import org.jetbrains.annotations.Nullable;

public final class DeviceIdHolder {

    @Nullable
    public static String token;
}
