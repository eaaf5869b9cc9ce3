/*
 * Declares the push client contract: login by user id or by a public/secret key pair, logout,
 * session clearing, user properties, GPS location and named event tracking. It also carries a
 * static helper that fills in a default key argument.
 */
package push.api;

import app.base.Registrable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface PushApi extends Registrable {

    void login(@NotNull String userId, @Nullable JSONObject extra);

    void loginWithKey(@NotNull String publicKey, @NotNull String secretKey, @Nullable JSONObject extra);

    void logout();

    void clearSession();

    void setUserProperties(@NotNull JSONObject properties);

    void setGPSLocation(double lat, double lng);

    void track(@NotNull String eventName, @Nullable JSONObject properties);

    public static final class PushApiDefaults {
        /**
         * Forwards to loginWithKey, turning a null secretKey into an empty string; i and obj are
         * not used.
         */
        public static void loginWithKey(PushApi pushApi, String publicKey, String secretKey, JSONObject extra, int i, Object obj) {
            pushApi.loginWithKey(publicKey, secretKey != null ? secretKey : "", extra);
        }
    }

}
