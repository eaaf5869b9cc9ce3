/*
 * Reports the outcome of a key replenishment to the host. process requires issuerID, cardID,
 * statusCode and error parameters and the message type replenishKeyNotifyRequest. It then builds a
 * MAPReplenishKeyResultRequest of type replenishKeyResultRequest from those values, the optional
 * tokenID and the stored login and session IDs, and sends it through sendSecureMessaging. The
 * host's error and response code come back through the callback's success.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPReplenishKeyResultRequest;
import com.zalnovex.netspay.host.message.MAPReplenishKeyResultResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

@Deprecated
public class ReplenishKeyResultTask
  extends SecureMessageAsyncTask
  implements ProvisioningHandler
{
  public static final String TAG = ReplenishKeyResultTask.class.getName();
  
  @Override
  public void process(Object requestObject, StatusCallback callback)
  {
    NotificationRequest request = (NotificationRequest) requestObject;
    if (request == null)
    {
      Log.e(TAG, "Null notification request");
    }
    else if (request.getParameter("issuerID") == null)
    {
      Log.e(TAG, "No issuer id");
    }
    else if (request.getParameter("cardID") == null)
    {
      Log.e(TAG, "No card id");
    }
    else if (request.getParameter("statusCode") == null)
    {
      Log.e(TAG, "No status code");
    }
    else if (request.getParameter("error") == null)
    {
      // error must be present even for a successful result, or the request is rejected.
      Log.e(TAG, "No error");
    }
    else if (request.getMessageType() != null)
    {
      if (!request.getMessageType().equalsIgnoreCase("replenishKeyNotifyRequest"))
      {
        Log.e(TAG, "wrong notification request type");
        // This return skips the callback entirely, while other rejected requests end in the
        // SDK_ERROR failure.
        return;
      }
      String cardId = (String) request.getParameter("cardID");
      String issuerId = (String) request.getParameter("issuerID");
      // tokenID is not checked, so it may be null and is passed on as null.
      String tokenId = (String) request.getParameter("tokenID");
      String statusCode = (String) request.getParameter("statusCode");
      String error = (String) request.getParameter("error");
      MAPReplenishKeyResultRequest resultRequest = new MAPReplenishKeyResultRequest();
      resultRequest.setMessageType("replenishKeyResultRequest");
      resultRequest.setVersion("1.0");
      resultRequest.setCardID(cardId);
      resultRequest.setIssuerID(issuerId);
      resultRequest.setTokenID(tokenId);
      resultRequest.setStatusCode(statusCode);
      resultRequest.setError(error);
      try
      {
        // Both reads share one try, so if the service is not initialised, the login and session
        // IDs stay unset and the request is still sent.
        resultRequest.setLoginID(NetspayService.getInstance().get("LOGIN_ID"));
        resultRequest.setSessionID(NetspayService.getInstance().get("LOGIN_SESSION_ID"));
      }
      catch (ServiceNotInitializedException e) {}
      MAPReplenishKeyResultResponse response = (MAPReplenishKeyResultResponse) sendSecureMessaging(resultRequest,
          MAPReplenishKeyResultResponse.class);
      if (response != null)
      {
        NotificationResponse notificationResponse = new NotificationResponse();
        notificationResponse.setError(response.getError());
        notificationResponse.setRespCode(response.getRespCode());
        // Any non-null response counts as success; the response code is left for the caller to
        // check.
        callback.success(notificationResponse);
        return;
      }
    }
    else
    {
      Log.e(TAG, "No message type");
    }
    // Reached by missing fields, a missing message type or a null host response.
    callback.failure("SDK_ERROR");
  }
  
  @Override
  public Object doInBackground(Object... params)
  {
    return null;
  }
}
