/*
 * Requests fresh token data for a card from the host. process copies the card, issuer and token
 * IDs, the encrypted DEK and KCV, numTokenData, the service UID and the MAP public key ID into a
 * MAPReplenishKeyRequest and sends it with sendSecureMessaging. Response code 00 turns the host
 * tokens into a ReplenishKeyResponse for the callback. Code 21 broadcasts a max-ATC intent through
 * the manager's notifier and fails, and any other code fails.
 */
package com.quamera.nofsdk.card;

import android.content.Intent;
import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.ReplenishKeyRequest;
import com.zalnovex.nets.hcesdk.model.ReplenishKeyResponse;
import com.zalnovex.nets.hcesdk.model.Token;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPReplenishKeyRequest;
import com.zalnovex.netspay.host.message.MAPReplenishKeyResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

import java.util.ArrayList;

import com.google.gson.Gson;

@Deprecated
public class ReplenishKeyTask
  extends SecureMessageAsyncTask
  implements ProvisioningHandler
{
  public static final String TAG = ReplenishKeyTask.class.getName();
  
  @Override
  public void process(Object requestObject, StatusCallback callback)
  {
    ReplenishKeyRequest request = (ReplenishKeyRequest) requestObject;
    try
    {
      // Throws ServiceNotInitializedException when the service is not ready; the outer catch turns
      // that into a failure with an empty message.
      NetspayService service = NetspayService.getInstance();
      Log.e(TAG, "in replenish token requestor");
      MAPReplenishKeyRequest keyRequest = new MAPReplenishKeyRequest();
      keyRequest.setMessageType("replenishKeyRequest");
      keyRequest.setVersion("1.0");
      keyRequest.setCardID(request.getCardID());
      keyRequest.setIssuerID(request.getIssuerID());
      keyRequest.setTokenID(request.getTokenID());
      keyRequest.setEncryptedDEK(request.getEncryptedDEK4());
      keyRequest.setKcv(request.getKcv4());
      try
      {
        // A failure here leaves the UID unset without stopping the request.
        keyRequest.setUid(NetspayService.getInstance().get("KEY_UID"));
      }
      catch (ServiceNotInitializedException e) {}
      keyRequest.setNumTokenData(request.getNumTokenData());
      keyRequest.setMapPubKeyId(service.getMapPublicKey().getId());
      Gson formatter = new Gson();
      SdkLogger.logDebug(TAG, "Replenish key reqest " + formatter.toJson(keyRequest));
      MAPReplenishKeyResponse response = (MAPReplenishKeyResponse) sendSecureMessaging(keyRequest, MAPReplenishKeyResponse.class);
      if (response != null)
      {
        SdkLogger.logDebug(TAG, "Response for replenish key : " + formatter.toJson(response));
        if (response.getRespCode() != null) {
          if (response.getRespCode().equalsIgnoreCase("00"))
          {
            ReplenishKeyResponse keyResponse = new ReplenishKeyResponse();
            keyResponse.setRespCode(response.getRespCode());
            keyResponse.setIssuerID(response.getIssuerID());
            keyResponse.setCardID(response.getCardID());
            ArrayList<Token> tokens = new ArrayList<>();
            // Each host token becomes a Token whose card, issuer and token IDs are copied from the
            // original request; only the encrypted TLV and its signature come from the host.
            for (com.zalnovex.netspay.host.message.Token hostToken : response.getTokenData())
            {
              Token token = new Token();
              token.setCardID(request.getCardID());
              token.setIssuerID(request.getIssuerID());
              token.setEncryptedTLV(hostToken.getEncryptedTLV());
              token.setTlvSigm(hostToken.getTLVSign());
              token.setTokenID(request.getTokenID());
              tokens.add(token);
            }
            keyResponse.setTokenData(tokens);
            // With a null callback, the tokens are not delivered and only an error is logged.
            if (callback == null)
            {
              Log.e(TAG, "status call back is null");
              return;
            }
            callback.success(keyResponse);
            return;
          }
          else if (response.getRespCode().equalsIgnoreCase("21"))
          {
            // Code 21 is reported as max ATC reached. The broadcast goes out only when the manager
            // and its notifier both exist, but the callback fails in every case.
            HceSdkManager manager = HceSdkManager.getInstance();
            if (manager == null)
            {
              SdkLogger.logError(TAG, "Null hceapiservice, cannat send boradcast of max atc reached");
            }
            else if (manager.getBroadcaster() == null)
            {
              SdkLogger.logError(TAG, "Null IntentService instance, cannat send boradcast of max atc reached");
            }
            else
            {
              SdkLogger.logError(TAG, "Calling max ATC reached intent service..");
              MaxAtcNotifier notifier = HceSdkManager.getInstance().getBroadcaster();
              // The intent's cardID extra comes from the host response, not from the request.
              String cardId = response.getCardID();
              Intent intent = new Intent("com.zalnovex.nets.hcesdk.api.INTENT_MAX_ATC_REACHED");
              intent.putExtra("cardID", cardId);
              notifier.context.sendBroadcast(intent);
            }
            callback.failure("max atc reached");
            return;
          }
          else
          {
            SdkLogger.logError(TAG, "Error code for replenish key response " + response.getRespCode());
            callback.failure("");
            return;
          }
        }
        // A response with no code ends in failure with an empty message, as do unknown codes.
        SdkLogger.logError(TAG, "no response code in replenish key response");
        callback.failure("");
        return;
      }
      else
      {
        // A null response is the only case reported as SDK_ERROR.
        callback.failure("SDK_ERROR");
        return;
      }
    }
    catch (ServiceNotInitializedException e)
    {
      callback.failure("");
    }
  }
  
  @Override
  public Object doInBackground(Object... params)
  {
    return null;
  }
}
