/*
 * Handles an account provisioning notification. process checks the request, copies its cards into
 * a MAPAccountProvisionResultRequest, sends that request with sendSecureMessaging and reports
 * through the StatusCallback. A response becomes a NotificationResponse carrying its response code
 * and error, and is passed to success. Every other outcome falls through to one
 * failure("SDK_ERROR") call at the end: a null notification, a wrong message type, no cards or a
 * null response. The work runs on the caller's thread inside process, and doInBackground does
 * nothing.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.model.Card;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.netspay.host.message.MAPAccountProvisionResultRequest;
import com.zalnovex.netspay.host.message.MAPAccountProvisionResultResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 *         Processing account provisioning result
 */
@Deprecated
public class AccountProvisioningResultProcessor extends SecureMessageAsyncTask implements ProvisioningHandler {

    /**
     * Fully qualified class name, used as the log tag for the messages here.
     */
    public static final String TAG = AccountProvisioningResultProcessor.class.getName();

    @Override
    public void process(Object requestObj, StatusCallback statusCb) {

        // A null passes through this cast to the null check below; any other object that is not a
        // NotificationRequest throws ClassCastException out of process.
        NotificationRequest notification = (NotificationRequest) requestObj;

        SdkLogger.logDebug(TAG, "in AccountProvisioningResultProcessor");

        if (null == notification) {
            Log.e(TAG, "Null notification request");
        } else if (!notification.getMessageType().equalsIgnoreCase("acctProvisionNotifyRequest")) {
            Log.e(TAG, "wrong messagae type, expecting acctProvisionNotifyRequest but having " + notification.getMessageType());
        } else if (!notification.getMessageType().equalsIgnoreCase("acctProvisionNotifyRequest")) {
            Log.e(TAG, "wrong notification request type");
        } else {
            List<com.zalnovex.netspay.host.message.Card> cardList = null;
            List<Card> cards = null;

            Object cardsObject = notification.getParameter("cards");

            if (null != cardsObject) {
                try {
                    // Generic types are erased, so only a value that is not a List fails here;
                    // each element's type is checked when the loop reads it as a Card.
                    cards = (List<Card>) cardsObject;
                } catch (Exception e) {
                    Log.e(TAG, "cannot cast to List<Card>");
                    statusCb.failure("SDK_ERROR");
                    return;
                }

                MAPAccountProvisionResultRequest request = new MAPAccountProvisionResultRequest();
                request.setMessageType("acctProvisionResultRequest");


                // convert Card to CardList
                cardList = new ArrayList<com.zalnovex.netspay.host.message.Card>();
                // Each card's issuer ID, card ID and result are copied, and setCard is called for
                // every card, so with several cards the request ends up holding the last one.
                for (Card card : cards) {
                    com.zalnovex.netspay.host.message.Card cd = new com.zalnovex.netspay.host.message.Card();
                    cd.setIssuerID(card.getIssuerID());
                    cd.setCardID(card.getCardID());
                    cd.setCardResult(card.getCardResult());
                    cardList.add(cd);
                    // the result message carries one card's fields
                    request.setCard(card);
                }

                MAPAccountProvisionResultResponse response = (MAPAccountProvisionResultResponse) sendSecureMessaging(request, MAPAccountProvisionResultResponse.class);

                if (null != response) {
                    NotificationResponse responseOBJ = new NotificationResponse();
                    responseOBJ.setRespCode(response.getRespCode());
                    responseOBJ.setError(response.getError());
                    statusCb.success(responseOBJ);
                    return;
                } else {
                    Log.e(TAG, "Null response from secure messaging for account notification result");
                }
            } else {
                Log.e(TAG, "no cards found");
            }

        }

        // Shared failure exit for every path that did not return success above.
        statusCb.failure("SDK_ERROR");
    }

    @Override
    public Object doInBackground(Object[] params) {
        return null;
    }
}
