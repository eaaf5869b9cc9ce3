/*
 * Abstract AsyncTask base whose subclasses call sendSecureMessaging to send a request bean,
 * serialized to JSON, to the host inside a JWE token. The token is built from the session
 * encryption key, MAC key and session id that an application login left in NetspayService storage.
 * If any of those three values is missing, it starts an asynchronous login through TaskManager and
 * returns null. If the host reports an expired or invalid session or a MAC error, it runs
 * appLoginRequest inline and resends with the stored values it reads afterwards. appLoginRequest
 * wraps a DEK for the host, decrypts the returned session keys with it, stores them with host
 * configuration, and keeps the response-code-96 update flags current.
 */
package com.zalnovex.netspay.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.HCEConfiguration;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.HostAdaptor;
import com.zalnovex.netspay.host.message.MAPApplicationLoginRequest;
import com.zalnovex.netspay.host.message.MAPApplicationLoginResponse;
import com.zalnovex.netspay.host.message.MAPSecureRequest;
import com.zalnovex.netspay.host.message.MAPSecureResponse;
import com.quamera.nofsdk.card.ApplicationLoginTask;
import com.quamera.nofsdk.card.JweTokenUtil;
import com.quamera.nofsdk.card.CryptoUtil;
import com.quamera.nofsdk.card.PaddingUtil;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.card.SdkLogger;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKey;

import com.google.gson.Gson;

/**
 * Base task that sends requests to the host as encrypted secure messages and
 * repeats the application login when the host rejects the session.
 */
public abstract class SecureMessageAsyncTask extends AsyncTask {

    public static final String LOGTAG = SecureMessageAsyncTask.class.getName();

