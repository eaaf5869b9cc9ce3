/*
 * Performs the application login handshake with the host and applies its result. login() calls
 * sendLoginRequest(), which builds a request with random auth data, a data-encryption key (DEK)
 * that is RSA-encrypted under the host public key, the DEK's KCV and an HMAC-SHA256 over the
 * fields. It then passes the response to handleLoginResponse(). That method checks the response
 * HMAC with the same app-secret key, decrypts the session ID and keys with dekKey, and stores them
 * along with configuration values. The dek and dekKey fields carry the key from the request to the
 * response handling, and loginInProgress stops a second request from starting while one is out.
 */
package com.quamera.nofsdk.card;

import android.content.SharedPreferences;
import android.util.Log;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.HCEConfiguration;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.HostAdaptor;
import com.zalnovex.netspay.host.message.MAPApplicationLoginRequest;
import com.zalnovex.netspay.host.message.MAPApplicationLoginResponse;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.SecretKey;

public class AppLoginManager {
    /**
     * Prepended to the "h0" log tag in every log call of this class and set through setTagPrefix.
     */
    public String tagPrefix = "";
    /**
     * Protected form of dek. It gives the request KCV and decrypts the session values in the
     * response, and it is set to null after a failed login.
     */
    public SecretKey dekKey = null;
    /**
     * Raw DEK bytes. They are fetched only while this field is null and are then reused by later
     * requests from this instance.
     */
    public byte[] dek = null;

    /**
     * Request datetime format: year, month, day, hour, minute and second as 14 digits with no
     * separators.
     */
    public String datetimePattern = "yyyyMMddHHmmss";

    /**
     * Set while sendLoginRequest runs and reset in its finally block, so a call made during that
     * time returns null instead of sending a second request.
     */
    public AtomicBoolean loginInProgress = new AtomicBoolean(false);

    /**
     * Runs one login round trip and returns the code from handleLoginResponse. If the service
     * singleton is not initialized, it returns "SDK_ERROR" before any request is sent.
     */
    public String login() {
        try {
            NetspayService netspayService = NetspayService.getInstance();
            MAPApplicationLoginResponse response = sendLoginRequest();
            return handleLoginResponse(response, netspayService);
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logDebug(tagPrefix + "h0", e.getMessage());
            return "SDK_ERROR";
        }
    }

