/*
 * Runs when the pre-registration scan finishes. It picks exactly one follow-up task from
 * NofService state and posts it to the main looper. A non-empty error string is checked first,
 * then a missing V-Key initialisation, then a threat that SyncBase's table says must stop the SDK.
 * Only if none of these apply does registration proceed.
 */
package com.quamera.nofsdk.request;

import android.os.Handler;
import android.os.Looper;

import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.VoidCallback;

public class RegistrationPreflightCallback implements VoidCallback {
    public final Registration registration;
    public final StatusCallback callback;

    public RegistrationPreflightCallback(Registration registration, StatusCallback cb) {
        this.registration = registration;
        this.callback = cb;
    }

        @Override
        public void invoke() {
            SdkLogger.logDebug(Registration.TAG, "Registration");

            Handler handler;
            Runnable r;

            // Any non-empty error string wins over every later check.
            if (!"".equalsIgnoreCase(NofService.getErrorDetectedString())) {
                handler = new Handler(Looper.getMainLooper());
                r = new ErrorDetectedTask(this);
            } else if (!NofService.isVkeyInitialized()) {
                handler = new Handler(Looper.getMainLooper());
                r = new ScanFailureTask(this);
            } else if (NofService.getThreatClass() != null && !"".equalsIgnoreCase(NofService.getThreatClass())
                    && registration.needToQuitSDKLoop(NofService.getThreatClassNameInfo())) {
                handler = new Handler(Looper.getMainLooper());
                r = new ThreatQuitTask(this);
            } else {
                handler = new Handler(Looper.getMainLooper());
                r = new PreflightProceedTask(this);
            }

            // Every branch sets a main-looper handler, so the chosen task always runs on the main
            // thread.
            handler.post(r);
        }
}
