/*
 * Turns a LifecycleManagementRequest into a lifecycleRequest message, sends it through
 * sendSecureMessaging from SecureMessageAsyncTask, and reports the host's reply through a
 * StatusCallback. The work happens only in process; doInBackground returns null and does nothing,
 * so running the task as an AsyncTask sends nothing. Every failure reaches the callback as the
 * string "SDK_ERROR", and a reply that carries a card state is turned into a
 * LifecycleManagementResponse.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.CardState;
import com.zalnovex.nets.hcesdk.model.LifecycleManagementRequest;
import com.zalnovex.nets.hcesdk.model.LifecycleManagementResponse;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPLifecycleManagementRequest;
import com.zalnovex.netspay.host.message.MAPLifecycleManagementResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

import com.google.gson.Gson;

@Deprecated
public class LifecycleManagementTask extends SecureMessageAsyncTask implements ProvisioningHandler
{
    public static final String LOGTAG = LifecycleManagementTask.class.getName();

    @Override
    public Object doInBackground(Object... params)
    {
       return  null;
    }

    @Override
    public void process(Object param, StatusCallback callback)
    {
        // param must be a LifecycleManagementRequest; any other type throws ClassCastException,
        // which the catch below does not handle.
        LifecycleManagementRequest request = (LifecycleManagementRequest) param;

        try
        {
            NetspayService netspayService = NetspayService.getInstance();

            SdkLogger.logDebug(LOGTAG,"in LifecycleManagementRequestProcessor ");
            MAPLifecycleManagementRequest lifecycleManagementRequest = new MAPLifecycleManagementRequest();
            lifecycleManagementRequest.setMessageType("lifecycleRequest");
            lifecycleManagementRequest.setVersion("1.0");
            lifecycleManagementRequest.setCardID(request.getCardID());
            lifecycleManagementRequest.setTokenID(request.getTokenID());
            // The action enum is sent by its toString name.
            lifecycleManagementRequest.setAction(request.getAction().toString());
            // The UID comes from NetspayService; if the service is not initialised, the callback
            // receives failure("SDK_ERROR").
            lifecycleManagementRequest.setUid(netspayService.get("KEY_UID"));

            MAPLifecycleManagementResponse lifecycleManagementResponse = (MAPLifecycleManagementResponse) sendSecureMessaging(lifecycleManagementRequest,MAPLifecycleManagementResponse.class);

            // A null reply fails with SDK_ERROR before any parsing.
            if(lifecycleManagementResponse == null )
            {
                SdkLogger.logError(LOGTAG,"null response for lift cycle managemtn");
                callback.failure("SDK_ERROR");
                return;
            }
            else
            {
                SdkLogger.logDebug(LOGTAG,"parsing response : " + new Gson().toJson(lifecycleManagementResponse));
                if(lifecycleManagementResponse.getCardState() != null)
                {
                    LifecycleManagementResponse response = new LifecycleManagementResponse();
                    response.setCardID(lifecycleManagementResponse.getCardID());
                    // States match case-insensitively, so "SUSPENDED" maps to CardState.suspended.
                    // An unknown state leaves the response's card state unset but is still
                    // reported as success, together with the host's response code.
                    if(lifecycleManagementResponse.getCardState().equalsIgnoreCase("deleted"))
                    {
                        response.setCardState(CardState.deleted);
                    }
                    else if(lifecycleManagementResponse.getCardState().equalsIgnoreCase("active"))
                    {
                        response.setCardState(CardState.active);
                    }
                    else if(lifecycleManagementResponse.getCardState().equalsIgnoreCase("suspended"))
                    {
                        response.setCardState(CardState.suspended);
                    }
                    response.setRespCode(lifecycleManagementResponse.getRespCode());
                    callback.success(response);
                    return;
                }
                else
                {
                    // A reply without a card state counts as a failure even if it carries a
                    // response code.
                    SdkLogger.logError(LOGTAG,"null card state");
                    callback.failure("SDK_ERROR");
                    return;

                }

            }
        }catch (ServiceNotInitializedException e)
        {
            callback.failure("SDK_ERROR");
        }
    }



}
