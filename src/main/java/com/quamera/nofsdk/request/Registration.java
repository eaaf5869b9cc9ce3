/*
 * Runs the card registration request. invoke checks that NofService is initialized, shows
 * RegisterStartProgressActivity and starts a scan whose result goes to
 * RegistrationPreflightCallback. startRegistration stores the caller's callback, deletes the
 * stored card data found through the first stored card's IDs, and fires the registration webview
 * through a PendingIntent for the app's ".action.nofregistration" action. SCAN_COMPLETE broadcasts
 * close the progress screen, and onResult hands the final outcome to the callback at most once per
 * run, guarded by registrationInProgress and callbackInvoked. NofService holds the active instance
 * between these steps.
 */
package com.quamera.nofsdk.request;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.quamera.nofsdk.card.ScanInitializer;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.exception.ServiceNotInitializedException;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


/**
 *
 * This class is used to start the card registration screen
 * in the webview.
 *
 */
public class Registration extends SyncBase implements RequestInterface<String> {
    /**
     * Also used as the log tag by RegistrationPreflightCallback.
     */
    static final String TAG = "com.quamera.nofsdk.request.Registration";
    /**
     * Set by startRegistration and read by onResult. While it is null, onResult only logs.
     */
    public StatusCallback<String, String> callback;
    /**
     * Set in startRegistration; while it is true, a further startRegistration returns early.
     * onResult and both database error paths clear it.
     */
    public AtomicBoolean registrationInProgress = new AtomicBoolean(false);
    /**
     * Reset to false at the start of each run, so each run delivers at most one result.
     */
    public boolean callbackInvoked = false;

    @Override
    public void invoke(StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        // Throws before any screen is launched or scan started.
        if (!NofService.isInitialized()) {
            throw new ServiceNotInitializedException("The NOF Service has not been initialized while calling Registration.invoke");
        }

        // The progress screen starts before the scan, so it is visible while the scan runs.
        launchRegistrationStartProgress();
        new ScanInitializer().scanWithPreviousJobs(this, new RegistrationPreflightCallback(this, callback));
    }

    /**
     *
     * This constructor will set the MID and MUID used for registration.
     *
     * @param mid The MID, expected to be 11 characters long
     * @param muid The MUID
     */

    public Registration(String mid, String muid) {
        NofService.setRegistrationInstance(this);
        NofService.setMid(mid);
        NofService.setMuid(muid);
    }

