/*
 * Runs an application login on a background thread through AppLoginManager and turns the host's
 * reply into a success or failure callback. doInBackground sends the request. onPostExecute gives
 * the MAPApplicationLoginResponse and the NetspayService instance back to the same manager to get
 * a result code, and notifyResult routes that code to the StatusCallback.
 */
package com.quamera.nofsdk.card;

import android.os.AsyncTask;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPApplicationLoginResponse;

public class ApplicationLoginTask extends AsyncTask {
    public AppLoginManager loginHelper;
    public StatusCallback<String, String> callback;
    public final static String TAG = ApplicationLoginTask.class.getName();

    public ApplicationLoginTask(final StatusCallback<String, String> callback) {
        SdkLogger.logDebug(TAG, "in ApplicationLoginTask constructor");
        this.callback = callback;
        loginHelper = new AppLoginManager();
        loginHelper.setTagPrefix(TAG);
    }

    /**
     * Hex-decodes the challenge, appends the raw password bytes and hex-encodes the joined bytes;
     * for example challenge "0A0B" with password bytes {0x01} gives the hex of bytes 0A 0B 01.
     */
    public static String computeDigest(String challenge, byte[] appPassword) {
        return StringUtils.encodeHex(StringUtils.concat(StringUtils.decodeHex(challenge),
                appPassword));
    }

    @Override
    public Object doInBackground(Object[] params) {
        return loginHelper.sendLoginRequest();
    }

    @Override
    public void onPostExecute(Object result) {
        MAPApplicationLoginResponse res = (MAPApplicationLoginResponse) result;
        try {
            NetspayService service = NetspayService.getInstance();
            String resultStr = loginHelper.handleLoginResponse(res, service);
            // Only the code "00" counts as success; any other code, null included, goes to failure
            // with the code as the message.
            if ("00".equals(resultStr)) {
                notifyResult(true, resultStr);
            } else {
                notifyResult(false, resultStr);
            }
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logDebug(TAG, e.getMessage());
        }
    }

    public final void notifyResult(boolean isSuccess, String message) {
        if (callback != null) {
            if (isSuccess) {
                SdkLogger.logDebug(TAG, "Application Login Success: " + message);
                callback.success(message);
            } else {
                SdkLogger.logDebug(TAG, "Application Login Failed: " + message);
                callback.failure(message);
            }
        }
    }
}