    /**
     * Returns true only when the host reports success, even if storing the returned values later
     * throws, because that block catches everything. Returns false when the service is not
     * initialised, when the host call throws or returns nothing, or when the host rejects the
     * login.
     */
    private boolean appLoginRequest() {
        SdkLogger.logDebug(LOGTAG, "app session id expired... caling app login again");

        NetspayService srv;
        try {
            srv = NetspayService.getInstance();
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
            return false;
        }

        MAPApplicationLoginRequest request = new MAPApplicationLoginRequest();
        request.setApplicationID(srv.get("KEY_APP_ID"));
        request.setInstanceId(srv.get("KEY_INSTANCE_ID"));
        request.setDatetime(StringUtils.formatDate(new Date(), "yyyyMMddHHmmss"));
        request.setMapPubKeyId(srv.getMapPublicKey().getId());

        // A fresh 16-byte nonce becomes 32 hex characters. authData is the digest that
        // ApplicationLoginTask.computeDigest derives from KEY_APP_SIGNATURE_HASH and the raw nonce
        // bytes, followed by that hex nonce.
        byte[] rndNumberBytes = new byte[16];
        new SecureRandom().nextBytes(rndNumberBytes);
        String rndNumber = StringUtils.encodeHex(rndNumberBytes);

        String wrappedTK = srv.get("KEY_APP_SIGNATURE_HASH");
        String timesig = ApplicationLoginTask.computeDigest(wrappedTK, rndNumberBytes);

        String authData = timesig + rndNumber;
        request.setAuthData(authData);

        SdkLogger.logDebug(LOGTAG, "DEK null, generating");
        // The same DEK bytes are used in two ways: as an SKB-protected DESede key (skbDEK), which
        // computes the KCV and later decrypts the response, and as hex that is RSA-encrypted under
        // the MAP public key id for the host. If wrapping throws, skbDEK stays null and the later
        // KCV call fails inside its own catch.
        byte[] unwrappedDEK = srv.getSecureServiceProvider().getDek();

        SecretKey skbDEK = null;
        try {
            skbDEK = srv.getSecureServiceProvider().getSKBProtectedDESede(unwrappedDEK);
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
        }

        String unwrappedDEKhex = StringUtils.bytesToHex(unwrappedDEK);
        String encDEK = CryptoUtil.rsaEncrypt(srv.getMapPublicKey().getId(), unwrappedDEKhex);

        request.setEncryptedDEK(encDEK);
        try {
            request.setKcv(srv.getSecureServiceProvider().getKcvOfDek(skbDEK));
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
        }

        // The MAC input is these fields joined with no separators in this fixed order, so
        // reordering or adding a field changes the resulting HMAC.
        StringBuilder sb = new StringBuilder();
        sb.append(request.getMessageType());
        sb.append(request.getVersion());
        sb.append(request.getApplicationID());
        sb.append(request.getInstanceId());
        sb.append(request.getDatetime());
        sb.append(request.getMapPubKeyId());
        sb.append(request.getEncryptedDEK());
        sb.append(request.getKcv());
        sb.append(request.getAuthData());

        SdkLogger.logDebug(LOGTAG, "application login string before macing: " + sb.toString());
        {
            try {
                String toMacStr = sb.toString();

                // The hex app secret is parsed and wrapped as an SKB-protected AES key, then
                // HMAC-SHA256 runs over the UTF-8 bytes of the joined string. If any step throws,
                // no MAC is set and the request is still sent.
                SecretKey skbAppSecret = srv.getSecureServiceProvider().getSKBProtectedAES(StringUtils.parseHex(srv.getSecureServiceProvider().getAppSecret()));
                String resultMacSig = srv.getSecureServiceProvider().hmacSha256(
                        skbAppSecret, toMacStr.getBytes("UTF-8"));
                SdkLogger.logDebug(LOGTAG, "skb hmac : " + resultMacSig);

                // KCV of the app secret: a zero block encrypted with it
                SdkLogger.logDebug(LOGTAG, "kcv app secret : "
                        + srv.getSecureServiceProvider().encrypt(
                                StringUtils.bytesToHex(new byte[64]), "AES/CBC/NoPadding",
                                skbAppSecret, new byte[16]));

                SdkLogger.logDebug(LOGTAG,
                        "old hmac : " + CryptoUtil.hmacSha256(toMacStr, srv.getSecureServiceProvider().getAppSecret()));

                request.setMac(resultMacSig);
            } catch (GeneralSecurityException gse) {
                Log.e(LOGTAG, gse.getMessage());
            } catch (Exception e) {
                SdkLogger.logException(LOGTAG, e);
            }
        }

        // Calling host
        MAPApplicationLoginResponse response = null;
        try {
            // Any exception from the host call leaves response null, which the next check turns
            // into a false result.
            response = HostAdaptor.getService().requestApplicationLogin(request);
        } catch (Exception e) {
            SdkLogger.logErrorWith(LOGTAG, e.getMessage(), e);
        }

        if (response == null) {
            Log.e(LOGTAG, "ApplicationLoginTask response null");
            return false;
        }
        if (response.isSuccessful()) {
            try {
                CryptoHelper cryptoHelper = NetspayService.getInstance().getSecureServiceProvider();
                // Session id, encryption key and MAC key all come back encrypted under the DEK
                // sent above. Each is decrypted with DESede/CBC/NoPadding and an all-zero 8-byte
                // IV, so this needs the skbDEK from this same call.
                String sessionID = cryptoHelper.decrypt(response.getSessionID(),
                        "DESede/CBC/NoPadding", skbDEK, new byte[8]);
                String encKeyHex = cryptoHelper.decrypt(response.getEncKey(),
                        "DESede/CBC/NoPadding", skbDEK, new byte[8]);
                String macKeyHex = cryptoHelper.decrypt(response.getMacKey(),
                        "DESede/CBC/NoPadding", skbDEK, new byte[8]);

                // Saving
                NetspayService.getInstance().store("APPLICATION_SESSION_ID", sessionID);
                // The keys are stored through DekStorage.encodeKey, and sendSecureMessaging
                // reverses this with DekStorage.decodeKey before building each token. The session
                // id is stored as decrypted.
                NetspayService.getInstance().store("SESSION_ENC_KEY",
                        DekStorage.encodeKey(encKeyHex));
                NetspayService.getInstance().store("SESSION_MAC_KEY",
                        DekStorage.encodeKey(macKeyHex));

                // The value is right-padded with spaces to 16 characters, for example "abc"
                // followed by 13 spaces, then encrypted with the WBK in CTR mode with a zero
                // 16-byte IV before storage.
                String axwayApiId = PaddingUtil.padRight(response.getAxwayAPIID(), ' ', 16);
                NetspayService.getInstance().store(
                        "AXWAY_API_ID",
                        cryptoHelper.encryptStringWithWBK(axwayApiId, new byte[16], "CTR",
                                "NoPadding"));

                String axwaySecret = PaddingUtil.padRight(response.getAxwaySecret(), ' ', 16);
                NetspayService.getInstance().store(
                        "AXWAY_SECRET",
                        cryptoHelper.encryptStringWithWBK(axwaySecret, new byte[16], "CTR",
                                "NoPadding"));

                NetspayService.getInstance().store("QR_CVM_LIMIT", response.getQrCVMLimit());
                SdkLogger.logDebug(LOGTAG, "Re-encrypt db interval " + response.getDbReEncryptInterval());
                HCEConfiguration.putDBReencryptInterval(response.getDbReEncryptInterval());

                SdkLogger.logDebug(LOGTAG,
                        "CDCVM Screen Timeout " + response.getCdcvmScreenTimeout());
                HCEConfiguration.putCdcvmScreenTimeout(response.getCdcvmScreenTimeout());

                SdkLogger.logDebug(LOGTAG,
                        "CDCVM Valid Interval " + response.getCdcvmValidInterval());
                HCEConfiguration.putCdcvmValidInterval(response.getCdcvmValidInterval());

                SdkLogger.logDebug(LOGTAG, "CDCVM Unlock Listener Interval "
                        + response.getCdcvmUnlockEffectiveInterval());
                HCEConfiguration.putCdcvmUnlockEffectiveInterval(response
                        .getCdcvmUnlockEffectiveInterval());

                SdkLogger.logDebug(LOGTAG, "Housekeeping interval " + response.getHousekeepingInterval());
                // The interval is written only when none is stored (the read defaults to 0) or the
                // value differs. For example, stored 60 and received 60 leaves storage untouched,
                // but setupAlarm(100) still runs whenever the response carries an interval.
                if (response.getHousekeepingInterval() != null) {
                    int retrievedHktime = HCEConfiguration.getHousekeepingInterval(0);
                    if (retrievedHktime == 0
                            || response.getHousekeepingInterval().intValue() != retrievedHktime) {
                        HCEConfiguration.putHousekeepingInterval(response.getHousekeepingInterval());
                    }

                    srv.setupAlarm(100);
                }

                SdkLogger.logDebug(LOGTAG, "Max transactions before invalidating keys : "
                        + response.getMaxTransForKeys());
                HCEConfiguration.putMaxTransBeforeInvalidateKeys(response.getMaxTransForKeys());

                SdkLogger.logDebug(LOGTAG, "Max time to live before invalidating keys : "
                        + response.getMaxTTLForKeys());
                HCEConfiguration.putMaxTTLBeforeInvalidateKeys(response.getMaxTTLForKeys());

                SdkLogger.logDebug(LOGTAG, "Cummulative amount before invalidating keys : "
                        + response.getCummulativeAmtForKeys());
                HCEConfiguration.putCummulativeAmtBeforeInvalidateKeys(response
                        .getCummulativeAmtForKeys());

                SdkLogger.logDebug(LOGTAG, "Min tokens " + response.getMinTokens());
                HCEConfiguration.putMinTokens(response.getMinTokens());

                SdkLogger.logDebug(LOGTAG, "Retry interval " + response.getRetryInterval());
                HCEConfiguration.putRetryInterval(response.getRetryInterval());

                SdkLogger.logDebug(LOGTAG, "Retry duration " + response.getRetryDuration());
                HCEConfiguration.putRetryDuration(response.getRetryDuration());

                SdkLogger.logDebug(LOGTAG, "Pin try limit " + response.getPinTryLimit());
                HCEConfiguration.putPinTryLimit(response.getPinTryLimit());


                // The update flags are cleared first, so the updateRespCode96 call below sets them
                // again only if this response's own code is 96.
                removeRespCode96();
            } catch (Exception e) {
                SdkLogger.logErrorWith(LOGTAG, e.getMessage(), e);
            }

            // This sits outside the try, so the code check still runs when storing a returned
            // value threw.
            updateRespCode96(response.getRespCode());

            return true;
        } else {
            Log.w(LOGTAG, "ApplicationLoginTask response error msg: " + response.getError() + " resp code: " + response.getRespCode());

            String respCode = response.getRespCode();
            // if respcode 96 need to update
            updateRespCode96(respCode);

            // Code 03 with a new wrapped TK stores it under KEY_WRAPPED_TK and makes one further
            // login attempt. This call still returns false whatever that attempt does.
            if (respCode != null && respCode.toUpperCase(Locale.US).equalsIgnoreCase("03")) {
                // update our TK with new TK and call application login again
                String newWrappedTK = response.getNewWrappedTK();
                if (newWrappedTK != null) {
                    try {
                        NetspayService.getInstance().store("KEY_WRAPPED_TK", newWrappedTK);
                        appLoginRequest();
                    } catch (Exception e) {
                    }
                }
            }

            if (skbDEK != null) {
                SdkLogger.logDebug(LOGTAG, "Free up DEK");
            }
            return false;
        }

    }

