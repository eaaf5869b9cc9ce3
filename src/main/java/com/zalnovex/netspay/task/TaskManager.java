/*
 * Launches the SDK's background work. Most public methods build one task from their arguments and
 * callback and call execute, so results arrive through the callbacks rather than return values.
 * doDH reports success directly when the whitebox key is already set up, and nofReplenishKeys only
 * logs when no keys are needed. Issuer lifecycle management updates the card store directly
 * instead of starting a task. A single shared instance is created on the first getInstance call.
 */
package com.zalnovex.netspay.task;

import android.content.Context;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.model.CardState;
import com.zalnovex.nets.hcesdk.model.NofCard;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.netspay.api.ServiceCallback;
import com.zalnovex.netspay.model.MerchantInfo;
import com.zalnovex.netspay.model.NofProvisioningNotifyResponse;
import com.quamera.nofsdk.card.HceSdkManager;
import com.quamera.nofsdk.card.ApplicationLoginTask;
import com.quamera.nofsdk.card.CardLifecycleTask;
import com.quamera.nofsdk.card.ReplenishKeysTask;
import com.quamera.nofsdk.card.RegisterTask;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.card.SdkLogger;

import java.sql.SQLException;

/**
 * Task Manager is to launch AsyncTasks.
 */
public class TaskManager {

    public static final String LOGTAG = "com.zalnovex.netspay.task.TaskManager";
    /**
     * Stays null until getInstance first runs. The public constructor can still create separate
     * instances.
     */
    public static TaskManager SINGLETON;

    public TaskManager() {
        SdkLogger.logDebug(LOGTAG, "init TaskManager");
    }

    public static TaskManager getInstance() {
        SdkLogger.logDebug(LOGTAG, "TaskManager getInstance()");
        if (SINGLETON == null) {
            SINGLETON = new TaskManager();
        }
        return SINGLETON;
    }

    /**
     * The callback may be null; sendSecureMessaging passes null when it only needs fresh session
     * keys.
     */
    public void applicationLogin(StatusCallback<String, String> statusCallback) {
        SdkLogger.logDebug(LOGTAG, "going to do applicationLogin");

        ApplicationLoginTask oTask = new ApplicationLoginTask(statusCallback);
        oTask.execute();
    }

    /**
     * Task to perform DiffieHellman
     * 
     * @param context
     * @param statusCallback
     */
    public void doDH(Context context, StatusCallback<String, String> statusCallback) {
        // Success "00" is reported straight away only when the KEY_WBK_INITIALIZED preference has
        // any non-null value and the WBK exists. A missing preference or a missing key both start
        // a DiffieHellmanTask.
        String state = StringUtils.getPref(context, "CONFIG_SKB_SERVICE",
                "KEY_WBK_INITIALIZED", null);

        if ((state != null) && (DekStorage.wbk.isWBKExists())) {
            SdkLogger.logDebug(LOGTAG, "WBK state " + state);
            statusCallback.success("00");
        } else {
            // do DH
            SdkLogger.logDebug(LOGTAG, "Do DH");
            DiffieHellmanTask oTask = new DiffieHellmanTask(statusCallback);
            oTask.execute();
        }
    }

    /**
     * Issuer Initiated Lifecycle Management Service: updates the stored card state.
     */
    public void issuerInitiatedLifecycleManagement(String appId, String uuid,
            String idttIssuerId, String idttCardId, CardAction state,
            final ServiceCallback serviceCallback) {

        // Success from the card store becomes onServiceSuccess(null). A callback failure, a
        // SQLException or an uninitialised database all become the same "SDK_ERROR" with an empty
        // message, so callers cannot tell them apart.
        try {
            HceSdkManager.instance.cardDataStore.updateCardState(idttIssuerId, uuid, idttCardId, appId, state,
                    new StatusCallback() {
                        @Override
                        public void success(Object arg) {
                            serviceCallback.onServiceSuccess(null);
                        }

                        @Override
                        public void failure(Object arg) {
                            serviceCallback.onServiceFailure("SDK_ERROR", "");
                        }
                    });
        } catch (SQLException | DBNotInitialisedException e) {
            serviceCallback.onServiceFailure("SDK_ERROR", "");
        }
    }

    public void consumerInitiatedLifecycleManagement(String appId, String uuid,
            String maskedPAN, CardState state, ServiceCallback callback) {
        SdkLogger.logDebug(LOGTAG, "in consumerInitiatedLifecycleManagement");
        // state must be non-null because toString is called on it for this log line.
        SdkLogger.logDebug(LOGTAG, "Going to do cardVerifyStatus ID " + appId + " state: "
                + state.toString());
        CardLifecycleTask task = new CardLifecycleTask(appId, uuid, maskedPAN, state, callback);
        task.execute();
    }

    public void replenishTokenResult(NotificationRequest req,
            StatusCallback<NotificationResponse, String> statusCallback) {
        ReplenishTokenResultTask task = new ReplenishTokenResultTask(req, statusCallback);
        task.execute();
    }

    public void nofAccountProvisioningNotify(NofCard card, int tokenIndex, String panRefId,
            StatusCallback<NofProvisioningNotifyResponse, String> statusCallback) {
        NofAccountProvisioningNotifyTask task = new NofAccountProvisioningNotifyTask(card,
                tokenIndex, panRefId, statusCallback);
        task.execute();
    }

    public void nofDeRegistration(MerchantInfo merchant, String appId, String cardIdtt,
            StatusCallback<String, String> statusCallback) {

        NofDeRegistrationTask task = new NofDeRegistrationTask(merchant, appId, cardIdtt,
                statusCallback);
        task.execute();
    }

    public void nofReplenishKeys(String panRefId, String springboardPanRefId,
            String strCardRefId, int keysNeededCount, StatusCallback callback) {
        // With a count of zero or less, no task starts and the callback is never invoked.
        // Otherwise springboardPanRefId is passed to the task before panRefId.
        if (keysNeededCount > 0) {

            ReplenishKeysTask task = new ReplenishKeysTask(springboardPanRefId, panRefId,
                    strCardRefId, keysNeededCount, callback);
            task.execute();
        } else {
            SdkLogger.logDebug(LOGTAG, "no need to replenish, required token is " + keysNeededCount);
        }
    }

    public void register(String deviceId, String prnNumber,
            StatusCallback<String, String> statusCallback) {

        // RegisterTask receives prnNumber first and deviceId second, the reverse of this method's
        // parameter order.
        new RegisterTask(prnNumber, deviceId, statusCallback).execute();

    }
}
