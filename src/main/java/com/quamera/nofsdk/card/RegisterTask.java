/*
 * Registers a user by email and phone. doInBackground builds a MAPRegisterRequest with the
 * instance id held by NetspayService and sends it through sendSecureMessaging, and onPostExecute
 * turns the result into a callback. A null result becomes SDK_ERROR, a successful response has its
 * uid stored under KEY_UID and reported, and any other response reports its own response code.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.message.MAPRegisterRequest;
import com.zalnovex.netspay.host.message.MAPRegisterResponse;
import com.zalnovex.netspay.task.SecureMessageAsyncTask;

public class RegisterTask extends SecureMessageAsyncTask {
    public StatusCallback<String, String> callback;
    public String email;
    public String phone;

    public RegisterTask(String email, String phone, StatusCallback<String, String> callback) {
        this.email = email;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        NetspayService mapService;
        try {
            mapService = NetspayService.getInstance();
        } catch (ServiceNotInitializedException e) {
            SdkLogger.logException(LOGTAG, e);
            // Without an initialized service no request is sent, and the null result is reported
            // as SDK_ERROR.
            return null;
        }

        MAPRegisterRequest request = new MAPRegisterRequest();
        request.setEmail(email);
        request.setPhone(phone);
        request.setInstanceId(mapService
                .get("KEY_INSTANCE_ID"));

        return sendSecureMessaging(request, MAPRegisterResponse.class);
    }

    @Override
    public void onPostExecute(Object result) {
        if (result == null) {
            if (callback != null) {
                callback.failure("SDK_ERROR");
            }
        } else {
            MAPRegisterResponse mapRegisterResponse = (MAPRegisterResponse) result;

            SdkLogger.logDebug(LOGTAG, "Register response : " + mapRegisterResponse);
            if (mapRegisterResponse.isSuccessful()) {
                String uid = mapRegisterResponse.getUid();

                // The uid is stored before success is reported. A storage failure is only logged,
                // and success is still reported.
                try {
                    NetspayService.getInstance().store("KEY_UID",
                            uid);
                } catch (ServiceNotInitializedException e) {
                    SdkLogger.logException(LOGTAG, e);
                }

                callback.success(uid);
            } else {
                String respCode = mapRegisterResponse.getRespCode();
                // The host's own response code, not SDK_ERROR, is passed on, so callers can tell
                // host rejections from local failures.
                updateRespCode96(respCode);
                callback.failure(respCode);
            }
        }
    }
}
