/*
 * Forwards deregistration results to the owning UpdateMuid as a true or false flag with the
 * message, which is cast to String.
 */
package com.quamera.nofsdk.card;

import com.quamera.nofsdk.request.StatusCallback;
import com.quamera.nofsdk.request.UpdateMuid;

public class MuidDeregisterCallback implements StatusCallback {
    public final UpdateMuid owner;

    public MuidDeregisterCallback(UpdateMuid owner) {
        this.owner = owner;
    }

    @Override
    public void failure(Object param) {
        // A param that is not a String makes this cast throw ClassCastException.
        String errorMessage = (String) param;
        owner.onResult(false, errorMessage);
    }

    @Override
    public void success(Object param) {
        String statusMessage = (String) param;
        SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", "Deregistration Success - Beginning Registration of new MUID");
        owner.onResult(true, statusMessage);
    }
}
