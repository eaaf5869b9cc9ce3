/*
 * Picks the next step of a deregistration in priority order. A non-empty detected-error string,
 * then isVkeyInitialized being false, then a threat class accepted by needToQuitSDKLoop each post
 * a failure runnable. Otherwise DeregistrationRunnable is posted. Every step is posted to the main
 * looper.
 */
package com.quamera.nofsdk.request;

import android.os.Handler;
import android.os.Looper;

import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.VoidCallback;

public class DeregistrationCheckCallback implements VoidCallback {
    public final Deregistration deregistration;
    public final StatusCallback callback;
    public DeregistrationCheckCallback(Deregistration deregistration, StatusCallback callback) {
        this.deregistration = deregistration;
        this.callback = callback;
    }
    @Override
    public void invoke() {
        SdkLogger.logDebug("com.quamera.nofsdk.request.Deregistration", "Deregistration");
        // A null error string also takes this branch, because "".equalsIgnoreCase(null) is false.
        // Only this branch calls VGuardService.onActivityPaused here.
        if(!"".equalsIgnoreCase(NofService.getErrorDetectedString())){
            new Handler(Looper.getMainLooper()).post(new ErrorDetectedFailure(this));
            VGuardService.onActivityPaused();
        } else if(!NofService.isVkeyInitialized()){
            new Handler(Looper.getMainLooper()).post(new MissingPermissionFailure(this));
        } else if((NofService.getThreatClass() != null) && (!"".equalsIgnoreCase(NofService.getThreatClass())) && this.deregistration.needToQuitSDKLoop(NofService.getThreatClassNameInfo())){
            new Handler(Looper.getMainLooper()).post(new ThreatDetectedFailure(this));
        } else {
            new Handler(Looper.getMainLooper()).post(new DeregistrationRunnable(this));
        }
    }
}
