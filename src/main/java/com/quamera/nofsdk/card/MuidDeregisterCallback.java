package com.quamera.nofsdk.card;

import com.quamera.nofsdk.request.StatusCallback;
import com.quamera.nofsdk.request.UpdateMuid;

public class MuidDeregisterCallback implements StatusCallback {
    public final UpdateMuid.UpdateTask muidUpdater;

    public MuidDeregisterCallback(UpdateMuid.UpdateTask muidUpdater) {
        this.muidUpdater = muidUpdater;
    }

    @Override
    public void failure(Object param) {
        String errorMessage = (String) param;
        muidUpdater.owner.onResult(false, errorMessage);
    }

    @Override
    public void success(Object param) {
        String statusMessage = (String) param;
        PreviewRefresher.logDebug(UpdateMuid.access$100(), "Deregistration Success - Beginning Registration of new MUID");
        muidUpdater.owner.onResult(true, statusMessage);
    }
}
