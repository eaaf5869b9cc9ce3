/*
 * Holds the SDK's process-wide configuration and state in static fields, and drives its two-stage
 * start-up. initialize() stores the URLs, keys and callback, then either runs the V-Key scan first
 * or goes straight to initNofService(). initNofService() guards against a second concurrent start
 * and against recorded scan errors before calling doInitialization(). doInitialization() converts
 * the key set into the HCE model and hands it to NetspayService and MAPService. The outcome
 * reaches the caller through the wrapper built by getHceStatusCallback(), which also sets the
 * shared initialized and initializingNofService flags.
 */
package com.quamera.nofsdk.request;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import util.HashUtils;
import app.order.preview.PriceFormatter;

import com.zalnovex.netspay.api.AlarmReceiver;
import com.zalnovex.netspay.api.MAPService;
import com.zalnovex.netspay.api.NetspayService;
import com.zalnovex.netspay.exception.InitializeException;
import com.quamera.nofsdk.R;
import com.quamera.nofsdk.card.ScanInitializer;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.VoidCallback;
import com.quamera.nofsdk.exception.ServiceAlreadyInitializedException;
import com.quamera.nofsdk.model.PublicKeyComponent;
import com.quamera.nofsdk.model.PublicKeySet;
import com.quamera.nofsdk.receiver.NofAlarmReceiver;
import com.caldefen.android.secure.keyboard.VKeySecureKeypad;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NofService {

    public static final int TIMEOUT_CONNECT = 30000;

    public static final int TIMEOUT_READ = 30000;

    public static final int TIMEOUT_WRITE = 30000;

    /**
     * Shared by every caller; each constructor call and each initialize-type call replaces it with
     * the latest context passed in.
     */
    public static Context appContext;

    /**
     * Set to true only by the HCE success callback or by doDummyInitialization; doInitialization
     * and doDummyInitialization throw while it is true.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicBoolean vkeyInitialized = new AtomicBoolean(false);
    /**
     * Counts how many times the scan completion callback has run; it is a plain int, not an
     * atomic.
     */
    public static int vkeyInitAttempt = 0;

    public static String mid = "";

    public static String muid = "";

    public static String appId = "";
    public static String packageName = "";

    /**
     * Holds a fresh 32-character hex value from retrieveUuid, replaced on every doInitialization
     * or doDummyInitialization.
     */
    public static String uuid = "";

    public static String clientId = "";

    public static PublicKeySet publicKeySet = null;

    /**
     * Raw list whose first element, read through getErrorDetectedString, acts as the error code; a
     * non-empty list blocks initialization.
     */
    public static List errorDetected = new ArrayList<>();

    /**
     * Filled lazily by getTroubleshootingId when it is null or blank.
     */
    public static String troubleshootingId = "";

    public static String[] threatClassNameInfo = null;

    public static String threatClass = "";
    public static String threatName = "";

    public static String threatInfo = "";
    public static Registration registrationInstance = null;
    public static CFABase cfaInstance = null;
    public static CheckFundAvailability checkFundAvailabilityInstance = null;
    public static Debit debitInstance = null;
    public static StatusCallback<String, String> statusCallback;
    /**
     * Set while an initialization is in progress so that initNofService can reject an overlapping
     * call with code "9000".
     */
    public static AtomicBoolean initializingNofService = new AtomicBoolean(false);
    public static AtomicBoolean initializingHce = new AtomicBoolean(false);

    /**
     * Passed unchanged to NetspayService.initialize through getCaResource.
     */
    public static int caResource = 0;

    /**
     * MAP mTransactionUrl base.
     */
    public static String mapTxnUrl = "";

    public static String axwayUrl = "";

    /**
     * Key ID and secret key.
     * @see #setKeyId(String)
     * @see #setSecretKey(String)
     */
    public static String keyId = "", secretKey = "";

    public static String nofWebRegistrationUrl = "";

    public static Boolean logging = false;

    public static int navigationIcon = 0;

    public static Drawable navigationBgColor = null;

    // Binds the V-Key secure keypad to this SDK's layouts and attributes
    static {
        VKeySecureKeypad.VKSecureKeyboardLayout = R.xml.vk_input1;
        VKeySecureKeypad.VKSecureEditTextAttrs = R.styleable.VKSecureEditText;
        VKeySecureKeypad.VKSecureEditTextInDialogIdx = R.styleable.VKSecureEditText_inDialog;
        VKeySecureKeypad.VKSecureEditTextRandomizedIdx = R.styleable.VKSecureEditText_randomized;
        VKeySecureKeypad.qwertyLayout = R.xml.vk_keyboard_qwerty;
        VKeySecureKeypad.qwertyCapsLayout = R.xml.vk_keyboard_qwerty_caps;
        VKeySecureKeypad.numbersSymbolsLayout = R.xml.vk_keyboard_numbers_symbols;
        VKeySecureKeypad.numbersSymbolsLayout2 = R.xml.vk_keyboard_numbers_symbols2;
        VKeySecureKeypad.numbersLayout = R.xml.vk_keyboard_numbers;
        VKeySecureKeypad.numbersLayoutHorizontal = R.xml.vk_keyboard_numbers_symbol_horizontal;
    }

    /**
     * This api is to set the merchant id.
     */
    public static void setMid(String mmid) {
        mid = mmid;
    }

    public static void setMuid(String mmuid) {
        muid = mmuid;
    }

    public static String getMuid() {
        return muid;
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    /**
     * @description This API is to initialize the HCE.
     * @param mmcaResource default 0
     * @throws ServiceAlreadyInitializedException
     */
    public static void initialize(Context context, String baseTxnUrl, String baseWebRegistrationUrl,
                                  String mmappId, String mmclientId,
                                  PublicKeySet mmpublicKeySet, int mmcaResource,
                                  StatusCallback<String, String> callback)
            throws ServiceAlreadyInitializedException {
        // The transaction and gateway URLs are built from the two base URLs by helper calls and
        // only logged here; the web registration URL starts from baseTxnUrl, not from
        // baseWebRegistrationUrl.
        mapTxnUrl = HashUtils.d(baseTxnUrl, "/mapserver/txn");
        axwayUrl = HashUtils.d(baseWebRegistrationUrl, "/paymentservices/nof/v1");
        nofWebRegistrationUrl = baseTxnUrl;
        nofWebRegistrationUrl = PriceFormatter.d(new StringBuilder(), nofWebRegistrationUrl, "/nof");
        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "MAP txn URL: " + mapTxnUrl);
        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "MAP Web Registration base URL: " + nofWebRegistrationUrl);
        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "API Gateway URL: " + axwayUrl);
        appId = mmappId;
        appContext = context;
        clientId = mmclientId;
        publicKeySet = mmpublicKeySet;
        caResource = mmcaResource;
        // Every argument is stored before the scan starts, because the asynchronous scan callback
        // and initNofService read these static fields rather than the parameters.
        statusCallback = callback;

        // The V-Key scan runs only while the flag is false; once it is true, the NOF layer is
        // started directly on this thread.
        if (!isVkeyInitialized()) {
            SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "VGuardService.initialize()");
            ScanInitializer initNofSdk = new ScanInitializer();
            initNofSdk.initialize(context, new VoidCallback() {
                @Override
                public void invoke() {
                    vkeyInitAttempt ++;
                    // success
                    SdkLogger.logDebug("com.quamera.nofsdk.request.NofService","vguard initialize success scan_completed");
                    // The flag is checked again inside the callback, so the NOF layer starts only
                    // when the scan marked V-Key ready and recorded no error; otherwise the first
                    // recorded error is passed to the caller's failure callback.
                    try {
                        if (isVkeyInitialized() && "".equals(getErrorDetectedString())) {
                            SdkLogger.logDebug("com.quamera.nofsdk.request.NofService","=== START INIT NOFSERVICE (1.9.0) === ");
                            initNofService();
                        } else {
                            SdkLogger.logDebug("com.quamera.nofsdk.request.NofService","nofservice initialize error code = " + getErrorDetectedString());
                            callback.failure(getErrorDetectedString());
                        }
                    } catch (ServiceAlreadyInitializedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            SdkLogger.logDebug("com.quamera.nofsdk.request.NofService","initNofService()");
            initNofService();
        }
    }

    /**
     * Forwards an error to the callback stored by initialize; initialize must have run first, or
     * statusCallback is still null.
     */
    public static void initFailure (String error) {
        statusCallback.failure(error);
    }


    /**
     * Only records the context; every other member of this class is static.
     */
    public NofService(Context context) {
        appContext = context;
    }

    /**
     * Removes the HCE database and empties three preference files; commit() writes each change
     * synchronously before the next one starts.
     */
    public static void clearData (Context context) {
        context.deleteDatabase("hce.db");
        context.getSharedPreferences("CONFIG_SKB_SERVICE", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("NETSPAY_CONFIG", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("PREF_DEVICE_DATA", Context.MODE_PRIVATE).edit().clear().commit();
    }


    /**
     * @description This API is to initialize the HCE.
     * @throws ServiceAlreadyInitializedException
     */
    public static void doInitialization(Context context, String baseTxnUrl,
                                  String mmappId, String mmclientId,
                                  PublicKeySet mmpublicKeySet,
                                  StatusCallback<String, String> callback)
            throws ServiceAlreadyInitializedException {
        // A second call after a successful start fails fast with an exception instead of
        // re-initializing.
        if (initialized.get()) {
            throw new ServiceAlreadyInitializedException();
        }
        try {
            new NofService(context);
            appId = mmappId;
            uuid = retrieveUuid();
            packageName = context.getPackageName();

            // The MAP key becomes the base of the HCE key set, and one HPP key is then added per
            // issuer name from getIssuers(); an empty issuer set leaves only the MAP key.
            PublicKeyComponent publicKey = mmpublicKeySet.getMapPubKey();


            Set<String> issuers = mmpublicKeySet.getIssuers();


            com.zalnovex.nets.hcesdk.model.PublicKeyComponent mapPublicKey = new com.zalnovex.nets.hcesdk.model.PublicKeyComponent(publicKey.getId(), publicKey.getExponent(), publicKey.getModulus());
            com.zalnovex.nets.hcesdk.model.PublicKeySet publicKeySet = new com.zalnovex.nets.hcesdk.model.PublicKeySet(mapPublicKey);

            for (String s : issuers) {
                PublicKeyComponent hppPublicKey = mmpublicKeySet.getHppPublicKeyForIssuer(s);
                com.zalnovex.nets.hcesdk.model.PublicKeyComponent hcePublicKey = new com.zalnovex.nets.hcesdk.model.PublicKeyComponent(hppPublicKey.getId(), hppPublicKey.getExponent(), hppPublicKey.getModulus());
                publicKeySet.addHppPublicKey(s, hcePublicKey);
            }
            // The caller's callback is wrapped so that the shared flags are updated before the
            // caller is told the result.
            NetspayService netspayService = NetspayService.initialize(context, baseTxnUrl, appId, mmclientId,
                    publicKeySet, getAlarmReceiver(), getHceStatusCallback(callback), getCaResource());

            // A null service only clears the progress flags and logs; execution still continues to
            // MAPService.initialize.
            if (netspayService == null) {
                initializingNofService.set(false);
                initializingHce.set(false);
                SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "Failed to initialize: netspayService null");
            }
            MAPService.initialize(netspayService);
        } catch (InitializeException e) {
            SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "Failed to initialize: " + e.getMessage());
            callback.failure(e.getMessage());
        }
    }




    /**
     * Adapts the caller's callback to the HCE callback type. Both outcomes clear
     * initializingNofService; success sets initialized to true and failure sets it to false, and
     * only then is the caller's callback invoked.
     */
    public static com.zalnovex.nets.hcesdk.callback.StatusCallback<String, String> getHceStatusCallback(
            final StatusCallback<String, String> callback) {
        com.zalnovex.nets.hcesdk.callback.StatusCallback<String, String> hceStatusCallback =
                new com.zalnovex.nets.hcesdk.callback.StatusCallback<String, String>() {
                    @Override
                    public void success(String data) {
                        initialized.set(true);
                        initializingNofService.set(false);
                        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "StatusCallback isInitialized: " + isInitialized());
                        callback.success(data);
                    }

                    @Override
                    public void failure(String errorMessage) {
                        initialized.set(false);
                        initializingNofService.set(false);
                        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "StatusCallback isInitialized: " + isInitialized());
                        callback.failure(errorMessage);
                    }
                };
        return hceStatusCallback;
    }

    /**
     * Must run after initialize has filled the static fields, because it passes appContext,
     * mapTxnUrl, appId, clientId, publicKeySet and statusCallback on to doInitialization.
     */
    public static void initNofService () throws ServiceAlreadyInitializedException {
        if(initializingNofService.get()){
            statusCallback.failure("9000");
        }else if(!(getErrorDetectedString() == null || "".equalsIgnoreCase(getErrorDetectedString()))){
            statusCallback.failure(getErrorDetectedString());
        }else {
            initializingNofService.set(true);
            doInitialization(appContext, mapTxnUrl, appId, clientId, publicKeySet, statusCallback);
            // The flag is cleared once doInitialization returns; the HCE callback clears it as
            // well when it fires.
            initializingNofService.set(false);
        }

    }

    /**
     * Marks the SDK initialized and reports success with a fixed message without contacting
     * NetspayService or MAPService; it still refuses to run when the SDK is already initialized.
     */
    public static void doDummyInitialization(Context context, String baseTxnUrl,
                                         String mmappId, String mmclientId,
                                         PublicKeySet mmpublicKeySet,
                                         StatusCallback<String, String> callback)
            throws ServiceAlreadyInitializedException {
        if (initialized.get()) {
            throw new ServiceAlreadyInitializedException();
        }
        initialized.set(true);
        appId = mmappId;
        uuid = retrieveUuid();
        appContext = context;
        packageName = context.getPackageName();
        initializingNofService.set(false);
        callback.success("Ita worka mario!");
    }

    /**
     * Returns a new receiver instance on every call.
     */
    public static AlarmReceiver getAlarmReceiver() {
        return new NofAlarmReceiver();
    }

    /**
     * True only when the current process name equals the package name; when the process name
     * cannot be found, the empty string makes it false.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName()
                .equals(getMyProcessName(context));
    }

    /**
     * Finds the entry for this process's pid among the running app processes; any exception,
     * including a null process list, falls through to the empty string.
     */
    public static String getMyProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    public static CFABase getCFAInstance() {
        return cfaInstance;
    }

    public static void setCFAInstance(CFABase cfaInstance) {
        NofService.cfaInstance = cfaInstance;
    }

    public static Registration getRegistrationInstace() {
        return registrationInstance;
    }

    public static void setRegistrationInstance(Registration registrationInstance) {
        NofService.registrationInstance = registrationInstance;
    }

    public static void setTroubleshootingId(String troubleshootingId) {

        NofService.troubleshootingId = troubleshootingId;
    }

    public static void setThreatClassNameInfo(String[] mthreatClassNameInfo) {
        NofService.threatClassNameInfo = mthreatClassNameInfo;
    }

    public static void setThreatClass(String mthreatClass) {
        NofService.threatClass = mthreatClass;
    }

    public static void setThreatName(String mthreatName) {
        NofService.threatName = mthreatName;
    }

    public static void setThreatInfo(String mthreatInfo) {
        NofService.threatInfo = mthreatInfo;
    }

    public static void setErrorDetected(List mErrorDetected) {
        NofService.errorDetected = mErrorDetected;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getMid() {
        return mid;
    }

    /**
     * A random UUID has 36 characters; removing the four dashes leaves 32 hex characters, and each
     * call gives a new value.
     */
    public static String retrieveUuid() {
        UUID identifier = UUID.randomUUID();
        return identifier.toString().replace("-", "");
    }

    public static String getUuid() {
        return uuid;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static CheckFundAvailability getCheckFundAvailabilityInstance() {
        return checkFundAvailabilityInstance;
    }

    public static void setCheckFundAvailabilityInstance(CheckFundAvailability checkFundAvailabilityInstance) {
        NofService.checkFundAvailabilityInstance = checkFundAvailabilityInstance;
    }

    public static Debit getDebitInstance() {
        return debitInstance;
    }

    public static void setDebitInstance(Debit debitInstance) {

        NofService.debitInstance = debitInstance;
    }

    public static int getVkeyInitAttempt() {
        return vkeyInitAttempt;
    }

    public static boolean isVkeyInitialized() {
        return vkeyInitialized.get();
    }

    public static void setVkeyInitialized(boolean mvkeyInitialized) {
        vkeyInitialized.set(mvkeyInitialized);
    }

    public static boolean isInitializingNofService() {
        return initializingNofService.get();
    }


    /**
     * When no ID has been set, the current uuid plus a fixed suffix is stored and reused; with a
     * 32-character uuid, the result is 40 characters, returned in upper case.
     */
    public static String getTroubleshootingId() {
        if(null == troubleshootingId || "".equalsIgnoreCase(troubleshootingId.trim())) {
            troubleshootingId = getUuid()+"12345678";
        }

        return troubleshootingId.toUpperCase();
    }




    public static String[] getThreatClassNameInfo() {
        return threatClassNameInfo;
    }

    public static String getThreatClass() {
        return threatClass;
    }

    public static String getThreatName() {
        return threatName;
    }

    public static String getThreatInfo() {
        return threatInfo;
    }

    public static List getErrorDetected() {
        return errorDetected;
    }

    /**
     * Only the first element counts; a null or empty list gives "", which the initialization
     * checks treat as no error.
     */
    public static String getErrorDetectedString () {
        if (errorDetected != null && errorDetected.size() > 0) {
            return errorDetected.get(0).toString();
        }
        return "";
    }

    public static int getCaResource() {
        SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "getCaResource: " + caResource);
        return caResource;
    }

    /**
     * Splits a URL into its base URL (or IP address) and its port part; missing parts stay empty.
     */
    public static String[] getBaseUrlAndPort(String url) {
        String[] result = {"", ""};
        // The first alternative matches a lower-case http or https host, the second matches dotted
        // digits, and the third matches a colon followed by digits; upper-case letters end a host
        // match.
        Matcher matcher = Pattern.compile("(http[s]?://([0-9]*[a-z]*[-]?[\\.]?)+|([0-9]+[\\.]?)+)|(:[0-9]*)").matcher(url);
        int count = 0;
        // The first two matches fill the result in order, and later matches are counted and logged
        // but dropped, so the second slot holds the port only when the colon match is the second
        // match found.
        while (matcher.find()) {
            if (count < 2) {
                result[count] = matcher.group();
                SdkLogger.logDebug("com.quamera.nofsdk.request.NofService", "Item: " + matcher.group());
            }
            count++;
        }
        return result;
    }

    public static String getAxwayURL() {
        return axwayUrl;
    }

    public static String getKeyId() {
        return keyId;
    }

    public static void setKeyId(String mkeyId) {
        keyId = mkeyId;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setSecretKey(String mkey) {
        secretKey = mkey;
    }

    public static String getNofWebRegistrationUrl() {
        return nofWebRegistrationUrl;
    }

    public static Boolean isLogging() {
        return logging;
    }

    /**
     * Also switches SdkLogger globally, so this flag affects logging for every class that uses
     * SdkLogger.
     */
    public static void setSdkDebuggable(boolean mlogging) {
        SdkLogger.enabled = mlogging;
        logging = mlogging;
    }

    public static void setCaResource(int mcaResource) {
        NofService.caResource = mcaResource;
    }

    public static int getNavigationIcon() {
        return navigationIcon;
    }

    public static Drawable getNavigationBgColor() {
        return navigationBgColor;
    }

    public static void setNavigationUI(int mnavigationIcon, Drawable mnavigationBgColor) {
        NofService.navigationBgColor = mnavigationBgColor;
        NofService.navigationIcon = mnavigationIcon;
    }
}
