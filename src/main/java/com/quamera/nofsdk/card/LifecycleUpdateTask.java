/*
 * Forwards a card lifecycle notification to the host. process checks that the NotificationRequest
 * carries issuerID, cardState and cardID and has the message type lifecycleUpdateRequest. It then
 * copies those values, with the service UID, into a MAPLifecycleUpdateRequest and sends it with
 * sendSecureMessaging. The host's error and response code come back through the callback;
 * doInBackground does no work.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPLifecycleUpdateRequest;
import com.zalnovex.netspay.host.message.MAPLifecycleUpdateResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

@Deprecated
public class LifecycleUpdateTask
  extends SecureMessageAsyncTask
  implements ProvisioningHandler
{
  public static final String TAG = LifecycleUpdateTask.class.getName();
  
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
    else if (request.getParameter("cardState") == null)
    {
      Log.e(TAG, "No card state");
    }
    else if (request.getParameter("cardID") == null)
    {
      Log.e(TAG, "No card id");
    }
    else if (request.getMessageType() != null)
    {
      if (!request.getMessageType().equalsIgnoreCase("lifecycleUpdateRequest"))
      {
        Log.e(TAG, "wrong notification request type");
        // A wrong message type returns without calling the callback, unlike the other checks,
        // which fall through to the SDK_ERROR failure.
        return;
      }
      String cardId = (String) request.getParameter("cardID");
      String issuerId = (String) request.getParameter("issuerID");
      String loginId = (String) request.getParameter("loginID");
      // valueOf throws IllegalArgumentException when cardState is not exactly an enum constant
      // name, and that exception leaves process without any callback.
      CardAction action = CardAction.valueOf((String) request.getParameter("cardState"));
      MAPLifecycleUpdateRequest updateRequest = new MAPLifecycleUpdateRequest();
      updateRequest.setMessageType("lifecycleUpdateRequest");
      updateRequest.setVersion("1.0");
      try
      {
        // If the service is not initialised, the UID stays unset and the request is still sent.
        updateRequest.setUid(NetspayService.getInstance().get("KEY_UID"));
      }
      catch (ServiceNotInitializedException e) {}
      updateRequest.setCardID(cardId);
      updateRequest.setIssuerID(issuerId);
      updateRequest.setCardState(action.toString());
      MAPLifecycleUpdateResponse response = (MAPLifecycleUpdateResponse) sendSecureMessaging(updateRequest,
          MAPLifecycleUpdateResponse.class);
      if (response != null)
      {
        NotificationResponse notificationResponse = new NotificationResponse();
        notificationResponse.setError(response.getError());
        notificationResponse.setRespCode(response.getRespCode());
        // Success is reported for any non-null response, so the caller must check the response
        // code.
        callback.success(notificationResponse);
        return;
      }
    }
    else
    {
      Log.e(TAG, "No message type");
    }
    // Reached by every missing field, a missing message type and a null host response.
    callback.failure("SDK_ERROR");
  }
    
  @Override
  public Object doInBackground(Object... params)
  {
    return null;
  }
}
