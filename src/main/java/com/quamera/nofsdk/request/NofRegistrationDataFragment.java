/*
 * Runs a card registration in two HTTP rounds and then stores the resulting card record.
 * loadRegistrationPage first looks up the public IP in the background and then posts a
 * registration request to the /nofReg endpoint. The encrypted reply is passed to
 * onReceiveRegistrationResponseJwe, decrypted with the session keys, and either finishes at once
 * or asks the view to collect a PIN. In the PIN case, loadOtpPage posts to /nofRegPin and
 * onReceiveRegistrationPinResponseJwe finishes the job. Finishing saves a re-encrypted NOFCardData
 * to the database and gives the view TLV return data built from two S126 tables. The fragment is
 * retained across configuration changes and reaches its view only through a weak reference, while
 * registrationHelper carries the IP and key check values between steps.
 */
package com.quamera.nofsdk.request;

import com.google.gson.Gson;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.host.OkhttpHelper;
import com.zalnovex.netspay.host.message.MAPNofRegistrationPinRequest;
import com.zalnovex.netspay.host.message.MAPNofRegistrationPinResponse;
import com.zalnovex.netspay.host.message.MAPNofRegistrationRequest;
import com.zalnovex.netspay.host.message.MAPNofRegistrationResponse;
import com.zalnovex.netspay.host.message.MAPSecureResponse;
import com.zalnovex.netspay.task.NofRegistrationPinTask;
import com.zalnovex.netspay.task.NofRegistrationTask;
import com.quamera.nofsdk.card.CardRegistration;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.HttpClientFactory;
import com.quamera.nofsdk.card.JweTokenUtil;
import com.quamera.nofsdk.card.PublicIpFetcher;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.model.S126Table01;
import com.quamera.nofsdk.model.S126Table02;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


public class NofRegistrationDataFragment extends Fragment {

    /**
     * Fully qualified class name, used as the log tag for most messages here. The card-saving
     * steps log under a separate fixed tag string instead.
     */
    public static final String TAG = NofRegistrationDataFragment.class.getName();

    /**
     * Shared state across steps: onDeviceIpResult writes spareValue, the two completion flows read
     * spareValue, the kcv values and jsonParser, and the request builders use it to fill the key
     * fields.
     */
    public CardRegistration registrationHelper;
    /**
     * Despite its name this is a Gson instance. It does every JSON parse and serialization in this
     * class and is also passed into CardRegistration when the fragment is created.
     */
    public Gson keyStore;
    public OkhttpHelper okhttpHelper;
    /**
     * Held weakly so the retained fragment never keeps a destroyed view alive. Every use re-checks
     * get() for null, and setView replaces the reference.
     */
    public WeakReference<RegistrationView> viewRef;
    /**
     * Kept so that sendRegistrationRequest can refuse to start a second /nofReg send while this
     * task is still running.
     */
    public NofRegistrationTask registrationTask;
    /**
     * Written by onReceiveRegistrationResponseJwe. sendRegistrationPinRequest later reads its
     * customer info id and key session id, so the first round must have been decoded before the
     * PIN request is sent.
     */
    public MAPNofRegistrationResponse registrationResponse;
    /**
     * Plays the same overlap-guard role as registrationTask, but for the /nofRegPin request.
     */
    public NofRegistrationPinTask pinTask;

