/*
 * Sends a lifecycle request to resume, suspend or delete one card and reports the outcome to a
 * ServiceCallback. The constructor turns the target CardState into a CardAction. doInBackground
 * builds a LifecycleManagementRequest from the stored ids, adds the login id from NetspayService,
 * and passes it to LifecycleManagementTask. It wraps an adapter in a LifecycleStatusCallback, and
 * the adapter turns StatusCallback results into ServiceCallback calls.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.Card;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.model.CardState;
import com.zalnovex.nets.hcesdk.model.LifecycleManagementRequest;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.api.ServiceCallback;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class CardLifecycleTask extends SecureMessageAsyncTask {

    public final static String TAG = CardLifecycleTask.class.getName();
    public CardAction action;
    public String issuerId;
    public String cardId;
    public String tokenId;
    public ServiceCallback callback;

    public CardLifecycleTask(String cardId, String issuerId, String tokenId, CardState cardState, ServiceCallback callback) {
        this.issuerId = issuerId;
        this.cardId = cardId;
        // The state is the one the card should end in: active maps to resume, suspended to suspend
        // and deleted to delete. Any other state leaves action null.
        if(cardState==CardState.active){
            action = CardAction.resume;
        } else if(cardState==CardState.suspended){
            action = CardAction.suspend;
        } else if(cardState==CardState.deleted){
            action = CardAction.delete;
        }
        this.tokenId = tokenId;
        this.callback= callback;
   Log.e(TAG, "Card state is "+ cardState.toString());
        Log.e(TAG, "Card actiin is "+ action.toString());
    }

    @Override
    public Object doInBackground(Object[] params) {
        LifecycleManagementRequest manageCardRequest = new LifecycleManagementRequest();
        manageCardRequest.setCardID(cardId);
        manageCardRequest.setIssuerID(issuerId);
        manageCardRequest.setTokenID(tokenId);
        manageCardRequest.setAction(action);
        // When the service is not initialized the error is logged and the request is still passed
        // on, without a login id.
        try {
            NetspayService service = NetspayService.getInstance();
            manageCardRequest.setLoginID(service.get("LOGIN_ID"));
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logErrorWith(TAG ,e.getMessage(), e);
        }
        LifecycleContext lifecycleContext = new LifecycleContext();

        StatusCallback statusCallback = new StatusCallback() {
            @Override
            public void success(Object object) {
                Card card = (Card) object;
                List<Card> cardlist = new ArrayList<>();
                cardlist.add(card);
                // The single card is delivered as a one-element list.
                callback.onServiceSuccess(cardlist);
            }

            @Override
            public void failure(Object object) {
                String msg= (String) object;
                // The failure message is ignored: every failure reaches the caller as code
                // "SDK_ERROR" with "Request Declined".
                callback.onServiceFailure("SDK_ERROR","Request Declined");
            }


        };
        LifecycleManagementTask lifecycleManagementTask = new LifecycleManagementTask();
        lifecycleManagementTask.process(manageCardRequest, new LifecycleStatusCallback(lifecycleContext,  manageCardRequest,statusCallback));
        // The outcome reaches the caller only through the callbacks; the task's own result is
        // always null.
        return null;
    }
}
