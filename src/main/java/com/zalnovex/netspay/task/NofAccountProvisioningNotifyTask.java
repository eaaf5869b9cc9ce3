/*
 * Tells the host that a card-on-file account was provisioned and reports the outcome.
 * doInBackground fills a MAPNOFAccountProvisioningNotifyRequest from the card, the stored
 * provisioning session id, the change indicator and the card's token id, and sends it with the
 * inherited sendSecureMessaging; any exception yields null. Inside its outer try, onPostExecute
 * clears NOF_KEY_PROVISIONING_SESSION_ID and purges the NOF cache table on every path before
 * calling the callback. A "00" code yields a NofProvisioningNotifyResponse built from the stored
 * card and the host reply; any other code goes to failure with that code.
 */
package com.zalnovex.netspay.task;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.NofCard;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCacheCardData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPNOFAccountProvisioningNotifyRequest;
import com.zalnovex.netspay.host.message.MAPNOFAccountProvisioningNotifyResponse;
import com.zalnovex.netspay.model.NOFAccountProvisioningNotifyResult;
import com.zalnovex.netspay.model.NofProvisioningNotifyResponse;

import java.sql.SQLException;

public class NofAccountProvisioningNotifyTask extends SecureMessageAsyncTask {

    public NofCard nofCard;
    public String deviceInfo;
    public StatusCallback<NofProvisioningNotifyResponse, String> statusCallback;
    /**
     * Sent as the request's change indicator; the caller defines its values.
     */
    public int provisionType;

    public NofAccountProvisioningNotifyTask(NofCard nInCard, int provisionType, String deviceInfo,
                                            StatusCallback<NofProvisioningNotifyResponse, String> inStatusCallback) {
        this.nofCard = nInCard;
        this.provisionType = provisionType;
        this.deviceInfo = deviceInfo;
        this.statusCallback = inStatusCallback;
    }

    @Override
    public Object doInBackground(Object[] arg0) {
        try {
            NetspayService instance = NetspayService.getInstance();

            MAPNOFAccountProvisioningNotifyRequest request = new MAPNOFAccountProvisioningNotifyRequest();
            request.setMid(nofCard.getMid());
            request.setAid(nofCard.getAid());
            request.setMuid(nofCard.getMuid());
            request.setUuid(nofCard.getUuid());
            request.setNofCardID(nofCard.getNofCardID());
            request.setDeviceInfo(deviceInfo);
            request.setKeySessionID(instance.get("NOF_KEY_PROVISIONING_SESSION_ID"));
            request.setChangeIndicator(provisionType);

            // Any exception from this token lookup, as from the send, ends in a null result and an
            // "SDK_ERROR" failure.
            request.setTokenID(DB.getInstance().getNOFTokenData(nofCard.getIssuerID(), nofCard.getCardID()).getTokenID());

            request.setUid(instance.get("KEY_UID"));
            return sendSecureMessaging(request, MAPNOFAccountProvisioningNotifyResponse.class);

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            NetspayService instance = NetspayService.getInstance();

            // A null result means building or sending failed, so the session id and cached card
            // data are discarded and "SDK_ERROR" is reported. DB-init and SQL errors while purging
            // are ignored so the callback still runs.
            if (result == null) {
                instance.store("NOF_KEY_PROVISIONING_SESSION_ID", null);
                try {
                    DB.getInstance().purgeNOFCacheCardData();
                } catch (DBNotInitialisedException exception) {
                } catch (SQLException exception) {
                }

                if (statusCallback != null) {
                    statusCallback.failure("SDK_ERROR");
                }
                return;
            }

            try {
                MAPNOFAccountProvisioningNotifyResponse response = (MAPNOFAccountProvisioningNotifyResponse) result;
                String respCode = response.getRespCode();
                // Only the exact code "00" is a success; a null code takes the failure branch.
                if (respCode != null && respCode.equals("00")) {
                    NOFAccountProvisioningNotifyResult pResult = new NOFAccountProvisioningNotifyResult();
                    pResult.setAuthCode(response.getAuthCode());

                    // The cached card row is read here, before purgeNOFCacheCardData below deletes
                    // it.
                    NOFCacheCardData data = DB.getInstance().getNOFCachedCardDataByNofCardID(this.nofCard.getNofCardID());
                    if (data != null) {
                        pResult.setCardID(data.getCardID());
                        pResult.setNofCardID(data.getNofCardId());
                    }

                    instance.store("NOF_KEY_PROVISIONING_SESSION_ID", null);

                    try {
                        DB.getInstance().purgeNOFCacheCardData();
                    } catch (DBNotInitialisedException exception) {
                    } catch (SQLException exception) {
                    }

                    if (statusCallback != null) {
                        // The card is read from the stored cards, not the purged cache. If it is
                        // missing, the resulting exception sends control to the catch below, which
                        // reports "SDK_ERROR" instead of success.
                        CardData nofCard = DB.getInstance().getNOFCard(this.nofCard.getNofCardID());
                        NofProvisioningNotifyResponse notifyResponse = new NofProvisioningNotifyResponse(nofCard.getIssuerID(),nofCard.getMaskedRealPan(),response.getAuthCode(),response.getProcCode(),response.getTid(),response.getRrn(),response.getNetsBizDate(),response.getNofRegDate(),response.getNofRegTime(),response.getAmount());
                        statusCallback.success(notifyResponse);
                    }

                } else {
                    Log.e(SecureMessageAsyncTask.LOGTAG, "failure " + respCode);
                    // The code goes to updateRespCode96 before the session and cache are cleared
                    // and the host's code is returned through failure.
                    updateRespCode96(respCode);

                    instance.store("NOF_KEY_PROVISIONING_SESSION_ID", null);
                    try {
                        DB.getInstance().purgeNOFCacheCardData();
                    } catch (DBNotInitialisedException exception) {
                    } catch (SQLException exception) {
                    }

                    if (statusCallback != null) {
                        statusCallback.failure(respCode);
                    }
                }
            } catch (Exception e) {
                // Any exception in this block, including a bad cast or a success callback that
                // throws, clears the session and cache again and reports "SDK_ERROR".
                instance.store("NOF_KEY_PROVISIONING_SESSION_ID", null);
                try {
                    DB.getInstance().purgeNOFCacheCardData();
                } catch (DBNotInitialisedException exception) {
                } catch (SQLException exception) {
                }

                if (statusCallback != null) {
                    statusCallback.failure("SDK_ERROR");
                }
            }
        } catch (Exception e) {
            // Reached when getInstance or a call inside the inner catch throws; nothing is cleared
            // on this path.
            this.statusCallback.failure("SDK_ERROR");
        }
    }

}