    /**
     * All dependencies are assigned before the fragment is attached anywhere.
     * setRetainInstance(true) lets these fields, and any task in flight, survive a configuration
     * change of the host.
     */
    public static NofRegistrationDataFragment newInstance(RegistrationView view,
                                                          OkhttpHelper okhttpHelper,
                                                          Gson keyStore) {
        NofRegistrationDataFragment fragment = new NofRegistrationDataFragment();
        fragment.viewRef = new WeakReference<>(view);
        fragment.okhttpHelper = okhttpHelper;
        fragment.keyStore = keyStore;
        fragment.registrationHelper = new CardRegistration(keyStore);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * The message is passed to the view's onRegistrationError. If the view is already gone, the
     * error is only logged and is otherwise dropped.
     */
    private void onError(String responseCode) {

        if (viewRef == null || viewRef.get() == null) {
            SdkLogger.logDebug(TAG, "View reference was null");
            return;
        }
        SdkLogger.logDebug(TAG, "onError called: " + responseCode);
        viewRef.get().onRegistrationError(responseCode);
    }

    /**
     * Because the instance is retained, a newly created view can take over callbacks for requests
     * that were started under the old one.
     */
    public void setView(RegistrationView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * An empty input and any failure while decoding both end in onRegistrationResponseNotFound
     * rather than onRegistrationError.
     */
    public void onReceiveRegistrationResponseJwe(String response) {
        if (StringUtils.isEmpty(response)) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onRegistrationResponseNotFound();
            }
            SdkLogger.logDebug(TAG, "JWE was empty!");
            return;
        }
        // The outer envelope is plain JSON; only its payload field is encrypted.
        MAPSecureResponse res = keyStore.fromJson(response, MAPSecureResponse.class);
        SdkLogger.logDebug(TAG, "Secure Response: " + res);
        try {
            // The session encryption and MAC keys are looked up by name, loaded through DekStorage
            // as hex, and converted to bytes. They go to decrypt in that order: encryption key
            // first, MAC key second.
            final NetspayService service = NetspayService.getInstance();
            String encDek = service.get("SESSION_ENC_KEY");
            String macDek = service.get("SESSION_MAC_KEY");

            String responseJson = JweTokenUtil.decrypt(
                    StringUtils.hexToBytes(DekStorage.loadKey(encDek)),
                    StringUtils.hexToBytes(DekStorage.loadKey(macDek)),
                    res.getPayload(),
                    "msg"
            );
            SdkLogger.logDebug(TAG, "Decoded Registration Response: " + responseJson);
            final MAPNofRegistrationResponse registrationResponse
                    = keyStore.fromJson(responseJson, MAPNofRegistrationResponse.class);
            SdkLogger.logDebug(TAG, "MAPNofRegistrationResponse: " + registrationResponse.toDebugString());
            // Stored before dispatching, because the PIN round that may follow reads this response
            // from the field.
            this.registrationResponse = registrationResponse;
            handleRegistrationResponse(registrationResponse);
        } catch (Exception e) {
            SdkLogger.logError(TAG, e.getMessage());
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onRegistrationResponseNotFound();
            }
        }
    }

    /**
     * Checks the response code and then chooses the PIN or no-PIN path from the isPinRequired
     * flag.
     */
    private void handleRegistrationResponse(MAPNofRegistrationResponse res) {
        String isPinRequired = res.getIsPinRequired();
        if (res.getServerRandomNum() == null
                || res.getServerRandomNum().trim().equalsIgnoreCase("")) {
            res.setServerRandomNum("1234567890123456");
        }

        // Only the exact string "00" goes on. Any other code, including null, is reported through
        // onError with the response's debug string.
        if (!"00".equals(res.getRespCode())) {
            onError(res.toDebugString());
            return;
        }

        // The flag is compared ignoring case, so "y" and "Y" both start the PIN flow. Null or any
        // other value reports an undefined-value error.
        if ("Y".equalsIgnoreCase(isPinRequired)) {
            doPinRequiredFlow(res);
        } else if ("N".equalsIgnoreCase(isPinRequired)) {
            doPinNotRequiredFlow(res);
        } else {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onRegistrationError("Is Pin Required is undefined value");
            }
        }
    }

    /**
     * A single-thread executor runs the PublicIpFetcher future, and a second thread gets the
     * fragment, the future and the executor. onDeviceIpResult takes exactly that future and
     * executor and must shut the executor down.
     */
    private void getDeviceIp() {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        PublicIpFetcher ipGetter = new PublicIpFetcher();
        FutureTask<String> futureTask = new FutureTask<>(ipGetter);
        executor.execute(futureTask);

        Thread thread = new Thread(new IpLookupRunnable(this, futureTask, executor));
        thread.start();
    }

    /**
     * No card is stored on this path. The view only receives what it needs to collect a PIN, and
     * the round completes later through loadOtpPage and onReceiveRegistrationPinResponseJwe.
     */
    private void doPinRequiredFlow(MAPNofRegistrationResponse res) {
        SdkLogger.logDebug(TAG, "Doing Pin Required Flow");

        if (!"00".equalsIgnoreCase(res.getRespCode())) {
            onError(res.toDebugString());
            return;
        }
        SdkLogger.logDebug(TAG, "doPinRequiredFlow MAPNofRegistrationResponse: "
                + res.toDebugString());

        // The modulus comes from the server's provisioning key field, while the exponent below is
        // a fixed constant.
        String mapPublicKeyMod = res.getNetsPubKeyProvisioning();
        // Public exponent 65537 (0x010001), left-padded with zeros
        String mapPublicKeyExp = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000010001";

        String serverRandomNum = res.getServerRandomNum();
        // If the view is gone at this point, the PIN flow never starts and nothing is reported.
        if (null != viewRef && null != viewRef.get()) {
            viewRef.get().doPinFlow(
                    mapPublicKeyMod,
                    mapPublicKeyExp,
                    serverRandomNum
            );
        }
    }

    /**
     * Returns null when the fragment is not attached, when fine location permission is missing,
     * when there is no LocationManager, or when no enabled provider has a cached fix. The
     * permission check and the service lookup use the NofService application context, not the
     * fragment's own context.
     */
    private Location getLastKnownLocation() {
        Location l = null;

        if (getContext() == null) {
            return l;
        }

        if (ContextCompat.checkSelfPermission(NofService.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return l;
        }

        LocationManager locationManager =
                (LocationManager) NofService.getAppContext().getSystemService(Context.LOCATION_SERVICE);

        if (null == locationManager) {
            return null;
        }
        // getProviders(true) lists only enabled providers. The loop keeps the first non-null fix
        // in list order and does not compare fixes for accuracy or age.
        for (String provider : locationManager.getProviders(true)) {
            l = locationManager.getLastKnownLocation(provider);
            if (l != null) {
                SdkLogger.logDebug(TAG,
                        "getLastKnownLocation(" + provider + ") - "
                                + " getLatitude:" + l.getLatitude()
                                + ";getLongitude:" + l.getLongitude());
                break;
            }
        }
        return l;
    }

    /**
     * Builds, re-encrypts and saves the card record, then reports TLV return data to the view. The
     * view gets an error when saving fails.
     */
    private void doPinNotRequiredFlow(MAPNofRegistrationResponse res) {
        SdkLogger.logDebug(TAG, "Doing Pin Not Required Flow");
        SdkLogger.logDebug(TAG, "Registration Response: " + res.toDebugString());

        SdkLogger.logDebug(TAG, "Response Code: " + res.getRespCode());
        if (!"00".equalsIgnoreCase(res.getRespCode())) {
            SdkLogger.logDebug(TAG, "Error occurred. Resp code not 00");
            onError(res.toDebugString());
            return;
        }

        // Read before building the tables. A null location is passed straight into buildS126Table.
        Location lastKnownLocation = getLastKnownLocation();

        SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Handling registration No Pin Required response");
        String retData = null;
        if (!"00".equalsIgnoreCase(res.getRespCode())) {
            SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Response code was not OK");
        } else {
            NOFCardData cardData = new NOFCardData();
            // String concatenation turns the date into text; a null date becomes "null", whose
            // length of 4 leaves it unchanged. For example, "240315" has length 6 and becomes
            // "0315", while a 5-character value is kept as is.
            String regDate = "" + res.getNofRegDate();
            // A six-digit registration date is shortened to its last four digits
            String tableRegDate = regDate.length() == 6 ? regDate.substring(2, 6) : regDate;
            S126Table01 table01 = new S126Table01("310000", res.getNofTid(), res.getRrn(), tableRegDate,
                    res.getNofRegTime(), res.getAmt(), res.getAuthCode(), null);
            S126Table02 table02 = registrationHelper.buildS126Table(lastKnownLocation,
                    registrationHelper.spareValue);
            // App, merchant and device identity fields come from NofService. The remaining fields
            // are copied from the registration response.
            cardData.setAid(NofService.getAppId());
            cardData.setMid(NofService.getMid());
            cardData.setMuid(NofService.getMuid());
            cardData.setUuid(NofService.getTroubleshootingId());
            cardData.setTtlMins(res.getTtl());
            cardData.setNofCardID(res.getNofCardID());
            cardData.setAuthCode(res.getAuthCode());
            cardData.setRrn(res.getRrn());
            cardData.setFpanLast4Digits(res.getFpanLast4Digits());
            cardData.setNetsBizDate(res.getNetsBizDate());
            cardData.setNofRegDate(res.getNofRegDate());
            cardData.setNofRegTime(res.getNofRegTime());
            cardData.setNofTid(res.getNofTid());
            cardData.setIssuerID(res.getIssuerId());
            cardData.setFpanLast4Digits(res.getFpanLast4Digits());
            cardData.setProcCode(res.getProcCode());
            cardData.setTokenDataEncryptedTlv(res.getEncryptedTlv());
            cardData.setTokenDataTlvSign(res.getTlvSign());
            // The encrypted TLV is stored twice: as the response object and as its JSON text
            // serialized with the helper's jsonParser.
            cardData.setEncryptedTLVs(registrationHelper.jsonParser.toJson(res.getEncryptedTlv()));
            cardData.setTokenDataTlvSign(res.getTlvSign());
            cardData.setKcv3(registrationHelper.kcv3);
            cardData.setKcv4(registrationHelper.kcv4);
            // The transaction counter starts at 0, and the maximum counter is set to 1 on the
            // re-encrypted copy just before saving.
            cardData.setSdkTxnCounter(0);
            // The object returned here, not cardData, is the one given a counter limit and written
            // to the database.
            NOFCardData savedCardData = registrationHelper.reencryptCardData(cardData);
            try {
                savedCardData.setSdkMaxCounter(1);
                // retData is assigned only after createNOFCard returns without throwing. A
                // database failure therefore leaves it null, and the view gets "Failed to store
                // card data!".
                DB.getInstance().createNOFCard(savedCardData);
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Saved Card Data:\n" + savedCardData.toDebugString());
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "S126 Table 01 data: " + table01.toDebugString());
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "S126 Table 02 data: " + table02.toDebugString());
                // The return data is the first table's TLV string followed directly by the
                // second's, with no separator.
                retData = table01.toTlvString() + table02.toTlvString();
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Return data:\n" + retData);
            } catch (SQLException | DBNotInitialisedException e) {
                SdkLogger.logException("com.quamera.nofsdk.o.g1", e);
            }
        }

        // By this point the card is already saved, so a missing view loses only the notification.
        if (viewRef == null || viewRef.get() == null) {
            SdkLogger.logDebug(TAG, "View Reference is null!");
            return;
        }

        if (!StringUtils.isEmpty(retData)) {
            SdkLogger.logDebug(TAG, "Registration Finished\n" +
                    "Return Data: " + retData);
            viewRef.get().onRegistrationCompleted(retData);
        } else {
            viewRef.get().onRegistrationError("Failed to store card data!");
        }
    }

    /**
     * Decodes the PIN-round reply the same way as the first round: the JSON envelope, then
     * session-key decryption of its payload. Unlike the first round, it does not keep the parsed
     * response in a field.
     */
    public void onReceiveRegistrationPinResponseJwe(String response) {
        SdkLogger.logDebug(TAG, "Registration Pin Response JWE: " + response);

        if (StringUtils.isEmpty(response)) {
            SdkLogger.logDebug(TAG, "Registration Pin response jwe is null or empty");
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onRegistrationResponseNotFound();
            } else {
                SdkLogger.logDebug(TAG, "View Reference is null!");
            }
            return;
        }

        MAPSecureResponse secureRes = keyStore.fromJson(response, MAPSecureResponse.class);
        try {
            final NetspayService service = NetspayService.getInstance();
            String encDek = service.get("SESSION_ENC_KEY");
            String macDek = service.get("SESSION_MAC_KEY");

            String jwe = JweTokenUtil.decrypt(StringUtils.hexToBytes(DekStorage.loadKey(encDek)),
                    StringUtils.hexToBytes(DekStorage.loadKey(macDek)), secureRes.getPayload(), "msg");

            SdkLogger.logDebug(TAG, "Decrypted JWE:\n" + jwe);

            MAPNofRegistrationPinResponse res =
                    keyStore.fromJson(jwe, MAPNofRegistrationPinResponse.class);
            handleRegistrationPinResponse(res);

        } catch (Exception e) {
            // The full exception is logged here, whereas the first round logs only its message.
            // The view again gets onRegistrationResponseNotFound.
            SdkLogger.logException(TAG, e);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onRegistrationResponseNotFound();
            }
        }

    }

    /**
     * Follows the same steps as doPinNotRequiredFlow, with two differences: the record also stores
     * the number of tokens per download, and it takes origKcv3 and origKcv4 instead of kcv3 and
     * kcv4.
     */
    private void handleRegistrationPinResponse(MAPNofRegistrationPinResponse res) {
        SdkLogger.logDebug(TAG, "Registration Pin Response: " + res.toDebugString());
        SdkLogger.logDebug(TAG, "Response Code: " + res.getRespCode());
        if (!"00".equalsIgnoreCase(res.getRespCode())) {
            SdkLogger.logDebug(TAG, "Error occurred. Resp code not 00");
            onError(res.toDebugString());
            return;
        }

        Location lastKnownLocation = getLastKnownLocation();

        SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Handling registration pin response");
        String retData = null;
        if (!"00".equalsIgnoreCase(res.getRespCode())) {
            SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Response code was not OK");
        } else {
            NOFCardData cardData = new NOFCardData();
            String regDate = "" + res.getNofRegDate();
            // A six-digit registration date is shortened to its last four digits
            String tableRegDate = regDate.length() == 6 ? regDate.substring(2, 6) : regDate;
            S126Table01 table01 = new S126Table01("310000", res.getNofTid(), res.getRrn(), tableRegDate,
                    res.getNofRegTime(), res.getAmt(), res.getAuthCode(), null);
            S126Table02 table02 = registrationHelper.buildS126Table(lastKnownLocation,
                    registrationHelper.spareValue);
            cardData.setAid(NofService.getAppId());
            cardData.setMid(NofService.getMid());
            cardData.setMuid(NofService.getMuid());
            cardData.setUuid(NofService.getTroubleshootingId());
            cardData.setTtlMins(res.getTtl());
            // This field is set only on the PIN path.
            cardData.setNumberOfTokenPerDownload(res.getNumTokensPerDownload());
            cardData.setNofCardID(res.getNofCardID());
            cardData.setAuthCode(res.getAuthCode());
            cardData.setRrn(res.getRrn());
            cardData.setFpanLast4Digits(res.getFpanLast4Digits());
            cardData.setNetsBizDate(res.getNetsBizDate());
            cardData.setNofRegDate(res.getNofRegDate());
            cardData.setNofRegTime(res.getNofRegTime());
            cardData.setNofTid(res.getNofTid());
            cardData.setIssuerID(res.getIssuerId());
            cardData.setFpanLast4Digits(res.getFpanLast4Digits());
            cardData.setProcCode(res.getProcCode());
            cardData.setTokenDataEncryptedTlv(res.getEncryptedTlv());
            cardData.setTokenDataTlvSign(res.getTlvSign());
            cardData.setEncryptedTLVs(registrationHelper.jsonParser.toJson(res.getEncryptedTlv()));
            cardData.setTokenDataTlvSign(res.getTlvSign());
            // The orig key check values are used here, where the no-PIN path uses kcv3 and kcv4.
            cardData.setKcv3(registrationHelper.origKcv3);
            cardData.setKcv4(registrationHelper.origKcv4);
            cardData.setSdkTxnCounter(0);
            NOFCardData savedCardData = registrationHelper.reencryptCardData(cardData);
            try {
                savedCardData.setSdkMaxCounter(1);
                DB.getInstance().createNOFCard(savedCardData);
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Saved Card Data:\n" + savedCardData.toDebugString());
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "S126 Table 01 data: " + table01.toDebugString());
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "S126 Table 02 data: " + table02.toDebugString());
                retData = table01.toTlvString() + table02.toTlvString();
                SdkLogger.logDebug("com.quamera.nofsdk.o.g1", "Return data:\n" + retData);
            } catch (SQLException | DBNotInitialisedException e) {
                SdkLogger.logException("com.quamera.nofsdk.o.g1", e);
            }
        }

        if (viewRef == null || viewRef.get() == null) {
            SdkLogger.logDebug(TAG, "View Reference is null!");
            return;
        }

        if (!StringUtils.isEmpty(retData)) {
            SdkLogger.logDebug(TAG, "Registration Finished\n" +
                    "Return Data: " + retData);
            viewRef.get().onRegistrationCompleted(retData);
        } else {
            viewRef.get().onRegistrationError("Failed to store card data!");
        }
    }

    /**
     * Passes the response text to the view's onProcessError unchanged. Without a view, it only
     * logs.
     */
    public void onReceiveProcessError(String response) {
        SdkLogger.logDebug(TAG, "onReceiveProcessError ");
        SdkLogger.logDebug(TAG, "Error Code: " + response);
        if (viewRef == null || viewRef.get() == null) {
            SdkLogger.logDebug(TAG, "View Reference is null!");
            return;
        }

        SdkLogger.logDebug(TAG, "Registration Error\n" +
                "Return Data: " + response);
        viewRef.get().onProcessError(response);
    }

    /**
     * This is the entry point of the first round. The IP lookup must finish or fail before the
     * /nofReg request is sent, because onDeviceIpResult sends that request.
     */
    public void loadRegistrationPage() {
        SdkLogger.logDebug(TAG, "Thread is running");
        getDeviceIp();
    }

    /**
     * Sends the PIN request and wraps the outcome so that success and failure reach the view's PIN
     * request callbacks, but only while the view still exists.
     */
    public void loadOtpPage(String otp, int pinLength, String clientRandom) {
        sendRegistrationPinRequest(otp, pinLength, clientRandom, new StatusCallback<String, String>() {
            @Override
            public void success(String obj) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRegistrationPinRequestSuccess(obj);
                }
            }

            @Override
            public void failure(String obj) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRegistrationPinRequestFailure(obj);
                }
            }
        });
    }

    private void sendRegistrationPinRequest(String otp, int pinLength, String clientRandom,
                                            StatusCallback<String, String> callback) {
        // While an earlier PIN task is still running, the call returns silently and the callback
        // is never invoked.
        if (null != pinTask && pinTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // With no network connection, the callback gets failure "9979" and no task is created.
        if (!HttpClientFactory.isNetworkConnected(NofService.getAppContext())) {
            callback.failure("9979");
            return;
        }

        // Depends on registrationResponse having been stored by onReceiveRegistrationResponseJwe.
        MAPNofRegistrationResponse response = this.registrationResponse;
        MAPNofRegistrationPinRequest req = new MAPNofRegistrationPinRequest();
        try {
            NetspayService service = NetspayService.getInstance();
            req.setMapPubKeyId(service.getMapPublicKey().getId());
            req.setCustomerInfoId(response.getCustomerInfoId());
            registrationHelper.setPinRegistrationDeks(service, req);
            req.setMid(NofService.getMid());
            req.setAid(NofService.getPackageName());
            req.setMuid(NofService.getMuid());
            req.setUuid(NofService.getTroubleshootingId());
            req.setDeviceInfo(StringUtils.deviceName());
            req.setPinBlockData(otp);
            req.setClientRandom(clientRandom);
            // The PIN length is sent as a decimal string, so a pinLength of 6 becomes "6".
            req.setActualPinLength("" + pinLength);
            req.setKeySessionId(response.getKeySessionId());
        } catch (Exception e) {
            req = null;
        }
        SdkLogger.logDebug(TAG, "registrationPinRequest:\n" + keyStore.toJson(req));

        // A new task is created for each send because an AsyncTask instance can execute only once.
        pinTask = new NofRegistrationPinTask(okhttpHelper, callback);
        pinTask.setURL(NofService.getNofWebRegistrationUrl() + "/nofRegPin");
        SdkLogger.logDebug(TAG, "NOF Web Registration URL: " + NofService.getNofWebRegistrationUrl() + "/nofRegPin");
        pinTask.execute(req);
    }

    void onDeviceIpResult(
            FutureTask<String> futureTask, int timeout, ExecutorService executor) {
        try {
            String _publicIp = futureTask.get(timeout, TimeUnit.MILLISECONDS);

            SdkLogger.logDebug(TAG, "_publicIp: " + _publicIp);
            registrationHelper.spareValue = _publicIp;
            // The executor is shut down on every path that runs normally, so its worker thread
            // does not linger.
            executor.shutdown();
        } catch (InterruptedException e) {
            if (registrationHelper == null) {
                viewRef.get().onRegistrationError("Failed get device IP");
            } else {
                registrationHelper.spareValue = "0.0.0.0";
            }
            executor.shutdown();
        } catch (ExecutionException e) {
            if (registrationHelper == null) {
                viewRef.get().onRegistrationError("Failed get device IP");
            } else {
                registrationHelper.spareValue = "0.0.0.0";
            }
            executor.shutdown();
        } catch (TimeoutException e) {
            if (registrationHelper == null) {
                viewRef.get().onRegistrationError("Failed get device IP");
            } else {
                registrationHelper.spareValue = "0.0.0.0";
            }
            executor.shutdown();
        } finally {

            SdkLogger.logDebug(TAG, "calling registration");
            doSendRegistrationRequest();
        }
    }

    /**
     * Wraps the send so that the task's success and failure strings reach the view's registration
     * request callbacks, but only while the view exists.
     */
    private void doSendRegistrationRequest() {
        sendRegistrationRequest(new StatusCallback<String, String>() {
            @Override
            public void success(String obj) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRegistrationRequestSuccess(obj);
                }
            }

            @Override
            public void failure(String obj) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRegistrationRequestFailure(obj);
                }
            }
        });
    }

    /**
     * Follows the same guard order as the PIN request: an already-running task causes a silent
     * return, and a missing network gives failure "9979". The request itself carries key material
     * from registrationHelper plus the app and device identity.
     */
    private void sendRegistrationRequest(StatusCallback<String, String> callback) {
        SdkLogger.logDebug(TAG, "sendRegistrationRequest");
        if (null != registrationTask
                && registrationTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        if (!HttpClientFactory.isNetworkConnected(NofService.getAppContext())) {
            callback.failure("9979");
            return;
        }

        MAPNofRegistrationRequest req = new MAPNofRegistrationRequest();
        try {
            NetspayService service = NetspayService.getInstance();
            req.setMapPubKeyId(service.getMapPublicKey().getId());
            registrationHelper.setRegistrationDeks(service, req);
            req.setMid(NofService.getMid());
            req.setAid(NofService.getPackageName());
            req.setMuid(NofService.getMuid());
            req.setUuid(NofService.getTroubleshootingId());
            req.setDeviceInfo(StringUtils.deviceName());
        } catch (Exception e) {
            req = null;
        }

        registrationTask = new NofRegistrationTask(okhttpHelper, callback);
        // The endpoint is the base registration URL from NofService with "/nofReg" appended. The
        // PIN round appends "/nofRegPin" to the same base URL.
        registrationTask.setURL(NofService.getNofWebRegistrationUrl() + "/nofReg");
        SdkLogger.logDebug(TAG, "NOF Web Registration URL: " + NofService.getNofWebRegistrationUrl() + "/nofReg");
        registrationTask.execute(req);
    }

    /**
     * A static entry point that calls the instance onDeviceIpResult on the given fragment, with
     * the same arguments and behavior.
     */
    public static void onDeviceIpResult(NofRegistrationDataFragment fragment,
                                        FutureTask<String> futureTask,
                                        int timeout,
                                        ExecutorService executor) {
        fragment.onDeviceIpResult(futureTask, timeout, executor);
    }

    /**
     * Callbacks the hosting view implements. The fragment calls them only while its weak reference
     * still resolves.
     */
    public interface RegistrationView {

        /**
         * Receives the first S126 table's TLV string followed by the second's, and only after the
         * card record has been saved.
         */
        void onRegistrationCompleted(String returnData);

        /**
         * Receives either a response's debug string for a non-"00" code or one of the fixed
         * messages set in this class.
         */
        void onRegistrationError(String message);

        /**
         * Called when a reply is empty or cannot be decrypted or parsed.
         */
        void onRegistrationResponseNotFound();

        void onProcessError(String response);

        /**
         * Receives the failure string from the /nofReg task, or "9979" when there is no network.
         */
        void onRegistrationRequestFailure(String message);

        void onRegistrationRequestSuccess(String message);

        /**
         * Receives the failure string from the /nofRegPin task, or "9979" when there is no
         * network.
         */
        void onRegistrationPinRequestFailure(String message);

        void onRegistrationPinRequestSuccess(String message);

        /**
         * Receives the server's provisioning modulus, the fixed exponent string and the server
         * random number. These are needed to collect the PIN that loadOtpPage later sends.
         */
        void doPinFlow(String mapPublicKeyMod,
                       String mapPublicKeyExp,
                       String serverRandomNum);
    }
}
