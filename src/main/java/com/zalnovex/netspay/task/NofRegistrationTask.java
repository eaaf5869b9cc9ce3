/*
 * Registers a payload with a remote host off the main thread, after first logging in with
 * AppLoginManager. The background step tries the login up to three times. It then encrypts the
 * payload as a JWE token using session keys read from NetspayService, wraps it in a
 * MAPSecureRequest and posts it synchronously to URL. onPostExecute hands the raw response body or
 * the errorCode to the callback. errorCode is the state shared between those two steps.
 * appLoginRequest builds and signs an application login request and sends it through HostAdaptor,
 * then decrypts the returned session values with the DEK and stores them, along with configuration
 * limits. URL starts empty, so setURL belongs before execute.
 */
package com.zalnovex.netspay.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.HCEConfiguration;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.HostAdaptor;
import com.zalnovex.netspay.host.OkhttpHelper;
import com.zalnovex.netspay.host.message.MAPApplicationLoginRequest;
import com.zalnovex.netspay.host.message.MAPApplicationLoginResponse;
import com.zalnovex.netspay.host.message.MAPSecureRequest;
import com.quamera.nofsdk.card.AppLoginManager;
import com.quamera.nofsdk.card.ApplicationLoginTask;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.CryptoUtil;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.JweTokenUtil;
import com.quamera.nofsdk.card.PaddingUtil;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import java.net.SocketException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;

import javax.crypto.SecretKey;

import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * As an AsyncTask, each instance runs once, and onPostExecute drops the callback, so results can
 * only be delivered once per instance.
 */
public class NofRegistrationTask extends AsyncTask<Object, Void, String> {

    public static final String LOGTAG = NofRegistrationTask.class.getName();

    /**
     * Bounds the login loop in doInBackground: a login that fails twice and returns "00" on the
     * third try still goes on to send the payload.
     */
    public final int MAX_LOGIN_ATTEMPTS = 3;

    /**
     * Set to null after delivery in onPostExecute, whether or not the task was cancelled.
     */
    public StatusCallback<String, String> callback;

    public OkhttpHelper okhttpHelper;
    public Gson gson;
    /**
     * sendSecureMessage posts to this value as is, so it must be set through setURL before
     * execute.
     */
    public String URL = "";
    // Set by the background step on failure; onPostExecute hands it to the callback on the main thread.
    public String errorCode;

    /**
     * The plain Gson built here serializes the wire bodies without pretty printing;
     * sendSecureMessage builds a separate pretty-printing Gson only for its debug log.
     */
    public NofRegistrationTask(OkhttpHelper okhttpHelper, StatusCallback<String, String> callback) {
        this.callback = callback;
        this.okhttpHelper = okhttpHelper;
        gson = new Gson();
    }

    @Override
    public String doInBackground(Object... input) {

        // Without a payload the task fails with "9977" before any login is tried.
        if(input == null || input.length == 0) {
            SdkLogger.logDebug(LOGTAG, "The payload Request Message was not present!");
            errorCode = "9977";
            return null;
        }

        AppLoginManager loginManager = new AppLoginManager();
        loginManager.tagPrefix = LOGTAG;

        int loginAttempts = 0;
        boolean isLoginCompleted = false;

        // The counter is bumped even on the successful pass, so it counts calls made. If all three
        // calls fail, the loop exits with loginAttempts at 3 and the log reads "[3]".
        while ((isLoginCompleted == false) && (loginAttempts < MAX_LOGIN_ATTEMPTS)) {
            if ("00".equals(loginManager.login())) isLoginCompleted = true;
            loginAttempts++;
        }

        if (isLoginCompleted == false) {
            errorCode = "9979";
            SdkLogger.logDebug(LOGTAG, "Could not do registration, Login failed after [" + loginAttempts + "] attempts");
            return null;
        }

        // The send reads session keys from NetspayService, so it only follows a login that
        // returned "00".
        return sendSecureMessage(input[0]);
    }