    private void launchRegistrationStartProgress() {
        Context context = NofService.getAppContext();
        String str = TAG;
        SdkLogger.logDebug(str, "Launch Progress");
        // Skipped while the static SyncBase.isVGuardScanRun is true.
        if (!SyncBase.isVGuardScanRun) {
            Intent intent = new Intent(context, RegisterStartProgressActivity.class);
            intent.setFlags(1073741824);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    /**
     * Checks MID presence, then MID length, then MUID presence, and reports only the first failure
     * as a bare code. For example, MID "12345" trims to 5 characters and gives "9983", and a valid
     * MID with MUID "  " gives "9995". VGuardService.onActivityPaused is called only when it
     * returns false.
     */
    final boolean validateParams(StatusCallback<String, String> callback) {
        SdkLogger.logDebug(TAG, "validateParams");
        String error = null;

        if (NofService.getMid() == null || NofService.getMid().trim().length() == 0) {
            error = "[9995] - Missing required data - MID";
            SdkLogger.logDebug(TAG, error);
            callback.failure("9995");
        } else if ((NofService.getMid() != null && NofService.getMid().trim().length() != 11)) {
            error = "[9983] - Invalid Format - MID";
            SdkLogger.logDebug(TAG, error);
            callback.failure("9983");
        } else if (NofService.getMuid() == null || NofService.getMuid().trim().length() == 0) {
            error = "[9995] - Missing required data - MUID";
            SdkLogger.logDebug(TAG, error);
            callback.failure("9995");
        } else {
            return true;
        }

        VGuardService.onActivityPaused();

        return false;
    }

    /**
     *
     * This method ends the registration and passes the result to the callback once.
     *
     * @param success whether the registration succeeded
     * @param result the result or error code passed to the callback
     */
    public void onResult(boolean success, String result) {
        // Clears the in-progress flag and the registered instance before the null check, so a new
        // registration can start even when there is no callback to notify.
        registrationInProgress.set(false);
        NofService.setRegistrationInstance(null);

        if (callback == null) {
            VGuardService.onActivityPaused();
            SdkLogger.logDebug(TAG, "[9999] - Callback Reference was null!");
            return;
        }
        String tag = TAG;

        SdkLogger.logDebug(tag, "onResult " + success + " r=" + result);
        StatusCallback<String, String> cb = callback;

        // A second call in the same run only logs, which keeps the caller from seeing two
        // outcomes.
        if (!callbackInvoked) {
            SdkLogger.logDebug(tag, "Performing callback");
            callbackInvoked = true;
            if (success) {
                cb.success(result);
            } else {
                cb.failure(result);
            }
        } else {
            SdkLogger.logDebug(tag, "Callback has triggered already!");
        }

        // Reached after either callback branch, and also after the "already triggered" log.
        VGuardService.onActivityPaused();
    }

    private void launchRegistrationWebview() {
        Context context = NofService.getAppContext();
        Intent intent = new Intent(context.getPackageName() + ".action.nofregistration");
        // FLAG_IMMUTABLE exists from API 23, so older devices get 0. The same flag value and
        // request code 7091 go to both tracking hooks and to getActivity.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE :0;
        PushAutoTrackHelper.hookIntentGetActivity(context, 7091, intent, flag);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 7091, intent, flag);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 7091, intent, flag);
        try {
            pendingIntent.send();

            // Closes the progress screen 700 ms after the webview intent is sent.
            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyScanComplete(), 700);
        } catch (PendingIntent.CanceledException e) {
            // When the intent is cancelled, this clears the instance, closes the progress screen
            // and reports "9999" through onResult.
            NofService.setRegistrationInstance(null);
            sendBroadcastScanComplete();
            onResult(false, "9999");
        }
    }

    private void notifyScanComplete() {
        sendBroadcastScanComplete();
    }

    public static void notifyScanCompleteFor(Registration registration) {
        registration.notifyScanComplete();
    }


    /**
     * Uses the application context's LocalBroadcastManager, the same instance the progress
     * activity registers with.
     */
    final void sendBroadcastScanComplete() {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(NofService.getAppContext());
        SdkLogger.logDebug(TAG, "Send Broadcast finish Scan");
        localBroadcast.sendBroadcast(new Intent(RegisterStartProgressActivity.SCAN_COMPLETE));

    }


    final void startRegistration(StatusCallback<String, String> callback) throws ServiceNotInitializedException {
        // Stored before the in-progress check, so a repeated call during a run swaps in the new
        // callback without starting a second registration.
        this.callback = callback;

        if(registrationInProgress.get()) {
            return;
        }

        NofService.setRegistrationInstance(this);
        registrationInProgress.set(true);
        callbackInvoked = false;

        try {
            DB dao = DB.getInstance();

            // The first card's issuer and card IDs are used for both deletes. When no card is
            // stored, nothing is deleted.
            NOFCardData data = dao.getFirstNOFCard();
            // Delete all stored cards and their tokens
            if(data != null) {
                dao.deleteAllTokens(data.getIssuerID(), data.getNofCardID());
                dao.deleteAllNOFCard(data.getIssuerID(), data.getNofCardID());
            }
        } catch (DBNotInitialisedException dbe) {
            SdkLogger.logException(TAG, dbe);
            registrationInProgress.set(false);

            sendBroadcastScanComplete();
            throw new ServiceNotInitializedException("The Database was not initialized");
        } catch (SQLException dbe) {
            registrationInProgress.set(false);

            SdkLogger.logException(TAG, dbe);
            sendBroadcastScanComplete();
        }

        launchRegistrationWebview();
    }
}
