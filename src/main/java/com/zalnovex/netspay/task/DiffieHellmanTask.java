/*
 * Performs the device's key exchange with the host off the main thread, then stores what the host
 * returns. doInBackground builds a DHRequest from the local public value, the device id, the app
 * id and a cached salted digest of the installed APK, and sends it through HostAdaptor.
 * onPostExecute uses the host's public key and check value to set up the secure provider, saves
 * the instance id and wrapped key, and hands the same callback to TaskManager.applicationLogin. A
 * response code of "96" sets needUpdate flags in storage, and a successful exchange removes them.
 */
package com.zalnovex.netspay.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.HostAdaptor;
import com.zalnovex.netspay.host.message.DHRequest;
import com.zalnovex.netspay.host.message.DHResponse;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.DeviceIdProvider;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import java.io.File;
import java.io.FileInputStream;

public class DiffieHellmanTask extends AsyncTask<Void, Void, DHResponse> {
    public static final String LOGTAG = DiffieHellmanTask.class.getName();

    /**
     * This class only ever calls failure on this callback; after a completed exchange it passes
     * the callback on to applicationLogin instead.
     */
    public StatusCallback<String, String> statusCallback;

    public DiffieHellmanTask(StatusCallback<String, String> statusCallback) {
        SdkLogger.logDebug(LOGTAG, "new DiffieHellmanTask");
        this.statusCallback = statusCallback;
    }

    @Override
    public DHResponse doInBackground(Void... arg0) {
        DHRequest dhRequest = new DHRequest();

        try {
            DeviceIdProvider dip = DeviceIdProvider.instance;
            if (dip == null) {
                throw new ServiceNotInitializedException();
            }
            NetspayService nsi = NetspayService.getInstance();
            CryptoHelper sc = nsi.getSecureServiceProvider();

            // The local public value is sent as hex, and the host's reply key is parsed back from
            // hex in onPostExecute.
            dhRequest.setPubKey(StringUtils.bytesToHex(sc.getA()));

            dhRequest.setDeviceId(dip.getDeviceId());

            dhRequest.setDeviceOs("ANDROID");

            dhRequest.setApplicationId(nsi.get("KEY_APP_ID"));

            // authData: salted digest of the installed APK, computed once and cached
            final String KEY_APK_HASH = "KEY_APK_HASH";
            String apkHash = nsi.get(KEY_APK_HASH);
            // The digest is computed only when nothing is stored yet, so later exchanges send the
            // same value. The 16-byte salt is drawn fresh on that first run and is not kept by
            // this code.
            if (apkHash == null) {

                final int saltLen = 16;
                FileInputStream fis = new FileInputStream(new File(nsi.getPackageCodePath()));
                // The SHA-256 digest covers the whole file at the path getPackageCodePath returns;
                // it is then salted and stored.
                String digest = sc.messageDigestFileInputStream("SHA-256", fis);

                byte[] salt = sc.getRandom(saltLen);
                apkHash = sc.saltDigest("SHA-256", digest, salt);
                nsi.store(KEY_APK_HASH, apkHash);
            }

            dhRequest.setAuthData(apkHash);

            return HostAdaptor.getService().requestDH(dhRequest);

        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
            String errorCode;
            // An exception whose message contains "not verified" is reported as "SDK_ERROR 9981";
            // every other exception becomes plain "SDK_ERROR".
            if (e.getMessage() != null && e.getMessage().contains("not verified")) {
                errorCode = "SDK_ERROR 9981";
            } else {
                errorCode = "SDK_ERROR";
            }
            processCallback(false, errorCode);
        }

        // The failure has already been reported, and onPostExecute ignores a null response, so
        // returning null here keeps it from being reported twice.
        return null;
    }

    private void processCallback(boolean success, String result) {
        // A success only logs, while a failure forwards result to the callback. With a null
        // callback nothing is logged at all.
        if (this.statusCallback != null) {
            if (success) {
                SdkLogger.logDebug(LOGTAG, "DH Success: " + result);
            } else {
                SdkLogger.logDebug(LOGTAG, "DH Failed: " + result);
                statusCallback.failure(result);
            }
        }
    }

    @Override
    public void onPostExecute(DHResponse dhResponse) {
        if (dhResponse != null) {
            // A reply without a public key counts as a failure. Its response code is still checked
            // for "96" before the shared "SDK_ERROR" report below.
            if (dhResponse.getPubKey() == null || dhResponse.getPubKey().isEmpty()) {
                SdkLogger.logError(LOGTAG, "DH no pub key - respCode: " + dhResponse.getRespCode());
                updateRespCode96(dhResponse.getRespCode());
            } else {
                String userTerminalPubKeyHex = dhResponse.getPubKey();
                try {
                    // initializeWBK gets the host key as bytes plus the key check value. If it or
                    // any later store call throws, control falls through to the "SDK_ERROR"
                    // report, possibly after some values were already stored.
                    NetspayService.getInstance().getSecureServiceProvider().initializeWBK(StringUtils.parseHex(userTerminalPubKeyHex), dhResponse.getKcv());
                    // NofRegistrationPinTask later puts the instance id saved here into each
                    // MAPSecureRequest.
                    NetspayService.getInstance().store("KEY_INSTANCE_ID", dhResponse.getInstanceId());
                    String wrappedTokenizationKeyHex = dhResponse.getTk();
                    NetspayService.getInstance().store("KEY_WRAPPED_TK", wrappedTokenizationKeyHex);
                    removeRespCode96();
                    processCallback(true, "00");
                    // The exchange result is not passed to the callback directly; the same
                    // callback goes to applicationLogin, and return skips the failure report
                    // below.
                    TaskManager.getInstance().applicationLogin(this.statusCallback);

                    return;
                } catch (Exception e) {
                    SdkLogger.logException(LOGTAG, e);
                }
            }
            processCallback(false, "SDK_ERROR");
        }
    }

    private void updateRespCode96(String respCode) {
        try {
            // Only the exact code "96" marks the app as needing an update, and it records the
            // current app id alongside; any storage error is ignored.
            if (respCode != null && respCode.equals("96")) {
                NetspayService nsi = NetspayService.getInstance();
                nsi.store("needUpdate", "t");
                nsi.store("needUpdate_AppID", nsi.get("KEY_APP_ID"));
            }
        } catch (Exception e) {
        }
    }

    private void removeRespCode96() {
        try {
            // Clears both update flags from the "NETSPAY_CONFIG" preferences with a synchronous
            // commit. Errors are ignored, so a cleanup failure cannot turn a good exchange into a
            // failure.
            SharedPreferences.Editor et = StringUtils.getPrefsEditor(NetspayService.getInstance().getContext(), "NETSPAY_CONFIG");
            et.remove("needUpdate");
            et.remove("needUpdate_AppID");
            et.commit();
        } catch (Exception e) {
        }
    }

}