    /**
     * Builds, signs and sends the login request. It returns the host response, or null if a
     * request is already running, the service is not initialized or sending throws. The MAC is
     * computed last because it covers the encrypted DEK, KCV and auth data set before it.
     */
    public MAPApplicationLoginResponse sendLoginRequest() {
        if (loginInProgress.get()) {
            SdkLogger.logDebug(tagPrefix + "h0", "Already sending login request. Wait for request to finish before trying again");
            return null;
        } else {
            loginInProgress.set(true);
        }
        try {
        SdkLogger.logDebug(tagPrefix + "h0", "app session id expired... caling app login again");
        NetspayService netspayService;
        try {
            netspayService = NetspayService.getInstance();
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(tagPrefix + "h0", e);
            loginInProgress.set(false);
            return null;
        }
        MAPApplicationLoginRequest application_Login_Request_Settings = new MAPApplicationLoginRequest();

        application_Login_Request_Settings.setApplicationID(netspayService.get("KEY_APP_ID"));
        application_Login_Request_Settings.setInstanceId(netspayService.get("KEY_INSTANCE_ID"));
        application_Login_Request_Settings.setDatetime(StringUtils.formatDate(new Date(), datetimePattern));
        application_Login_Request_Settings.setMapPubKeyId(netspayService.getMapPublicKey().getId());

        // Sixteen fresh SecureRandom bytes per request, so each request carries new auth data.
        byte[] generatedNJunk = new byte[16];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(generatedNJunk);

        String authData = StringUtils.encodeHex(generatedNJunk);

        String appCertHash = netspayService.get("KEY_APP_SIGNATURE_HASH");
        SdkLogger.logDebug(tagPrefix + "h0", "appCertHash: " + appCertHash);

        byte[] concatBytes = StringUtils.concat(
                StringUtils.decodeHex(appCertHash),
                generatedNJunk
        );

        // Auth data is hex(hash bytes then random bytes) followed by hex(random bytes). For
        // example, a 32-byte hash plus the 16 random bytes gives 48 bytes, or 96 hex characters,
        // and the trailing part adds 32, for 128 characters in all.
        authData = StringUtils.encodeHex(concatBytes) + authData;
        application_Login_Request_Settings.setAuthData(authData);

        SdkLogger.logDebug(tagPrefix + "h0", "getAuthData():" + application_Login_Request_Settings.getAuthData());

        // A DEK is generated only when none is held, so repeated logins from this instance send
        // the same DEK.
        if (dek == null) {
            SdkLogger.logDebug(tagPrefix + "h0", "DEK null, generating");

            dek = netspayService.getSecureServiceProvider().getDek();

            try {
                dekKey = netspayService.getSecureServiceProvider().getSKBProtectedDESede(dek);
            } catch (Exception e) {
                SdkLogger.logException(tagPrefix + "h0", e);
            }
        }

        // The DEK goes to the host as hex, RSA-encrypted under the host public key id.
        application_Login_Request_Settings.setEncryptedDEK(
                CryptoUtil.rsaEncrypt(netspayService.getMapPublicKey().getId(),
                        StringUtils.bytesToHex(dek)));

        try {
            // A failure here is only logged, and the request then goes out without a KCV.
            application_Login_Request_Settings.setKcv(netspayService.getSecureServiceProvider().getKcvOfDek(dekKey));
        } catch (Exception e) {
            SdkLogger.logException(tagPrefix + "h0", e);
        }

        // The MAC input is these nine fields joined in this exact order with no separators. The
        // host must build the same string, so reordering or adding a field changes the MAC.
        StringBuilder appLoginRequestMacString = new StringBuilder();
        appLoginRequestMacString.append(application_Login_Request_Settings.getMessageType());
        appLoginRequestMacString.append(application_Login_Request_Settings.getVersion());
        appLoginRequestMacString.append(application_Login_Request_Settings.getApplicationID());
        appLoginRequestMacString.append(application_Login_Request_Settings.getInstanceId());
        appLoginRequestMacString.append(application_Login_Request_Settings.getDatetime());
        appLoginRequestMacString.append(application_Login_Request_Settings.getMapPubKeyId());
        appLoginRequestMacString.append(application_Login_Request_Settings.getEncryptedDEK());
        appLoginRequestMacString.append(application_Login_Request_Settings.getKcv());
        appLoginRequestMacString.append(application_Login_Request_Settings.getAuthData());

        SdkLogger.logDebug(tagPrefix + "h0", "application login string before macing: " + appLoginRequestMacString.toString());
        try {
            String macInput = appLoginRequestMacString.toString();

            // The hex app secret is parsed into a protected AES key. handleLoginResponse uses the
            // same key to check the response MAC.
            SecretKey encryptedAppSecret = netspayService.getSecureServiceProvider().getSKBProtectedAES(StringUtils.parseHex(netspayService.getSecureServiceProvider().getAppSecret()));
            String newHmac = netspayService.getSecureServiceProvider().hmacSha256(encryptedAppSecret, macInput.getBytes("UTF-8"));

            SdkLogger.logDebug(tagPrefix + "h0", "skb hmac : " + newHmac);

            String kcv = netspayService.getSecureServiceProvider().encrypt(StringUtils.bytesToHex(new byte[64]),
                    "AES/CBC/NoPadding", encryptedAppSecret, new byte[16]);

            SdkLogger.logDebug(tagPrefix + "h0", "kcv app secret : " + kcv);

            String oldHmac = CryptoUtil.hmacSha256(macInput, netspayService.getSecureServiceProvider().getAppSecret());
            SdkLogger.logDebug(tagPrefix + "h0", "old hmac : " + oldHmac);

            // Only the HMAC from the protected key is put in the request. If anything in this
            // block throws, the exception is logged and the request is sent without a MAC.
            application_Login_Request_Settings.setMac(newHmac);

        } catch (GeneralSecurityException e) {
            Log.e(tagPrefix + "h0", e.getMessage());
        } catch (Exception e) {
            SdkLogger.logException(tagPrefix + "h0", e);
        }

        MAPApplicationLoginResponse appLoginResponse = null;

        try {
            // Transport or host errors are logged and leave the response null, which
            // handleLoginResponse turns into "SDK_ERROR".
            appLoginResponse = HostAdaptor.getService().requestApplicationLogin(application_Login_Request_Settings);
        } catch (Exception e) {
            SdkLogger.logErrorWith(tagPrefix + "h0", e.getMessage(), e);
        }

        return appLoginResponse;
        } finally {
            // Runs on every exit from the try, including the early return for a missing service,
            // so the flag is never left set.
            loginInProgress.set(false);
        }
    }

