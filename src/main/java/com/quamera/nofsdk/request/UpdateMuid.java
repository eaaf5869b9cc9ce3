/*
 * Replaces the muid a card is registered under by deregistering the current card and, once that
 * succeeds, registering again with the stored mid and the new muid. If deregistration reports that
 * no card is registered, it registers with the new muid straight away. Construction makes this
 * object VGuardService's scan listener and requests a scan, and the success and failure paths end
 * by calling VGuardService.onActivityPaused. Asynchronous results reach the caller through
 * onResult, which delivers at most one result per instance.
 */
package com.quamera.nofsdk.request;

import com.quamera.nofsdk.card.MuidDeregisterCallback;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.exception.CardNotRegisteredException;
import com.quamera.nofsdk.exception.ServiceNotInitializedException;

public class UpdateMuid extends SyncBase implements RequestInterface<String> {
    
    /**
     * Must be non-blank; validateParams checks it before any request is sent.
     */
    public final String muid;
    /**
     * Set only after validation passes; while it is null, onResult clears the registration
     * instance and returns without pausing.
     */
    public StatusCallback<String, String> callback;
    /**
     * Once true, later onResult calls still clear the registration instance and pause, but deliver
     * nothing to the caller.
     */
    public boolean resultSent = false;
    
    /**
     * VGuardService.instance must already exist, because onActivityResumed dereferences it to
     * reset the scan count and STAT.
     */
    public UpdateMuid(String updateMuid) {
        this.muid = updateMuid;
        VGuardService.onActivityResumed(this);
    }
    
    /**
     * Rejects null, empty or whitespace-only values, for example "  " trims to length 0. It
     * reports code 9995 and pauses scanning itself, so the caller only has to return.
     */
    private boolean validateParams(StatusCallback<String, String> callback) {
        if (muid == null || muid.trim().length() == 0) {
            SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", "[9995] - Missing required data - MUID");
            callback.failure("9995");
            VGuardService.onActivityPaused();
            return false;
        }
        
        return true;
    }
    
    @Override
    public void invoke(final StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", "UpdateMuid");

        String errorCode = null;

        // A recorded application error is checked before initialization, and the threat check runs
        // only when a threat class is set and needToQuitSDKLoop agrees. These branches only set
        // errorCode and fall through to the shared failure at the end.
        if (!"".equalsIgnoreCase(NofService.getErrorDetectedString())) {
            errorCode = getApplicationError();
        } else if (!NofService.isInitialized()) {
            throw new ServiceNotInitializedException("The NOF Service has not been initialized while calling UpdateMuid.invoke");
        } else if (!(NofService.getThreatClass() == null ||
                "".equalsIgnoreCase(NofService.getThreatClass())) && needToQuitSDKLoop(NofService.getThreatClassNameInfo())) {
            errorCode = getThreatErrorString();
        } else {
            if (!validateParams(callback)) {
                return;
            }
            
            this.callback = callback;

            // A CardNotRegisteredException from deregistration means there is no card to remove,
            // so the catch below registers directly.
            Deregistration deregistration = new Deregistration();
            try {
                deregistration.invoke(new StatusCallback<String, String>() {
                    @Override
                    public void failure(String errorCode) {
                        onResult(false, "Deregistration Failed: ErrorCode="+errorCode);
                    }

                    @Override
                    public void success(String successData) {
                        // Registration runs only after deregistration succeeds. The muid is stored
                        // in NofService first, and MuidDeregisterCallback receives this instance.
                        Registration registration = new Registration(NofService.getMid(), muid);
                        try {
                            NofService.setMuid(muid);
                            registration.invoke(new MuidDeregisterCallback(UpdateMuid.this));
                        } catch (ServiceNotInitializedException e) {
                            SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", e.getMessage());
                            // This failure bypasses onResult, so resultSent stays false and
                            // scanning is not paused here.
                            callback.failure("99");
                        }
                    }
                });
                // Returning skips the shared failure below; the result arrives later through the
                // callbacks.
                return;
            } catch(CardNotRegisteredException e) {
                NofService.setMuid(muid);
                Registration registration = new Registration(NofService.getMid(), muid);
                try {
                    NofService.setMuid(muid);
                    registration.invoke(new StatusCallback<String, String>() {

                        @Override
                        public void failure(String errorCode) {
                            onResult(false, errorCode);
                        }

                        @Override
                        public void success(String successData) {
                            SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", "Card Not Found - Beginning Registration of new MUID");
                            onResult(true, successData);
                        }
                    });
                    return;
                } catch (ServiceNotInitializedException e1) {
                    SdkLogger.logDebug("com.quamera.nofsdk.request.UpdateMuid", e.getMessage());
                    // Falls through to the shared failure with code 99.
                    errorCode = "99";
                }
            }
        }

        // Reached from the error and threat branches and when direct registration cannot start;
        // errorCode holds whatever those set.
        callback.failure(errorCode);
        VGuardService.onActivityPaused();
    }

    /**
     * Clears the registration instance on every call, including repeated ones.
     */
    public void onResult(boolean success, String dataOrError){
        NofService.setRegistrationInstance(null);

        if (callback == null) {
            return;
        }

        if (!resultSent) {
            resultSent = true;

            if (success) {
                // The muid is committed to NofService only when a success is actually delivered.
                NofService.setMuid(muid);
                callback.success(dataOrError);
            } else {
                callback.failure(dataOrError);
            }
        }

        VGuardService.onActivityPaused();
    }
}
