/*
 * Reports the outcome of a replenish-key notification back to the host as a background task.
 * doInBackground checks the notification's required parameters and builds a replenish-key result
 * request from them plus the stored instance, user, login and session identifiers. It sends that
 * request through the inherited secure-messaging call. onPostExecute turns a null result into an
 * SDK_ERROR failure; otherwise it copies the error and response code into a NotificationResponse
 * for the callback, then passes the code to updateRespCode96.
 */
package com.zalnovex.netspay.task;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPReplenishKeyResultRequest;
import com.zalnovex.netspay.host.message.MAPReplenishKeyResultResponse;
import com.quamera.nofsdk.card.SdkLogger;

public class ReplenishTokenResultTask extends SecureMessageAsyncTask {

    public NotificationRequest notificationRequest;
    public StatusCallback<NotificationResponse, String> statusCallback;
    public static final String LOGTAG = ReplenishTokenResultTask.class.getName();

    /**
     * The callback must be non-null, because onPostExecute calls it on every outcome.
     */
    public ReplenishTokenResultTask(NotificationRequest request, StatusCallback<NotificationResponse, String> callback) {
        notificationRequest = request;
        statusCallback = callback;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        NetspayService service = null;
        try {
            service = NetspayService.getInstance();

            if (notificationRequest == null) {
                Log.e(LOGTAG, "Null notification request");
                return null;
            }

            // issuerID, cardID, statusCode and error must each be present. tokenID is not checked,
            // so a null token ID is passed into the request unchanged.
            if (notificationRequest.getParameter("issuerID") == null) {
                Log.e(LOGTAG, "No issuer id");
                return null;
            }

            if (notificationRequest.getParameter("cardID") == null) {
                Log.e(LOGTAG, "No card id");
                return null;
            }

            if (notificationRequest.getParameter("statusCode") == null) {
                Log.e(LOGTAG, "No status code");
                return null;
            }

            if (notificationRequest.getParameter("error") == null) {
                Log.e(LOGTAG, "No error");
                return null;
            }

            if (notificationRequest.getMessageType() == null)  {
                Log.e(LOGTAG, "No message type");
                return null;
            }

            // The match ignores case, so "REPLENISHKEYNOTIFYREQUEST" is accepted too.
            if (notificationRequest.getMessageType().equalsIgnoreCase("replenishKeyNotifyRequest")) {

                // Each parameter is cast to String. A value of another type throws
                // ClassCastException, which this method does not catch.
                String cardId = (String) notificationRequest.getParameter("cardID");
                String issuerId = (String) notificationRequest.getParameter("issuerID");
                String tokenId = (String) notificationRequest.getParameter("tokenID");
                String status = (String) notificationRequest.getParameter("statusCode");
                String error = (String) notificationRequest.getParameter("error");

                MAPReplenishKeyResultRequest reqDto = new MAPReplenishKeyResultRequest();
                reqDto.setMessageType("replenishKeyResultRequest");
                reqDto.setVersion("2.0");
                reqDto.setInstanceID(service.get("KEY_INSTANCE_ID"));
                reqDto.setUID(service.get("KEY_UID"));
                reqDto.setCardID(cardId);
                reqDto.setIssuerID(issuerId);
                reqDto.setTokenID(tokenId);
                reqDto.setStatusCode(status);
                reqDto.setError(error);

                // If reading the login or session ID fails here, the error is only logged and the
                // request is still sent.
                try {
                    reqDto.setLoginID(NetspayService.getInstance().get("LOGIN_ID"));
                    reqDto.setSessionID(NetspayService.getInstance().get("LOGIN_SESSION_ID"));
                } catch (ServiceNotInitializedException e) {
                    SdkLogger.logErrorWith(LOGTAG, e.getMessage(), e);
                }

                Object respDto = sendSecureMessaging(reqDto, MAPReplenishKeyResultResponse.class);

                return respDto;
            }
            else {
                Log.e(LOGTAG, "wrong notification request type");
                return null;
            }
        } catch (ServiceNotInitializedException e) {
            return null;
        }

    }

    @Override
    public void onPostExecute(Object resp) {
        // A null result stands for every rejection or failure in doInBackground, and all of them
        // are reported as the single code SDK_ERROR.
        if (resp == null) {
            statusCallback.failure("SDK_ERROR");
            return;
        }

        // This cast relies on sendSecureMessaging returning an instance of the response class it
        // was given.
        MAPReplenishKeyResultResponse messageResp = (MAPReplenishKeyResultResponse)resp;
        NotificationResponse response = new NotificationResponse();

        response.setError(messageResp.getError());
        response.setRespCode(messageResp.getRespCode());
        statusCallback.success(response);
        // This runs only after the callback has received the success response.
        updateRespCode96(messageResp.getRespCode());
    }
}
