/*
 * Turns the string map of an incoming push message into a notification object chosen by its
 * messageType, and applies lifecycle and sales notifications to the local DB. receive returns one
 * of the notification classes, typed as this abstract class. It returns null when the map is null
 * or empty, or when the type is missing, empty or unknown. lifecycleNotification resumes, suspends
 * or deletes a stored card, and salesNotification stores transaction updates. Both report through
 * a StatusCallback, and neither calls any callback when given a null notification.
 */
package com.quamera.nofsdk.card;

import com.google.gson.Gson;
import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NofTransactionData;
import com.zalnovex.netspay.notification.LifeCycleNotification;
import com.zalnovex.netspay.notification.NOFSalesNotification;
import com.zalnovex.netspay.notification.ReplenishKeyNotification;
import com.zalnovex.netspay.notification.SalesNotification;
import com.zalnovex.netspay.notification.UpdateCardNotification;

import java.sql.SQLException;
import java.util.Map;

public abstract class NotificationHandler {

    /**
     * Class.toString puts the word class before the name, so log lines carry that form.
     */
    public static final String LOGTAG = NotificationHandler.class.toString();

    public static NotificationHandler receive(Map<String, String> data) {
        if (data == null)
            return null;
        // Logs the whole incoming map as JSON before any check runs.
        SdkLogger.logDebug(LOGTAG, "received : " + new Gson().toJson(data));
        if (!data.isEmpty()) {
            String messageType = data.get("messageType");
            if (messageType != null) {
                if (!messageType.isEmpty()) {

                    // Types match exactly, case included; any other value reaches the unknown-type
                    // branch.
                    if (messageType.equals("lifecycleNotify")) {

                        LifeCycleNotification notification = new LifeCycleNotification();

                        notification.setMessageType(messageType);
                        // A key missing from the map leaves its field null; no field value is
                        // checked here.
                        notification.setVersion(data.get("version"));
                        notification.setCardID(data.get("cardID"));
                        notification.setIssuerID(data.get("issuerID"));
                        notification.setTokenID(data.get("tokenID"));
                        notification.setAction(data.get("action"));

                        return notification;
                    } else if (messageType.equals("replenishKeyNotify")) {

                        ReplenishKeyNotification notification = new ReplenishKeyNotification();

                        notification.setMessageType(messageType);
                        notification.setVersion(data.get("version"));
                        notification.setCardID(data.get("cardID"));
                        notification.setIssuerID(data.get("issuerID"));
                        notification.setTokenID(data.get("tokenID"));

                        return notification;
                    } else if (messageType.equals("salesNotify") || messageType.equals("reversalNotify")) {

                        SalesNotification notification = new SalesNotification();

                        notification.setMessageType(messageType);
                        notification.setVersion(data.get("version"));
                        notification.setCardID(data.get("cardID"));
                        notification.setIssuerID(data.get("issuerID"));
                        notification.setTokenID(data.get("tokenID"));
                        notification.setAmount(data.get("amount"));
                        notification.setTransDate(data.get("transDate"));
                        notification.setTransTime(data.get("transTime"));
                        notification.setCardAcceptorName(data.get("cardAcceptorName"));
                        notification.setCardAcceptorLocation(data.get("cardAcceptorLocation"));

                        notification.setStatus(data.get("status")         );
                        notification.setATC(data.get("atc")              );
                        notification.setApprovalCode(data.get("approvalCode")    );
                        notification.setStan(data.get("stan")             );

                        // The map keys read here are terminalId and respCode, which differ from
                        // the setter names.
                        notification.setTerminalID(data.get("terminalId"));
                        notification.setResponseCode(data.get("respCode") );

                        SdkLogger.logDebug(LOGTAG, "return SalesNotification");
                        
                        return notification;

                    }else if (messageType.equals("nofSalesNotify") || messageType.equals("nofReversalNotify")) {
                        
                        // Built as an NOFSalesNotification but filled the same way as a plain
                        // sale; salesNotification tells the two apart by class.
                        SalesNotification notification = new NOFSalesNotification();
                        
                        notification.setMessageType(messageType);
                        notification.setVersion(data.get("version"));
                        notification.setCardID(data.get("cardID"));
                        notification.setIssuerID(data.get("issuerID"));
                        notification.setTokenID(data.get("tokenID"));
                        notification.setAmount(data.get("amount"));
                        notification.setTransDate(data.get("transDate"));
                        notification.setTransTime(data.get("transTime"));
                        notification.setCardAcceptorName(data.get("cardAcceptorName"));
                        notification.setCardAcceptorLocation(data.get("cardAcceptorLocation"));

                        notification.setStatus(data.get("status")         );
                        notification.setATC(data.get("atc")              );
                        notification.setApprovalCode(data.get("approvalCode")    );
                        notification.setStan(data.get("stan")             );

                        notification.setTerminalID(data.get("terminalId"));
                        notification.setResponseCode(data.get("respCode") );

                        SdkLogger.logDebug(LOGTAG, "return SalesNotification");
                        
                        return notification;

                    } else if (messageType.equals("updateCardNotify")) {

                        UpdateCardNotification notification = new UpdateCardNotification();

                        notification.setMessageType(messageType);
                        notification.setVersion(data.get("version"));
                        notification.setCardID(data.get("cardID"));
                        notification.setIssuerID(data.get("issuerID"));
                        notification.setTokenID(data.get("tokenID"));

                        return notification;
                    } else {
                        // Unknown types are logged as errors and fall through to return null.
                        SdkLogger.logError(LOGTAG, "UNKNOWN message type! " + messageType);
                    }
                } else {
                    SdkLogger.logDebug(LOGTAG, "seems like message type is empty!!!");
                }
            } else {
                // A missing messageType key logs the same text as an empty one.
                SdkLogger.logDebug(LOGTAG, "seems like message type is empty!!!");
            }

        } else {
            SdkLogger.logDebug(LOGTAG, "seems like data map is empty!!!");
        }

        return null;
    }