    @Override
    public void onPostExecute(String result) {
        if (isCancelled() == false) {
            if (result != null) {
                callback.success(result);
            } else if (errorCode != null) {
                callback.failure(errorCode);
            }

            callback = null;
        }
        else {
            callback = null;
        }
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Public, so it can be called apart from doInBackground, but it then relies on session values
     * already stored. The HTTP status code is not inspected, so any response carrying a body is
     * returned as the result.
     */
    public String sendSecureMessage(Object payload) {

        String sessionID;

        GsonBuilder jsonFormat = new GsonBuilder();
        jsonFormat.setPrettyPrinting();
        Gson logGson = jsonFormat.create();
        
        SdkLogger.logDebug(LOGTAG, "Nof Registration Request in JSON: " + logGson.toJson(payload));

        try {
            NetspayService service = NetspayService.getInstance();

            String sessionKey     = service.get("SESSION_ENC_KEY");
            String sessionHmacKey = service.get("SESSION_MAC_KEY");
            String applicationSessionId = service.get("APPLICATION_SESSION_ID");

            // Returns null without setting errorCode, so onPostExecute calls neither callback
            // method for this case.
            if(sessionKey == null || sessionHmacKey == null || applicationSessionId == null) {
                Log.w(LOGTAG, "enckey, mackey or app session ID is null after login. Returning with failure");
                return null;
            }

            // Turns the stored session key strings into the byte arrays that JweTokenUtil.encrypt
            // takes as its encryption and MAC keys.
            byte[] encKeyBin = StringUtils.parseHex(DekStorage.hexToBytes(sessionKey));
            byte[] macKeyBin = StringUtils.parseHex(DekStorage.hexToBytes(sessionHmacKey));
            sessionID = applicationSessionId;

            String nofMsg = "msg";
            String msgBody = gson.toJson(payload);

            // The session ID given to the JWE here is read from the same stored key as the session
            // ID placed in the request by constructSecureRequestMessage, so both carry the same
            // value.
            String encryptedNofData = JweTokenUtil.encrypt(encKeyBin, macKeyBin, sessionID, nofMsg, msgBody);

            MAPSecureRequest reqDto = constructSecureRequestMessage(encryptedNofData);

            // constructSecureRequestMessage returns null only when NetspayService throws
            // ServiceNotInitializedException.
            if(reqDto == null) {
                SdkLogger.logException(LOGTAG, new Exception("secureRequest is null"));
                errorCode = "9977";
                return null;
            }

            String reqMsg = gson.toJson(reqDto);

            // Runs synchronously, which is allowed because this executes on the AsyncTask worker
            // thread; both header arguments are null.
            Response response = okhttpHelper.sendPostRequestSynchronous(URL, null, null, reqMsg);

            if(response != null && response.body() != null) {
                // OkHttp's ResponseBody.string() reads and closes the stream, so the body can be
                // read only this once.
                String responseJsonString = response.body().string();
                SdkLogger.logDebug(LOGTAG, responseJsonString);
                return responseJsonString;
            }
            else {
                SdkLogger.logException(LOGTAG, new Exception("secureResponse is null"));
                errorCode = "9978";
                return null;
            }
        }
        catch(SocketException se) {
            // SocketException must be caught before Exception: as a subclass, it would be an
            // unreachable catch after the general one and would not compile.
            errorCode = "9976";
        } catch(Exception e) {
            errorCode = "9979";
            Log.e(LOGTAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * Fills the envelope with the application ID, session ID and instance ID from NetspayService
     * and carries the already encrypted payload unchanged.
     */
    private MAPSecureRequest constructSecureRequestMessage(String secureRequest) {
        try {
            NetspayService service = NetspayService.getInstance();

            MAPSecureRequest reqDto = new MAPSecureRequest();
            reqDto.setApplicationID(service.get("KEY_APP_ID"));
            reqDto.setSessionID(service.get("APPLICATION_SESSION_ID"));
            reqDto.setInstanceId(service.get("KEY_INSTANCE_ID"));
            reqDto.setPayload(secureRequest);

            return reqDto;
        } catch(ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
        }
        return null;
    }

    /**
     * Returns false when the host gives no response or an unsuccessful one. For any successful
     * response it returns true, even if step 7 throws, because that exception is only logged.
     */
    private boolean appLoginRequest() {

        SdkLogger.logDebug(LOGTAG, "app session id expired... caling app login again");

        NetspayService service = null;
        try {
            service = NetspayService.getInstance();
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
            return false;
        }

        MAPApplicationLoginRequest reqDto = new MAPApplicationLoginRequest();

        //1. Generate Auth Data
        reqDto.setApplicationID(service.get("KEY_APP_ID"));
        reqDto.setInstanceId(service.get("KEY_INSTANCE_ID"));
        // The timestamp is 14 digits, year through seconds, in the device's local clock.
        reqDto.setDatetime(StringUtils.formatDate(new Date(), "yyyyMMddHHmmss"));
        reqDto.setMapPubKeyId(service.getMapPublicKey().getId());

        // 16 random bytes become 32 hex characters, so authData ends with the nonce as its last 32
        // characters, after the digest hex.
        byte nonce[] = new byte[16];
        (new SecureRandom()).nextBytes(nonce);
        String nonceHex = StringUtils.bytesToHex(nonce);

        String digestHex = ApplicationLoginTask.computeDigest(service.get("KEY_APP_SIGNATURE_HASH"), nonce);

        reqDto.setAuthData(digestHex + nonceHex);

        //2. Generate DEK
        byte[] dekBin = null;
        SecretKey dekSKey = null;

        SdkLogger.logDebug(LOGTAG, "DEK null, generating");
        // If converting the DEK throws, dekSKey stays null. The KCV step and the step 7
        // decryptions then receive that null key.
        dekBin = service.getSecureServiceProvider().getDek();
        try {
            dekSKey = service.getSecureServiceProvider().getSKBProtectedDESede(dekBin);
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
        }

        //3. Encrypt DEK
        String dekHex = StringUtils.bytesToHex(dekBin);
        // The DEK is RSA-encrypted in hex text form under the MAP public key ID, which is also
        // sent as mapPubKeyId.
        String encDEKHex = CryptoUtil.rsaEncrypt(service.getMapPublicKey().getId(), dekHex);
        reqDto.setEncryptedDEK(encDEKHex);

        //4. Generate KCV -- TDES
        try {
            String kcv = service.getSecureServiceProvider().getKcvOfDek(dekSKey);
            reqDto.setKcv(kcv);
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
        }

        //5. Generate HMAC
        StringBuilder hmac = new StringBuilder();
        // The fields are joined with no separators, in this fixed order, and the receiver must
        // rebuild the same string to check the MAC. A null getter value appends the text "null",
        // since StringBuilder does so for null strings.
        hmac.append(reqDto.getMessageType());
        hmac.append(reqDto.getVersion());
        hmac.append(reqDto.getApplicationID());
        hmac.append(reqDto.getInstanceId());
        hmac.append(reqDto.getDatetime());
        hmac.append(reqDto.getMapPubKeyId());
        hmac.append(reqDto.getEncryptedDEK());
        hmac.append(reqDto.getKcv());
        hmac.append(reqDto.getAuthData());

        SdkLogger.logDebug(LOGTAG, "application login string before macing: " + hmac.toString());

        try {
            String text = hmac.toString();
            // The app secret is stored as hex; its bytes are turned into an AES key, which keys
            // the HMAC-SHA256 over the UTF-8 bytes of the joined string.
            byte wrapped_appsecret[] = StringUtils.parseHex(service.getSecureServiceProvider().getAppSecret());

            SecretKey appSecret = service.getSecureServiceProvider().getSKBProtectedAES(wrapped_appsecret);

            String hmacHex = service.getSecureServiceProvider().hmacSha256(appSecret, text.getBytes("UTF-8"));
            SdkLogger.logDebug(LOGTAG, "skb hmac : " + hmacHex);

            //kcv test

            byte[] zeros = new byte[64];
            String kcv = service.getSecureServiceProvider().encrypt(StringUtils.bytesToHex(zeros), "AES/CBC/NoPadding", appSecret, new byte[16]);
            SdkLogger.logDebug(LOGTAG, "kcv app secret : " + kcv);

            SdkLogger.logDebug(LOGTAG, "old hmac : " + CryptoUtil.hmacSha256(text, service.getSecureServiceProvider().getAppSecret()));

            // Reached only if every step above succeeds; otherwise the request goes out without a
            // MAC.
            reqDto.setMac(hmacHex);

        } catch (GeneralSecurityException e) {
            Log.e(LOGTAG, e.getMessage());
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
        }

        //6. Send request message

        MAPApplicationLoginResponse respDto = null;
        try {
            // Any exception here leaves respDto null, which makes the method return false below.
            respDto = HostAdaptor.getService().requestApplicationLogin(reqDto);
        } catch (Exception e) {
            SdkLogger.logErrorWith(LOGTAG, e.getMessage(), e);
        }

        if(respDto == null) {
            Log.e(LOGTAG, "ApplicationLoginTask response null");
            return false;
        }

        SdkLogger.logDebug(LOGTAG, respDto.toDebugString());

        if(respDto.isSuccessful() == false) {
            Log.w(LOGTAG, "ApplicationLoginTask response error msg: " + respDto.getError() + " resp code: " + respDto.getRespCode());

            String respCode = respDto.getRespCode();

            // A "96" code is recorded even on failure, before the "03" handling runs.
            updateRespCode96(respCode);

            // On "03" with a new wrapped TK, the TK is stored and the login is retried
            // recursively. The retry's result is not used, and this call still returns false.
            if (respCode != null && respCode.equalsIgnoreCase("03")) {
                String newWrappedTK = respDto.getNewWrappedTK();
                if(newWrappedTK != null) {
                    try {
                        NetspayService.getInstance().store("KEY_WRAPPED_TK", newWrappedTK);
                        appLoginRequest();
                    } catch(Exception e) { }
                }
            }
            if(dekSKey != null) {
                SdkLogger.logDebug(LOGTAG, "Free up DEK");
            }
            return false;
        }

        //7. Decrypt and store session data
        try {
            CryptoHelper helper = NetspayService.getInstance().getSecureServiceProvider();

            // Each value is decrypted with the DEK under DESede/CBC without padding, using an
            // 8-byte all-zero IV that matches the DESede block size.
            String sessionID = helper.decrypt(respDto.getSessionID(), "DESede/CBC/NoPadding", dekSKey, new byte[8]);

            String key = helper.decrypt(respDto.getEncKey(), "DESede/CBC/NoPadding", dekSKey, new byte[8]);

            String hmacKey = helper.decrypt(respDto.getMacKey(), "DESede/CBC/NoPadding", dekSKey, new byte[8]);

            NetspayService.getInstance().store("APPLICATION_SESSION_ID", sessionID);
            // These keys are what sendSecureMessage later reads, stored in DekStorage.decodeHex
            // form.
            NetspayService.getInstance().store("SESSION_ENC_KEY", DekStorage.decodeHex(key));
            NetspayService.getInstance().store("SESSION_MAC_KEY", DekStorage.decodeHex(hmacKey));

            // Values are right-padded with spaces to 16 characters, so "abc" gains 13 spaces. They
            // are then encrypted in CTR mode with a 16-byte zero IV.
            String localAxwayApiId = PaddingUtil.padRight(respDto.getAxwayAPIID(), ' ', 16);
            String localAxwaySecret = PaddingUtil.padRight(respDto.getAxwaySecret(), ' ', 16);

            NetspayService.getInstance().store("AXWAY_API_ID", helper.encryptStringWithWBK(
                    localAxwayApiId, new byte[16], "CTR", "NoPadding"));
            NetspayService.getInstance().store("AXWAY_SECRET", helper.encryptStringWithWBK(
                    localAxwaySecret, new byte[16], "CTR", "NoPadding"));

            NetspayService.getInstance().store("QR_CVM_LIMIT", respDto.getQrCVMLimit());

            SdkLogger.logDebug(LOGTAG, "Re-encrypt db interval "+respDto.getDbReEncryptInterval());
            HCEConfiguration.putDBReencryptInterval(respDto.getDbReEncryptInterval());

            SdkLogger.logDebug(LOGTAG, "CDCVM Screen Timeout "+respDto.getCdcvmScreenTimeout());
            HCEConfiguration.putCdcvmScreenTimeout(respDto.getCdcvmScreenTimeout());

            SdkLogger.logDebug(LOGTAG, "CDCVM Valid Interval "+respDto.getCdcvmValidInterval());
            HCEConfiguration.putCdcvmValidInterval(respDto.getCdcvmValidInterval());

            SdkLogger.logDebug(LOGTAG, "CDCVM Unlock Listener Interval "+respDto.getCdcvmUnlockEffectiveInterval());
            HCEConfiguration.putCdcvmUnlockEffectiveInterval(respDto.getCdcvmUnlockEffectiveInterval());

            SdkLogger.logDebug(LOGTAG, "Housekeeping interval " + respDto.getHousekeepingInterval());
            // The interval is stored only when none was saved (read as 0) or it changed. With old
            // 30 and new 30 the store is skipped, yet setupAlarm still runs whenever the interval
            // is present.
            if (respDto.getHousekeepingInterval() != null) {
                int oldHousekeepingInterval = HCEConfiguration.getHousekeepingInterval(0);
                if (oldHousekeepingInterval == 0 || respDto.getHousekeepingInterval().intValue() != oldHousekeepingInterval)
                    HCEConfiguration.putHousekeepingInterval(respDto.getHousekeepingInterval());
                service.setupAlarm(100);
            }

            SdkLogger.logDebug(LOGTAG,"Max transactions before invalidating keys : " + respDto.getMaxTransForKeys());
            HCEConfiguration.putMaxTransBeforeInvalidateKeys(respDto.getMaxTransForKeys());

            SdkLogger.logDebug(LOGTAG,"Max time to live before invalidating keys : " + respDto.getMaxTTLForKeys());
            HCEConfiguration.putMaxTTLBeforeInvalidateKeys(respDto.getMaxTTLForKeys());

            SdkLogger.logDebug(LOGTAG,"Cummulative amount before invalidating keys : " + respDto.getCummulativeAmtForKeys());
            HCEConfiguration.putCummulativeAmtBeforeInvalidateKeys(respDto.getCummulativeAmtForKeys());

            SdkLogger.logDebug(LOGTAG, "Min tokens " + respDto.getMinTokens());
            HCEConfiguration.putMinTokens(respDto.getMinTokens());

            SdkLogger.logDebug(LOGTAG, "Retry interval " + respDto.getRetryInterval());
            HCEConfiguration.putRetryInterval(respDto.getRetryInterval());

            SdkLogger.logDebug(LOGTAG, "Retry duration " + respDto.getRetryDuration());
            HCEConfiguration.putRetryDuration(respDto.getRetryDuration());

            SdkLogger.logDebug(LOGTAG, "Pin try limit " + respDto.getPinTryLimit());
            HCEConfiguration.putPinTryLimit(respDto.getPinTryLimit());

            // Clears the update flags only once all session data has been stored. The later
            // updateRespCode96 call can set them again, so the final state follows this response's
            // code.
            removeRespCode96();

        } catch(Exception e) {
            SdkLogger.logErrorWith(LOGTAG, e.getMessage(), e);
        }

        //update response code 96 after all the session data processing
        updateRespCode96(respDto.getRespCode());
        return true;
    }

    /**
     * Removes both update keys from the NETSPAY_CONFIG preferences in one synchronous commit; any
     * exception, including an uninitialized service, is ignored.
     */
    private void removeRespCode96() {
        try {
            Context ctx = NetspayService.getInstance().getContext();
            SharedPreferences.Editor editor = StringUtils.getPrefsEditor(ctx, "NETSPAY_CONFIG");
            editor.remove("needUpdate");
            editor.remove("needUpdate_AppID");
            editor.commit();
        } catch(Exception e) { }
    }

    /**
     * Matches exactly "96", case-sensitively, unlike the "03" check. It stores the flag "t" and
     * the current app ID, and errors are swallowed.
     */
    public void updateRespCode96(String respCode) {
        try {
            if (respCode != null && respCode.equals("96")) {
                NetspayService service = NetspayService.getInstance();
                service.store("needUpdate", "t");
                service.store("needUpdate_AppID", service.get("KEY_APP_ID"));
            }
        }catch(Exception e){}
    }
}
