package com.garrovo.pgw.sdk.android.proguard;

import android.content.Context;

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.UUID;

/**
 * The state one SDK instance keeps besides its params: the client id stored on the device, and
 * the checks every call passes before it is sent.
 */
public final class SdkSession {
    private final WeakReference<Context> context;
    private final ClientIdStore clientIdStore;

    public SdkSession(WeakReference<Context> context) {
        this.context = context;
        this.clientIdStore = new ClientIdStore(context);
    }

    /**
     * Params must be given and name an environment.
     */
    public void checkParams(PGWSDKParams params) {
        if (params == null) {
            throw new IllegalArgumentException("PGWSDKParams must not be null.");
        }
        if (params.getAPIEnvironment() == null) {
            throw new IllegalArgumentException("PGWSDKParams must name an APIEnvironment.");
        }
    }

    /**
     * Fills what the caller left unset: the locale falls back to the device language.
     */
    public PGWSDKParams resolveParams(PGWSDKParams params) {
        if (StringUtils.isEmpty(params.getLocale())) {
            params.setLocale(Locale.getDefault().getLanguage());
        }
        return params;
    }

    /**
     * Gives this device a client id the first time the SDK starts on it; later starts keep it.
     */
    public void start() {
        if (StringUtils.isEmpty(getClientId())) {
            clientIdStore.setClientId(UUID.randomUUID().toString());
        }
    }

    public String getClientId() {
        return String.valueOf(clientIdStore.getClientId());
    }

    /**
     * A call goes ahead only with a request, a callback and an instance initialized with a
     * context; otherwise the callback, if any, is told why and false is returned.
     */
    public boolean validateCall(Object request, APIResponseCallback<?> callback) {
        if (callback == null) {
            return false;
        }
        if (request == null) {
            callback.onFailure(new Throwable("Request must not be null."));
            return false;
        }
        if (context == null || context.get() == null) {
            callback.onFailure(new Throwable("PGW SDK is not initialized: call initialize with a context first."));
            return false;
        }
        return true;
    }
}