    /**
     * Returns an instance of responseClass parsed from the decrypted payload. It returns null when
     * the session values are missing, the request cannot be built, the host returns nothing, the
     * session stays expired or invalid, the payload is absent, or any step throws.
     */
    public Object sendSecureMessaging(Object requestBean, Class responseClass) {

        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        SdkLogger.logDebug(LOGTAG, "Request in JSON format: " + json);

        try {
            NetspayService srv = NetspayService.getInstance();
            String encKeyHex = srv.get("SESSION_ENC_KEY");
            String macKeyHex = srv.get("SESSION_MAC_KEY");
            String sessionId = srv.get("APPLICATION_SESSION_ID");

            if (encKeyHex == null || macKeyHex == null || sessionId == null) {
                Log.w(LOGTAG,
                        "enckey, mackey or app session ID is null.. Calling application login");
                TaskManager.getInstance().applicationLogin(null);

                return null;
            }
            MAPSecureResponse secureResponse;
            boolean retry = true;
            // callCount is decremented before each send and checked for >= 0 afterwards. The
            // counts run 4, 3, 2, 1, 0, -1, so at most six requests are sent before a persistent
            // rejection ends the loop.
            int callCount = 5;

            do {
                callCount--;
                // The keys are decoded again on every pass because a re-login in the previous pass
                // may have replaced the stored values.
                String encKeyHexPlain = StringUtils.bytesToHex(DekStorage.decodeKey(encKeyHex));
                String macKeyHexPlain = StringUtils.bytesToHex(DekStorage.decodeKey(macKeyHex));

                // Setup request message
                MAPSecureRequest secureRequest = constructSecureRequestMessage(JweTokenUtil
                        .encrypt(StringUtils.hexToBytes(encKeyHexPlain), StringUtils.hexToBytes(macKeyHexPlain), sessionId, "msg",
                                gson.toJson(requestBean)));

                if (secureRequest == null) {
                    SdkLogger.logException(LOGTAG, new Exception("secureRequest is null"));
                    return null;
                }

                secureResponse = HostAdaptor.getService().requestSecureMessage(secureRequest);
                if (secureResponse == null) {
                    SdkLogger.logException(LOGTAG, new Exception("secureResponse is null"));
                    return null;

                }

                // The stored values are re-read whether appLoginRequest succeeded or not, so the
                // next pass uses whatever is stored at that point.
                if (secureResponse.isAppLoginExpired() || secureResponse.isAppLoginInvalid()
                        || secureResponse.isMACError()) {

                    appLoginRequest();
                    encKeyHex = srv.get("SESSION_ENC_KEY");
                    macKeyHex = srv.get("SESSION_MAC_KEY");
                    sessionId = srv.get("APPLICATION_SESSION_ID");
                    retry = true;
                    continue;
                } else {
                    retry = false;
                    break;
                }

            } while (retry && callCount >= 0);

            // A response can still carry these flags here only when every attempt was rejected and
            // the loop ran out of passes.
            if (secureResponse.isAppLoginExpired() || secureResponse.isAppLoginInvalid()) {
                // App login expired and the re-login did not succeed
                return null;
            }

            Gson gson_response = new Gson();
            if (secureResponse.getPayload() == null) {
                Log.e(LOGTAG, "No secure payload");
                return null;
            }
            SdkLogger.logDebug(LOGTAG, " secure message: " + secureResponse.toString());

            String payloadFromServer = secureResponse.getPayload();

            // The keys are decoded from the values last read from storage inside the loop.
            String encKeyHexPlain = StringUtils.bytesToHex(DekStorage.decodeKey(encKeyHex));
            String macKeyHexPlain = StringUtils.bytesToHex(DekStorage.decodeKey(macKeyHex));

            String decryptedMAPObj = JweTokenUtil.decrypt(StringUtils.hexToBytes(encKeyHexPlain), StringUtils.hexToBytes(macKeyHexPlain),
                    payloadFromServer, "msg");
            SdkLogger.logDebug(LOGTAG, "decrypted JWE: " + decryptedMAPObj);

            Object respObject = gson_response.fromJson(decryptedMAPObj, responseClass);

            SdkLogger.logDebug(LOGTAG, "Response Class: " + responseClass.getName());

            return respObject;
        } catch (Exception e) {
            Log.e(LOGTAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * The session id is read from storage again rather than taken from the caller's variable. The
     * method returns null only when the service is not initialised, and sendSecureMessaging treats
     * that as failure.
     */
    private MAPSecureRequest constructSecureRequestMessage(String data) {
        try {
            NetspayService srv = NetspayService.getInstance();
            MAPSecureRequest req = new MAPSecureRequest();

            req.setApplicationID(srv.get("KEY_APP_ID"));
            req.setSessionID(srv.get("APPLICATION_SESSION_ID"));
            req.setInstanceId(srv.get("KEY_INSTANCE_ID"));
            req.setPayload(data);

            return req;
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
        }
        return null;
    }

    /**
     * Removes both update flags from the NETSPAY_CONFIG preferences and commits synchronously. Any
     * failure is swallowed.
     */
    private void removeRespCode96() {
        try {
            SharedPreferences.Editor editor = StringUtils.getPrefsEditor(NetspayService.getInstance().getContext(),
                    "NETSPAY_CONFIG");
            editor.remove("needUpdate");
            editor.remove("needUpdate_AppID");
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on code "96": it stores needUpdate as "t" together with the current KEY_APP_ID. A
     * null or different code changes nothing, and failures are swallowed.
     */
    public void updateRespCode96(String code) {
        try {
        	if (code != null) {
          	  if (code.toUpperCase(Locale.US).equals("96")) {
                    NetspayService srv = NetspayService.getInstance();
                    srv.store("needUpdate", "t");
                    srv.store("needUpdate_AppID", srv.get("KEY_APP_ID"));
                }
        	}
        } catch (Exception e) {
        }
    }

}
