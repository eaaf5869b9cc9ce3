/*
 * Copies a transaction upload request into a host message, sends it through the inherited secure
 * messaging, and reports the outcome to a callback. All the work is done in process(). A null host
 * response is reported as failure with "SDK_ERROR". Any other response goes to success with its
 * code and error copied, whatever the code is.
 */
package com.quamera.nofsdk.card;

import com.google.gson.Gson;
import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.TransUploadRequest;
import com.zalnovex.nets.hcesdk.model.TransUploadResponse;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPTransactionUploadRequest;
import com.zalnovex.netspay.host.message.MapTransactionUploadResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

@Deprecated
public class TransUploadTask extends SecureMessageAsyncTask implements ProvisioningHandler {
    public static final String logTag = TransUploadTask.class.getName();

    @Override
    public Object doInBackground(Object[] params) {
        // Does nothing and returns null; process() holds the task's logic.
        return null;
    }

    @Override
    public void process(Object param, StatusCallback callback) {
        TransUploadRequest transUploadRequest = (TransUploadRequest) param;
        MAPTransactionUploadRequest mapTransactionUploadRequest = new MAPTransactionUploadRequest();
        mapTransactionUploadRequest.setMessageType("transUploadRequest");
        mapTransactionUploadRequest.setVersion("1.0");

        try {
            // If the service is not initialized, the exception is ignored and the message is sent
            // with no UID set.
            String uid = NetspayService.getInstance().get("KEY_UID");
            mapTransactionUploadRequest.setUid(uid);
        } catch (ServiceNotInitializedException e) {
        }

        mapTransactionUploadRequest.setCardID(transUploadRequest.getCardID());
        mapTransactionUploadRequest.setAtc(transUploadRequest.getAtc());
        mapTransactionUploadRequest.setCryptogram(transUploadRequest.getCryptogram());
        mapTransactionUploadRequest.setCryptogramInformationData(transUploadRequest.getCryptogramInformationData());
        mapTransactionUploadRequest.setAmount(transUploadRequest.getAmount());
        mapTransactionUploadRequest.setDatetime(transUploadRequest.getDatetime());
        mapTransactionUploadRequest.setCurrencyCode(transUploadRequest.getCurrencyCode());
        mapTransactionUploadRequest.setUnpredictableNo(transUploadRequest.getUnpredictableNo());
        mapTransactionUploadRequest.setIssuerID(transUploadRequest.getIssuerID());

        new Gson();
        MapTransactionUploadResponse mapTransactionUploadResponse = (MapTransactionUploadResponse) sendSecureMessaging(mapTransactionUploadRequest, MapTransactionUploadResponse.class);

        // A null result is the only failure case this method handles itself.
        if (mapTransactionUploadResponse == null) {
            Log.e(logTag, "null map trans upload response");
            callback.failure("SDK_ERROR");
            return;
        }

        // Only the response code and error text are passed on, so the callback must check the code
        // to tell a host rejection from a success.
        TransUploadResponse transUploadResponse = new TransUploadResponse();
        transUploadResponse.setRespCode(mapTransactionUploadResponse.getRespCode());
        transUploadResponse.setError(mapTransactionUploadResponse.getError());
        callback.success(transUploadResponse);
    }

}