    /**
     * Returns a result code. It gives "SDK_ERROR" for a null response, an exception, or a failed
     * response that is not retried. It gives "03" for a missing or mismatched MAC. A verified
     * successful response yields the host's own code, and a new wrapped TK yields the result of a
     * nested login().
     */
    public String handleLoginResponse(MAPApplicationLoginResponse appLoginResponse, NetspayService netspayService) {
        String errorMsg = "SDK_ERROR";
        if (appLoginResponse == null) {
            SdkLogger.logWarning(tagPrefix + "h0", "App Login Response was null");
            return errorMsg;
        } else {
            SdkLogger.logDebug(tagPrefix + "h0", "response.getRespCode():" + appLoginResponse.getRespCode());
            SdkLogger.logDebug(tagPrefix + "h0", "response.getSessionID():" + appLoginResponse.getSessionID());
        }

        // The MAC presence check runs before isSuccessful, so even an unsuccessful response
        // without a MAC returns "03".
        String responseMac = appLoginResponse.getMac();
        if (responseMac == null) {
            SdkLogger.logWarning(tagPrefix + "h0", "App Login Response MAC was null");
            return "03";
        }

        if (appLoginResponse.isSuccessful()) {
            try {
                NetspayService netspay = NetspayService.getInstance();
                CryptoHelper cryptoHelper = netspay.getSecureServiceProvider();
                String messageType = appLoginResponse.getMessageType();
                String version = appLoginResponse.getVersion();
                String applicationID = appLoginResponse.getApplicationID();
                String mac = appLoginResponse.getMac();
                // Session ID, encryption key and MAC key arrive encrypted under the DEK that was
                // sent. They are decrypted with DESede CBC, no padding and an all-zero 8-byte IV,
                // and are stored only after the MAC check below passes.
                String sessionId = cryptoHelper.decrypt(appLoginResponse.getSessionID(),
                        "DESede/CBC/NoPadding", dekKey, new byte[8]);
                String sessionEncKey = cryptoHelper.decrypt(appLoginResponse.getEncKey(),
                        "DESede/CBC/NoPadding", dekKey, new byte[8]);
                String sessionMacKey = cryptoHelper.decrypt(appLoginResponse.getMacKey(),
                        "DESede/CBC/NoPadding", dekKey, new byte[8]);
                String axwayAPIID = appLoginResponse.getAxwayAPIID();
                String axwaySecret = appLoginResponse.getAxwaySecret();

                String qrCVMLimit = appLoginResponse.getQrCVMLimit();

                String sdkPrimaryPublicIp = appLoginResponse.getSdkPrimaryPublicIp();
                String sdkSecondaryPublicIp = appLoginResponse.getSdkSecondaryPublicIp();

                // Fixed order, no separators. The still-encrypted session ID and keys are used,
                // not the decrypted ones. Any null field is appended as the text "null" by string
                // concatenation.
                String macInputString = messageType + version + applicationID
                        + appLoginResponse.getEncKey()
                        + appLoginResponse.getMacKey()
                        + axwayAPIID
                        + axwaySecret
                        + appLoginResponse.getDbReEncryptInterval()
                        + appLoginResponse.getCdcvmScreenTimeout()
                        + appLoginResponse.getCdcvmValidInterval()
                        + appLoginResponse.getCdcvmUnlockEffectiveInterval()
                        + appLoginResponse.getHousekeepingInterval()
                        + appLoginResponse.getMaxTransForKeys()
                        + appLoginResponse.getMaxTTLForKeys()
                        + appLoginResponse.getCummulativeAmtForKeys()
                        + appLoginResponse.getMinTokens()
                        + appLoginResponse.getRetryInterval()
                        + appLoginResponse.getRetryDuration()
                        + appLoginResponse.getPinTryLimit()
                        + qrCVMLimit
                        + appLoginResponse.getSessionID()
                        + sdkPrimaryPublicIp
                        + sdkSecondaryPublicIp;

                SecretKey secretKey = netspayService.getSecureServiceProvider().getSKBProtectedAES(StringUtils.parseHex(netspayService.getSecureServiceProvider().getAppSecret()));

                String calculatedHmacString = netspayService.getSecureServiceProvider().hmacSha256(secretKey,
                        macInputString.getBytes("UTF-8"));

                SdkLogger.logError(tagPrefix + "h0", "Response HMAC field:" + mac);
                SdkLogger.logError(tagPrefix + "h0", "Calculated HMAC:" + calculatedHmacString);

                NetspayService service = NetspayService.getInstance();
                // Hex case is ignored. mac is non-null here because of the earlier responseMac
                // check, and a null calculated value counts as a mismatch.
                if (calculatedHmacString != null
                        && mac.toUpperCase(Locale.US).equalsIgnoreCase(calculatedHmacString)) {
                    service.store("APPLICATION_SESSION_ID", sessionId);
                    service.store("SESSION_ENC_KEY", DekStorage.wrap(sessionEncKey));
                    service.store("SESSION_MAC_KEY", DekStorage.wrap(sessionMacKey));
                    // Both API values are space-padded on the right to 16 characters, then
                    // encrypted in CTR mode with no padding and an all-zero 16-byte IV. For
                    // example, a 10-character value gets 6 spaces.
                    service.store("AXWAY_API_ID", cryptoHelper.encryptStringWithWBK(
                            PaddingUtil.padRight(appLoginResponse.getAxwayAPIID(), ' ', 16),
                            new byte[16], "CTR", "NoPadding"
                    ));
                    service.store("AXWAY_SECRET", cryptoHelper.encryptStringWithWBK(
                            PaddingUtil.padRight(appLoginResponse.getAxwaySecret(), ' ', 16),
                            new byte[16], "CTR", "NoPadding"
                    ));
                    service.store("QR_CVM_LIMIT", appLoginResponse.getQrCVMLimit());

                    service.store("KEY_SDK_PRIMARY_PUBLIC_IP", appLoginResponse.getSdkPrimaryPublicIp());
                    SdkLogger.logDebug(tagPrefix + "h0", "KEY_SDK_PRIMARY_PUBLIC_IP " + appLoginResponse.getSdkPrimaryPublicIp());

                    service.store("KEY_SDK_SECONDARY_PUBLIC_IP", appLoginResponse.getSdkSecondaryPublicIp());
                    SdkLogger.logDebug(tagPrefix + "h0", "KEY_SDK_SECONDARY_PUBLIC_IP " + appLoginResponse.getSdkSecondaryPublicIp());

                    SdkLogger.logDebug(tagPrefix + "h0", "Re-encrypt db interval " + appLoginResponse.getDbReEncryptInterval());
                    HCEConfiguration.putDBReencryptInterval(appLoginResponse.getDbReEncryptInterval());

                    SdkLogger.logDebug(tagPrefix + "h0", "CDCVM Screen Timeout " + appLoginResponse.getCdcvmScreenTimeout());
                    HCEConfiguration.putCdcvmScreenTimeout(appLoginResponse.getCdcvmScreenTimeout());

                    SdkLogger.logDebug(tagPrefix + "h0", "CDCVM Valid Interval " + appLoginResponse.getCdcvmValidInterval());
                    HCEConfiguration.putCdcvmValidInterval(appLoginResponse.getCdcvmValidInterval());

                    SdkLogger.logDebug(tagPrefix + "h0", "CDCVM Unlock Listener Interval " + appLoginResponse.getCdcvmUnlockEffectiveInterval());
                    HCEConfiguration.putCdcvmUnlockEffectiveInterval(appLoginResponse.getCdcvmUnlockEffectiveInterval());

                    SdkLogger.logDebug(tagPrefix + "h0", "Housekeeping interval " + appLoginResponse.getHousekeepingInterval());
                    // Housekeeping is touched only when the response carries an interval. The
                    // value is written when none is stored (the read defaults to 0) or when it
                    // differs. For example, stored 0 and new 60 writes 60, while stored 60 and new
                    // 60 skips the write. The alarm is set up in both cases.
                    if (appLoginResponse.getHousekeepingInterval() != null) {
                        int oldHouseKeepingInterval = HCEConfiguration.getHousekeepingInterval(0);
                        //Store the new housekeeping interval if none is set or it changed
                        if (oldHouseKeepingInterval == 0 ||
                                (appLoginResponse.getHousekeepingInterval() != oldHouseKeepingInterval)) {
                            HCEConfiguration.putHousekeepingInterval(appLoginResponse.getHousekeepingInterval());
                        }

                        //Set up the alarm
                        netspayService.setupAlarm(100);
                    }

                    SdkLogger.logDebug(tagPrefix + "h0", "Max transactions before invalidating keys : " + appLoginResponse.getMaxTransForKeys());
                    HCEConfiguration.putMaxTransBeforeInvalidateKeys(appLoginResponse.getMaxTransForKeys());

                    SdkLogger.logDebug(tagPrefix + "h0", "Max time to live before invalidating keys : " + appLoginResponse.getMaxTTLForKeys());
                    HCEConfiguration.putMaxTTLBeforeInvalidateKeys(appLoginResponse.getMaxTTLForKeys());

                    SdkLogger.logDebug(tagPrefix + "h0", "Cummulative amount before invalidating keys : " + appLoginResponse.getCummulativeAmtForKeys());
                    HCEConfiguration.putCummulativeAmtBeforeInvalidateKeys(appLoginResponse.getCummulativeAmtForKeys());

                    SdkLogger.logDebug(tagPrefix + "h0", "Min tokens " + appLoginResponse.getMinTokens());
                    HCEConfiguration.putMinTokens(appLoginResponse.getMinTokens());

                    SdkLogger.logDebug(tagPrefix + "h0", "Retry interval " + appLoginResponse.getRetryInterval());
                    HCEConfiguration.putRetryInterval(appLoginResponse.getRetryInterval());

                    SdkLogger.logDebug(tagPrefix + "h0", "Retry duration " + appLoginResponse.getRetryDuration());
                    HCEConfiguration.putRetryDuration(appLoginResponse.getRetryDuration());

                    SdkLogger.logDebug(tagPrefix + "h0", "Pin try limit " + appLoginResponse.getPinTryLimit());
                    HCEConfiguration.putPinTryLimit(appLoginResponse.getPinTryLimit());
                } else {
                    SdkLogger.logDebug(tagPrefix + "h0", "Received Mac did not match calculated mac!");
                    return "03";
                }
            } catch (Exception e) {
                SdkLogger.logErrorWith(tagPrefix + "h0", e.getMessage(), e);
                return errorMsg;
            }

            //clear the needUpdate flags
            try {
                // Runs only after a verified successful response. Both update flags are removed
                // and errors are ignored, and storeUpdateFlag runs after this removal.
                SharedPreferences.Editor editor = StringUtils.getPrefsEditor(NetspayService.getInstance().getContext(), "NETSPAY_CONFIG");
                editor.remove("needUpdate");
                editor.remove("needUpdate_AppID");
                editor.commit();
            } catch (Exception e) {
            }

            String respCode = appLoginResponse.getRespCode();
            storeUpdateFlag(respCode);

            if ("00"
                    .equals(appLoginResponse.getRespCode())) {
                SdkLogger.logDebug(tagPrefix + "h0", "Login Success!");
            }

            // Any code that passed isSuccessful is returned unchanged, not only "00".
            errorMsg = appLoginResponse.getRespCode();

        } else {
            Log.w(tagPrefix + "h0", "ApplicationLoginTask response error msg: "
                    + appLoginResponse.getError() + " resp code: "
                    + appLoginResponse.getRespCode());

            String respCode = appLoginResponse.getRespCode();
            storeUpdateFlag(respCode);

            // For code "03" with a new wrapped TK, the TK is stored and login() runs again, and
            // its result is returned. When this is reached from login(), loginInProgress has
            // already been reset, so the nested request is not refused. A throw falls through to
            // "SDK_ERROR".
            if ("03".equalsIgnoreCase(respCode)) {
                String newWrappedTk = appLoginResponse.getNewWrappedTK();
                if (newWrappedTk != null) {
                    try {
                        NetspayService.getInstance().store("KEY_WRAPPED_TK", newWrappedTk);
                        return login();
                    } catch (Exception e) {
                        //Fall through to return error
                    }
                }
            }
            errorMsg = "SDK_ERROR";
            // After a failed response that is not retried, dekKey is dropped.
            if (dekKey != null) {
                SdkLogger.logDebug(tagPrefix + "h0", "Free up DEK");
                dekKey = null;
            }
        }
        return errorMsg;
    }

    /**
     * Acts only on response code "96", storing "t" and the current app ID. Null or other codes do
     * nothing, and any exception is swallowed.
     */
    public final void storeUpdateFlag(String respCode) {
        try {
            if (respCode != null
                    && respCode
                    .equals("96")) {
                NetspayService service = NetspayService.getInstance();
                service.store("needUpdate", "t");
                service.store("needUpdate_AppID", service.get("KEY_APP_ID"));
            }
        } catch (Exception e) {
        }
    }

    public void setTagPrefix(String prefix) {
        tagPrefix = prefix;
    }
}
