/*
 * Sends a PIN registration payload to the host inside an encrypted session envelope, once an
 * application login has succeeded. doInBackground retries AppLoginManager.login until it returns
 * "00" or three attempts are used. sendSecureMessage then serialises params[0] with Gson, encrypts
 * it with the session keys from storage, wraps it in a MAPSecureRequest and posts it synchronously
 * to URL. The response body goes unchanged to the callback's success, and a null result goes to
 * failure.
 */
package com.zalnovex.netspay.task;

import android.os.AsyncTask;
import android.util.Log;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.OkhttpHelper;
import com.zalnovex.netspay.host.message.MAPSecureRequest;
import com.quamera.nofsdk.card.AppLoginManager;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.JweTokenUtil;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import okhttp3.Response;

import com.google.gson.Gson;

public class NofRegistrationPinTask extends AsyncTask<Object, Void, String> {

    public static final String LOGTAG = NofRegistrationPinTask.class.getName();
    public StatusCallback<String, String> callback;
    public OkhttpHelper okhttpHelper;

    public Gson gson;

    public NofRegistrationPinTask(OkhttpHelper okhttpHelper, StatusCallback<String, String> callback) {
        this.callback = callback;
        this.okhttpHelper = okhttpHelper;
        this.gson = new Gson();
    }

    /**
     * Posted to as is, so unless setURL is called before the task runs the request goes to this
     * empty default.
     */
    public String URL = "";
    /**
     * Caps the login loop: a failed login followed by "00" stops after two calls, while three
     * non-"00" results end the task with null.
     */
    public final int MAX_LOGIN_ATTEMPTS = 3;

    @Override
    public String doInBackground(Object... params) {
        // Only params[0] is sent; further arguments are ignored.
        if (params == null || params.length == 0) {
            SdkLogger.logDebug(LOGTAG, "The payload Request Message was not present!");
            return null;
        }
        AppLoginManager aplm = new AppLoginManager();

        aplm.tagPrefix = LOGTAG;

        boolean success = false;
        int attempts = 0;

        while (!success && attempts < MAX_LOGIN_ATTEMPTS) {
            String loginResult = aplm.login();

            success = "00".equals(loginResult);
            attempts++;
        }
        if (success) {
            return sendSecureMessage(params[0]);
        } else {
            SdkLogger.logDebug(LOGTAG, "Could not do registration, Login failed after [" + attempts + "] attempts");
            return null;
        }

    }

    @Override
    public void onPostExecute(final String respMsg) {
        // A cancelled task reports nothing and drops the callback.
        if (isCancelled()) {
            this.callback = null;
            return;
        }
        if (respMsg != null) {
            this.callback.success(respMsg);
        } else {
            // Only a null response reaches this branch, so failure always receives null.
            this.callback.failure(respMsg);
        }
        // Clearing the callback releases it once the single result has been delivered.
        this.callback = null;
    }

    private MAPSecureRequest constructSecureRequestMessage(String encryptedMessage) {
        MAPSecureRequest secureRequest = null;
        try {
            NetspayService nsi = NetspayService.getInstance();
            secureRequest = new MAPSecureRequest();

            secureRequest.setApplicationID(nsi.get("KEY_APP_ID"));
            secureRequest.setSessionID(nsi.get("APPLICATION_SESSION_ID"));
            secureRequest.setInstanceId(nsi.get("KEY_INSTANCE_ID"));
            secureRequest.setPayload(encryptedMessage);

        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
            return null;
        }
        return secureRequest;
    }

    public String sendSecureMessage(Object msg) {
        // encrypt the payload with the session keys and post it
        SdkLogger.logDebug(LOGTAG, "Sending Nof Registration PIN Request");

        try {
            String secureResponseJson = null;
            NetspayService nsi = NetspayService.getInstance();

            String encKeyHex = nsi.get("SESSION_ENC_KEY");
            String macKeyHex = nsi.get("SESSION_MAC_KEY");
            String applicationSessionID = nsi.get("APPLICATION_SESSION_ID");

            // If any of the three values is missing, nothing is sent and the task ends with a null
            // result.
            if (encKeyHex == null || macKeyHex == null || applicationSessionID == null) {
                Log.w(LOGTAG, "enckey, mackey or app session ID is null after login. Returning with failure");
                return null;
            }

            // Each stored hex value is passed through DekStorage.loadKey, and the result is parsed
            // as hex into the raw key bytes.
            String encryptionKeyString = DekStorage.loadKey(encKeyHex);
            String macKeyString = DekStorage.loadKey(macKeyHex);

            byte[] encKey = StringUtils.parseHex(encryptionKeyString);
            byte[] macKey = StringUtils.parseHex(macKeyString);

            String sessionID = applicationSessionID;

            // The session id and the "msg" label go into the JWE along with the Gson JSON of the
            // payload.
            String encryptedPayload = JweTokenUtil.encrypt(encKey, macKey,
                    sessionID, "msg", gson.toJson(msg));

            MAPSecureRequest secureRequest = constructSecureRequestMessage(encryptedPayload);
            if (secureRequest == null) {
                SdkLogger.logException(LOGTAG, new Exception("secureRequest is null"));
                return null;
            }

            String secureRequestJson = gson.toJson(secureRequest);

            // The call blocks until the host answers, which works only because it runs from
            // doInBackground.
            Response response = this.okhttpHelper.sendPostRequestSynchronous(URL, null, null, secureRequestJson);
            if (response == null || response.body() == null) {
                SdkLogger.logException(LOGTAG, new Exception("secureResponse is null"));
                return null;
            }

            // The body is returned without decryption or any HTTP status check.
            secureResponseJson = response.body().string();
            return secureResponseJson;

        } catch (Exception e) {
            // Any failure during key loading, encryption or the request is logged and ends as
            // null.
            Log.e(LOGTAG, e.getMessage(), e);
            return null;
        }

    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