    /**
     * Acts only when four things hold: card ID, issuer ID, token ID and action are all set; the
     * action is resume, delete or suspend; and a stored card matches all three IDs. Any other case
     * calls failure with an empty string, and a null callback is allowed.
     */
    public static void lifecycleNotification(LifeCycleNotification notification, StatusCallback statusCallback) {
        if (notification != null) {
            try {
                String cardId = notification.getCardID();
                String issuerId = notification.getIssuerID();
                String tokenId = notification.getTokenID();
                String action = notification.getAction();
                if (cardId != null && issuerId != null && tokenId != null && action != null) {
                    if (action.equals(CardAction.resume.toString()) || action.equals(CardAction.delete.toString()) || action.equals(CardAction.suspend.toString())) {
                        CardData cardData = DB.getInstance().getCard(issuerId, cardId, tokenId);
                        if (cardData != null) {
                            if (action.equals(CardAction.delete.toString())) {
                                // Deletion is keyed by issuer ID and card ID only; the token ID
                                // served just to find the card above.
                                DB.getInstance().deleteAllCard(issuerId, cardId);
                                if (statusCallback != null) statusCallback.success("deleted");
                            } else {
                                if (action.equals(CardAction.resume.toString())) {
                                    // Resume sets active and suspend sets suspended; the new state
                                    // is saved and then passed to success.
                                    cardData.setCardState("active");
                                } else if (action.equals(CardAction.suspend.toString())) {
                                    cardData.setCardState("suspended");
                                }

                                DB.getInstance().updateCardData(cardData);
                                if (statusCallback != null) statusCallback.success(cardData.getCardState());
                            }

                            // Returning here keeps the failure call below from also running.
                            return;
                        }
                    }

                }
                if (statusCallback != null) statusCallback.failure("");
                return;
            } catch (DBNotInitialisedException | SQLException exception) {
                // DB errors are logged and then reported as failure with an empty string.
                Log.e(LOGTAG, exception.toString());
            }

            if (statusCallback != null) statusCallback.failure("");
        }
    }
    

    /**
     * Plain sales go through updateSalesNotification, whose result picks success or failure. NOF
     * sales are first saved as NofTransactionData and then passed to updateNOFSalesNotification.
     * Success carries the same notification object, and any exception gives failure("SDK_ERROR").
     */
    public static void salesNotification(SalesNotification notification, StatusCallback<SalesNotification, String> statusCallback) {
        SdkLogger.logDebug(LOGTAG, "salesNotification(SalesNotification notification, StatusCallback<SalesNotification, String> callback)");

        if (notification != null) {
        	try {
        		boolean updated = false;
        		// True for objects built by the nofSalesNotify or nofReversalNotify branch of
        		// receive.
        		if (NOFSalesNotification.class.isInstance(notification))
        		{
                    //save to NofTransactionData
        			try
        			{
        				NofTransactionData transData = new NofTransactionData((NOFSalesNotification)notification);
        				DB.getInstance().saveNOFTransactionData(transData);
        			}
        			catch (Throwable t) {
						// a failed save does not stop the notification update
					}
        			
        			updated = DB.getInstance().updateNOFSalesNotification((NOFSalesNotification)notification);
        			// A false update result still counts as success for NOF sales, so only an
        			// exception makes them fail.
        			if (!updated)
                    {
                    	updated = true;
                    }
        		}
        		else
        		{
        			updated = DB.getInstance().updateSalesNotification(notification);
        		}
                               
                // check if update is successful:
                if (updated) {
                    SdkLogger.logDebug(LOGTAG, "update ok. Going to call success");
                    statusCallback.success(notification);
                } else {
                    SdkLogger.logDebug(LOGTAG, "update NOT ok. Going to call failure");
                    statusCallback.failure("SDK_ERROR");
                }

            } catch (Exception e) {
                SdkLogger.logErrorWith(LOGTAG, "salesNotification update DB", e);

                if (statusCallback != null) statusCallback.failure("SDK_ERROR");
            }
        }
    }
    

    
}
