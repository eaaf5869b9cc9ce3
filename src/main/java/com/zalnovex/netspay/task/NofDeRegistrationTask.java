/*
 * Asks the host to deregister one card-on-file and, on success, deletes that card's tokens and
 * stored card rows. doInBackground sends a MAPNOFDeRegistrationRequest built from the card id,
 * merchant fields and device info through the inherited sendSecureMessaging. onPostExecute maps
 * the outcome to the callback: "9979" when nothing came back, the host's code on a refusal, and
 * "9999" for any exception while handling the reply.
 */
package com.zalnovex.netspay.task;

import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.netspay.host.message.MAPNOFDeRegistrationRequest;
import com.zalnovex.netspay.host.message.MAPNOFDeRegistrationResponse;
import com.zalnovex.netspay.model.MerchantInfo;
import com.quamera.nofsdk.card.SdkLogger;

import java.util.Locale;

public class NofDeRegistrationTask extends SecureMessageAsyncTask {
    public static final String TAG = NofDeRegistrationTask.class.getName();
    public final MerchantInfo merchantInfo;
    public final String nofCardID;
    public final String deviceInfo;
    public StatusCallback<String, String> statusCallback;


    public NofDeRegistrationTask(final MerchantInfo nMerchantInfo, final String nofCardID, String device, final StatusCallback<String, String> statusCallback) {
        this.merchantInfo = nMerchantInfo;
        this.nofCardID = nofCardID;
        this.deviceInfo = device;
        this.statusCallback = statusCallback;
    }


    @Override
    public Object doInBackground(final Object[] arg0) {
        try {
            MAPNOFDeRegistrationRequest request = new MAPNOFDeRegistrationRequest();
            request.setNofCardID(nofCardID);
            request.setMid(merchantInfo.getMid());
            request.setAid(merchantInfo.getAid());
            request.setMuid(merchantInfo.getMuid());
            request.setUuid(merchantInfo.getUuid());
            request.setDeviceInfo(deviceInfo);

            return sendSecureMessaging(request, MAPNOFDeRegistrationResponse.class);

        } catch (final Exception e) {
            // Any exception while building or sending is logged under "NOFDRT0001" and becomes a
            // null result, which onPostExecute reports as "9979".
            SdkLogger.logException("NOFDRT0001", e);
            return null;
        }
    }

    @Override
    public void onPostExecute(final Object result) {
        if (result == null) {
            if(this.statusCallback == null) {
                return;
            }
            this.statusCallback.failure("9979");
            return;
        }

        try {
            MAPNOFDeRegistrationResponse response = (MAPNOFDeRegistrationResponse) result;
            String respCode = response.getRespCode();
            // Upper-casing with Locale.US leaves the digits unchanged. Only "00" counts as
            // success, and a null code goes to the failure branch.
            if (respCode != null && respCode.toUpperCase(Locale.US).equals("00")) {
                //Clean card
                CardData nofCard = DB.getInstance().getNOFCard(nofCardID);
                // A card not found locally is not an error; the host's success is still reported.
                if(nofCard != null) {
                    SdkLogger.logDebug(TAG, "Clean Card and Token! CardID::" + nofCard.getCardID());
                    // Tokens are removed first, then the card rows, both keyed by the issuer and
                    // card id read from the stored card.
                    DB.getInstance().deleteAllTokens(nofCard.getIssuerID(),nofCard.getCardID());
                    DB.getInstance().deleteAllNOFCard(nofCard.getIssuerID(),nofCard.getCardID());
                }

                if (this.statusCallback != null) {
                    this.statusCallback.success(respCode);
                }
            } else {
                Log.e(SecureMessageAsyncTask.LOGTAG, "failure " + respCode);
                updateRespCode96(respCode);

                if (this.statusCallback != null) {
                    this.statusCallback.failure(respCode);
                }
            }
        } catch (final Exception e) {
            // A failure in the local deletes also lands here, so the caller gets "9999" even
            // though the host already accepted the deregistration.
            e.printStackTrace();
            if(statusCallback != null) {
                statusCallback.failure("9999");
            }
        }
    }

}
