/*
 * Sets up and holds one process-wide payment SDK instance. initialize validates the host URL,
 * credentials and key set, builds the instance, then starts a network key exchange and further
 * configuration. The constructor wires the database, the signature and APK digests, the device id,
 * the HCE manager and the secure crypto provider, and it writes settings into the NETSPAY_CONFIG
 * shared preferences through store, which get and most accessors read back. getInstance only works
 * after initialize has set SINGLETON. Static helpers convert between hex strings and bytes and
 * move keys in and out of the selriFen key factory.
 */
package com.zalnovex.netspay.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import util.HashUtils;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.model.PublicKeyComponent;
import com.zalnovex.nets.hcesdk.model.PublicKeySet;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.nets.hcesdk.orm.dbUpdate.UpdateDB;
import com.zalnovex.netspay.exception.InitializeException;
import com.zalnovex.netspay.host.HostAdaptor;
import com.zalnovex.netspay.skb.SKBException;
import com.zalnovex.netspay.skb.SKBService;
import com.zalnovex.netspay.task.TaskManager;
import com.quamera.nofsdk.card.AccountProvisioningResultProcessor;
import com.quamera.nofsdk.card.AppContextHolder;
import com.quamera.nofsdk.card.AppSignatureHash;
import com.quamera.nofsdk.card.CardManager;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.CryptoUtil;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.DeviceIdProvider;
import com.quamera.nofsdk.card.HceSdkManager;
import com.quamera.nofsdk.card.LifecycleUpdateTask;
import com.quamera.nofsdk.card.PaddingUtil;
import com.quamera.nofsdk.card.ReplenishKeyResultTask;
import com.quamera.nofsdk.card.ReplenishKeyTask;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;
import com.quamera.nofsdk.card.TransUploadTask;
import com.selrifen.skb.provider.SkbExportedKeySpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import com.google.gson.Gson;

public class NetspayService  {

	public static final String SDK_BUILD = "SDK_BUILD:v1.0.6_RELEASE";

	public static final String LOGTAG = NetspayService.class.getName();

	// properties in shared prefs.
	public static final String KEY_NETSPAY_CONFIG = "NETSPAY_CONFIG";

	/**
	 * Set from the HCE manager's card data store in the constructor; setCardService can replace it
	 * afterwards.
	 */
	public CardManager cardService;
	// hcepay api service
	public HceSdkManager hceApiService;

	public Context context;

	public CryptoHelper secureServiceProvider;

	/**
	 * Raw resource id of the CA certificate, recorded by initialize only after the constructor has
	 * returned.
	 */
	public static int caResource = 0;

	/**
	 * Set by initialize when it is null or when the stored application session id is empty;
	 * getInstance throws until then.
	 */
	public static NetspayService SINGLETON;

	// listener for when card face is downloaded.
	public List<CardFaceDownloadedCallback> cardFaceDownloadedCallbackList;

	public static final String KEY_PUB_KEY_SET = "KEY_PUB_KEY_SET";
	public static final String KEY_APK_HASH = "KEY_APK_HASH";

	public DeviceIdProvider deviceService;

	public String packageCodePath;

	public PublicKeySet publicKeySet;

	public static final int MAX_SDK_COUNTER = 1;

	/**
	 * Throws instead of creating an instance, so initialize must have completed first.
	 */
	public static NetspayService getInstance() throws ServiceNotInitializedException {
		if (SINGLETON == null) throw new ServiceNotInitializedException();
		return SINGLETON;
	}

	public static int getCAResource() {
		return caResource;
	}

	public AlarmReceiver alarmReceiver = null;
	/**
	 * Becomes true after the first scheduling in setupAlarm, so later calls only reschedule when
	 * the interval changes.
	 */
	public boolean alarmSetUp = false;

	/**
	 * Registers the issuer from MAPService, creates the provisioning, replenish and upload tasks,
	 * and starts housekeeping with an empty completion listener; HceSdkManager.instance must be
	 * non-null when this runs.
	 */
	public static void initialiseHCE() {

	    // set the issuer id
	    DekStorage.setIssuer(MAPService.getIssuerID(), MAPService.getIssuerModulus(),MAPService.getIssuerExponent());
		new AccountProvisioningResultProcessor();
		HceSdkManager.instance.replenishHandler = new LifecycleUpdateTask();
		new ReplenishKeyTask();
		new ReplenishKeyResultTask();
		new TransUploadTask();
		HceSdkManager.instance.housekeep(new HceSdkManager.HousekeepListener() {
			@Override
			public void onComplete() {

			}
		});

		AppContextHolder contextHolder = HceSdkManager.instance.contextHolder;
		// Without a context holder the encryption interval is not written and only an error is
		// logged.
		if (contextHolder != null) {
			StringUtils.getPrefsEditor(contextHolder.context, "HCESDK_CONFIG")
					.putInt("ENCRYPT_INTERVAL", 60).commit();
		} else {
			Log.e(LOGTAG, "null config service");
		}
	}

	/**
	 * Order matters: the context is assigned before the first store call, since store writes
	 * through it, and the SKB provider exists before DekStorage receives it and before the APK
	 * digest uses it.
	 */
	public NetspayService(Context mContext, String hostUrl, String appId, String appSecret, PublicKeySet publicKeySet,
			AlarmReceiver alarmReceiver) throws Exception {
		SdkLogger.logDebug(LOGTAG, SDK_BUILD);
		DB.initialise(mContext);
		this.context = mContext;

		// put a trace on the app signature
		String signatureHash = null;
		try {
			// On NameNotFoundException signatureHash stays null and null is stored under
			// KEY_APP_SIGNATURE_HASH.
			signatureHash = AppSignatureHash.getSignatureDigest(mContext, "SHA-256");
		} catch (PackageManager.NameNotFoundException e) {
			// Ignore
		}
		this.store("KEY_APP_SIGNATURE_HASH", signatureHash);

		this.deviceService = DeviceIdProvider.getInstance(mContext);
		// The issuer collection is copied into a new ArrayList before it is handed to the HCE
		// manager.
		this.hceApiService = HceSdkManager.init(mContext, new ArrayList<>(publicKeySet.getIssuers()),
				new ReplenishKeyTask());

		this.secureServiceProvider = SKBService.initialize(mContext, this.deviceService.getDeviceId());

		this.packageCodePath = mContext.getPackageCodePath();
		DekStorage.setCryptoHelper(secureServiceProvider);
		this.store("KEY_HOST_URL", hostUrl);
		this.store("KEY_APP_ID", appId);
		this.store("KEY_APP_SECRET", appSecret);

		this.publicKeySet = publicKeySet;
		this.alarmReceiver = alarmReceiver;
		// The whole key set is serialized with Gson and kept under KEY_PUB_KEY_SET.
		String pubKeyJson = new Gson().toJson(publicKeySet);
		SdkLogger.logDebug(LOGTAG, "Storing pub key set as json " + pubKeyJson);
		this.store(KEY_PUB_KEY_SET, pubKeyJson);
		// register the MAP public key
		CryptoUtil.addPublicKey(publicKeySet.getMapPubKey().getId(),
				publicKeySet.getMapPubKey().getModulus(),
				publicKeySet.getMapPubKey().getExponent());

		DekStorage.setPublicKeySet(publicKeySet);
		this.cardService = this.hceApiService.getCardDataStore();

		HostAdaptor.setHostURL(hostUrl);
		SdkLogger.logDebug(LOGTAG, "Initialising url : " + HostAdaptor.getHostURL());

		this.cardFaceDownloadedCallbackList = new ArrayList<>();

		// obtain the APK hash
		try {
			// The installed APK file is digested with SHA-256 and then salted with 16 random bytes
			// from the secure provider; any failure is only logged, so construction continues and
			// KEY_APK_HASH is not written.
			String hash = this.secureServiceProvider.messageDigestFileInputStream("SHA-256",
					new FileInputStream(new File(this.packageCodePath)));
			byte[] salt = this.secureServiceProvider.getRandom(16);
			String hashSalt = this.secureServiceProvider
					.saltDigest("SHA-256", hash, salt);
			this.store(KEY_APK_HASH, hashSalt);
		} catch (Exception e) {
			SdkLogger.logErrorWith(LOGTAG, "Error preparing APK HASH", e);
		}

		// checks if update is required
		UpdateDB.updateDB(this);

	}

	/**
	 * Synchronized so concurrent callers cannot build two instances. If an instance exists with a
	 * non-empty session id, the callback gets "00" and that instance is returned without checking
	 * the new arguments.
	 */
	public static synchronized NetspayService initialize(Context mContext, String hostUrl, String appId, String appSecret, PublicKeySet set, AlarmReceiver alarmReceiver, final StatusCallback<String, String> callback, int resource) throws InitializeException {
		SdkLogger.logDebug(LOGTAG, "initializing NetspayService");

		if (callback == null) {
			throw new InitializeException("callback is mandatory");
		}

		if (SINGLETON != null) {
			SdkLogger.logDebug(LOGTAG, "SINGLETON....");
			String applicationSessionId = SINGLETON.getApplicationSessionId();
			if (applicationSessionId == null || applicationSessionId.isEmpty()) {
				SdkLogger.logDebug(LOGTAG, "set SINGLETON null");
				SINGLETON = null;
			} else {
				callback.success("00");
				return SINGLETON;
			}
		}

		// For https the CA certificate is parsed as X.509 from the raw resource, and any failure
		// becomes an InitializeException; plain http skips this step and any other prefix is
		// rejected.
		if (hostUrl.startsWith("https")) {
			try {
				// load the CA certificate from the raw resource
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream caInput = mContext.getResources().openRawResource(resource);
				Certificate ca;

				try {
					ca = cf.generateCertificate(caInput);
					caInput.close();
					if (ca == null) {
						throw new InitializeException("unable to get cert");
					}
				} catch (Exception ex){
					throw new InitializeException(ex.getMessage());
				}
			} catch (Exception ex) {
				throw new InitializeException(ex.getMessage());
			}
		} else if (hostUrl.startsWith("http")) {

		} else {
			throw new InitializeException("prefix must be http or https");
		}

		if (hostUrl.isEmpty()) {
			throw new InitializeException("hostUrl invalid");
		}

		// Null and empty values are both rejected for the app id and the secret.
		if (appId == null || appId.isEmpty() || appSecret == null || appSecret.isEmpty()) {
			throw new InitializeException("App Id or App Secret invalid");
		}

		if (set == null) {
			throw new InitializeException("PublicKeySet required");
		}

		// On SKBException the callback gets "SDK_ERROR" and SINGLETON is returned: null if the
		// constructor threw, the new instance if a later step threw. Any other exception is
		// rethrown as InitializeException.
		try {
			SINGLETON = new NetspayService(mContext, hostUrl, appId, appSecret, set, alarmReceiver);
			caResource = resource;

			// The key exchange is started before HCEConfiguration and MAPService are initialised,
			// and it reports to the same callback.
			SINGLETON.networkInitialization(mContext, callback);
			HCEConfiguration.init(mContext);
			MAPService.initialize(SINGLETON);

			return SINGLETON;
		} catch (SKBException e2) {
			callback.failure("SDK_ERROR");
			return SINGLETON;
		} catch (Exception e) {
			throw new InitializeException(e.getMessage());
		}
	}

	/**
	 * Hands the exchange to the TaskManager singleton, which reports the outcome through the
	 * callback.
	 */
	public void networkInitialization(Context mContext, StatusCallback<String, String> callback) {
		SdkLogger.logDebug(LOGTAG, "Going to get task manager");
		TaskManager.getInstance().doDH(mContext, callback);
	}

	/**
	 * Writes each byte as two upper-case hex digits, shifting negative bytes by 256. For example,
	 * {10, -1}: 10 is below 16, so it becomes "0a"; -1 becomes 255, which is "ff"; the result is
	 * "0AFF".
	 */
	public static String byteToHexStr(byte b[]) {
		StringBuffer sb = new StringBuffer(32);
		for (int i = 0; i < b.length; i++) {
		  int j = b[i];
		  if (j < 0) j += 256;
		  String h = Integer.toHexString(j);
		  if (j < 16) sb.append("0");
		  sb.append(h);
		}

		return sb.toString().toUpperCase(Locale.US);
	}

	/**
	 * Requires the selriFen provider. The key must come from that provider for getKeySpec to
	 * return an SkbExportedKeySpec.
	 */
	public static byte[] export(String type, SecretKey key) throws Exception {
		SecretKeyFactory sf = SecretKeyFactory.getInstance(type, "selriFen");
		SdkLogger.logDebug(LOGTAG, "SecretKeyFactor with "+ type + ", " + "selriFen");
		// The cast throws ClassCastException if the factory returns a different spec type.
		SkbExportedKeySpec skbKeySpec = (SkbExportedKeySpec) sf.getKeySpec(key, SkbExportedKeySpec.class);
		return skbKeySpec.getEncoded();
	}

	/**
	 * Odd-length input is passed through HashUtils.prefix with "0" first. Each pair of characters
	 * is parsed in base 16 and narrowed to a byte, so "FF" gives 255 and then -1. Non-hex
	 * characters throw NumberFormatException.
	 */
	public static byte[] hexStrToByte(String s) {
		if ((s.length() % 2) > 0) s = HashUtils.prefix("0", s);
	    byte[] b = new byte[s.length() / 2];

	    for (int i = 0; i < b.length; i++) {
	      int j = i * 2;
	      int k = Integer.parseInt(s.substring(j, j + 2), 16);

	      if (k < 0) {
	    	  k = k * -1;
	      }

	      b[i] = Integer.valueOf(k).byteValue();
	    }

	    return b;
	  }

	/**
	 * Strips spaces and upper-cases the input, so "0a ff" becomes "0AFF"; null input, or input
	 * that is empty after stripping, yields null rather than an empty array.
	 */
	public static byte[] getBytesFromHexStr(String input) {
		if (input == null) return null;
		String x = input.replaceAll(" ", "").toUpperCase(Locale.US);
		if (x.length() == 0) return null;
		return NetspayService.hexStrToByte(x);
	}

	/**
	 * Inverse of export: wraps the raw bytes in an SkbExportedKeySpec and lets the selriFen
	 * factory rebuild the key.
	 */
	public static SecretKey importKeyBytes(String type, byte[] bytes) throws Exception {
		// key material is not written to the log
		SdkLogger.logDebug(LOGTAG, type);
		SecretKeyFactory sf = SecretKeyFactory.getInstance(type, "selriFen");
		SdkLogger.logDebug(LOGTAG, "SecretKeyFactor with "+ type + ", " + "selriFen");
		SkbExportedKeySpec keySpec = new SkbExportedKeySpec(type, bytes);
		return sf.generateSecret(keySpec);
	}

	public void setCardService(CardManager manager) {
		this.cardService = manager;
	}

	public CardManager getCardService() {
		return cardService;
	}

	public HceSdkManager getHceApiService() {
		return hceApiService;
	}

	public void setHceApiService(HceSdkManager hceApiService) {
		this.hceApiService = hceApiService;
	}

	public Context getContext() {
		return context;
	}

	public String getPackageCodePath() {
		return packageCodePath;
	}

	/**
	 * Returns a new list on each call, so changes by the caller do not reach the key set.
	 */
	public ArrayList<String> getListOfIssuerIDs() {
		return new ArrayList<>(publicKeySet.getIssuers());
	}

	public PublicKeyComponent getMapPublicKey() {
		return publicKeySet.getMapPubKey();
	}

	public CryptoHelper getSecureServiceProvider() {
		return secureServiceProvider;
	}

	/**
	 * Duplicates are detected with equals and skipped, so each listener is called once per
	 * trigger.
	 */
	public void addCardFaceDownloadedCallback(CardFaceDownloadedCallback callback) {
		if (!cardFaceDownloadedCallbackList.contains(callback)) {
			cardFaceDownloadedCallbackList.add(callback);
		}
	}

	/**
	 * Does nothing for a null or empty list; otherwise listeners run in registration order on the
	 * calling thread.
	 */
	public void triggerCardFaceDownloadedCallback(String data) {
		if(cardFaceDownloadedCallbackList != null && !cardFaceDownloadedCallbackList.isEmpty()) {
			for(CardFaceDownloadedCallback callback : cardFaceDownloadedCallbackList) {
				callback.refreshDisplay(data);
			}
		}
	}

	public void triggerCardFaceDownloadedCallbackError(String errorCode, String errorMessage) {
		if(cardFaceDownloadedCallbackList != null && !cardFaceDownloadedCallbackList.isEmpty()) {
			for(CardFaceDownloadedCallback callback : cardFaceDownloadedCallbackList) {
				callback.cardfaceError(errorCode, errorMessage);
			}
		}
	}

	/**
	 * Deletes nothing when the session id is null or empty, and database errors are swallowed.
	 */
	public void deleteAllTransactionData(String accountToken, String applicationSessionId) {
		if (applicationSessionId != null && !applicationSessionId.isEmpty()) {
			try {
				DB.getInstance().deleteAllTransactions(accountToken, applicationSessionId);
			} catch (DBNotInitialisedException | SQLException ex) {

			}
		}
	}

	public String getApplicationSessionId() {
		return this.get("APPLICATION_SESSION_ID");
	}

	/**
	 * Returns null when the key is absent from NETSPAY_CONFIG.
	 */
	public String get(String key) {
		return StringUtils.getPref(context,  KEY_NETSPAY_CONFIG, key, null);
	}

	/**
	 * commit writes synchronously, so a value stored here is visible to get as soon as this
	 * returns.
	 */
	public void store(String key, String value) {
		StringUtils.getPrefsEditor(context, KEY_NETSPAY_CONFIG).putString(key, value).commit();
	}

	/**
	 * Reads AXWAY_API_ID, right-pads it with spaces to 16, decrypts it through the secure provider
	 * in CTR mode without padding, and trims the result; any exception yields null.
	 */
	public String getAxwayAPIID() {
		try {
			byte[] iv = new byte[16];
			String encryptedData = this.get("AXWAY_API_ID");
			String rightPaddedEncryptedData = PaddingUtil.padRight(encryptedData, ' ', 16);
			String encrytpedWithPadding = this.secureServiceProvider.decryptStringWithWBKWithPadding(rightPaddedEncryptedData, iv,
					"CTR", "NoPadding");
			return encrytpedWithPadding.trim();
		} catch (Exception e2) {
			return null;
		}
	}

	/**
	 * Same steps as getAxwayAPIID, applied to the value stored under AXWAY_SECRET.
	 */
	public String getAxwayAPISecret() {
		try {
			byte[] iv = new byte[16];
			String encryptedData = this.get("AXWAY_SECRET");
			String rightPaddedEncryptedData = PaddingUtil.padRight(encryptedData, ' ', 16);
			String encrytpedWithPadding = this.secureServiceProvider.decryptStringWithWBKWithPadding(rightPaddedEncryptedData, iv,
					"CTR", "NoPadding");
			return encrytpedWithPadding.trim();
		} catch (Exception e2) {
			return null;
		}
	}

	public byte[] getRandomBytes(int length) {
		return this.secureServiceProvider.getRandom(length);
	}

	public String getUid() {
		return this.get("KEY_UID");
	}

	/**
	 * True only when "needUpdate" is "t" and "needUpdate_AppID" equals the stored KEY_APP_ID. For
	 * example, "t", "A1" and "A1" give true; a missing value or a different id gives false.
	 */
	public boolean isNeedUpdate() {
		boolean needUpdate = false;
		boolean isUpdated = false;

		String strNeedUpdate = this.get("needUpdate");
		String strNeedUpdateAppID = this.get("needUpdate_AppID");
		if(strNeedUpdate != null && strNeedUpdateAppID != null) {
			if(strNeedUpdate.equals("t")) {
				needUpdate = true;
			}
		}
		if(needUpdate) {
			String appID = this.get("KEY_APP_ID");
			if(strNeedUpdateAppID.equals(appID)) {
				isUpdated = true;
			}
		}

		return isUpdated;
	}

	/**
	 * Falls back to "10000" when the value is unset or empty.
	 */
	public String getQRCVMLimit() {
		String strQRCVMLimit = this.get("QR_CVM_LIMIT");
		if (strQRCVMLimit != null && !strQRCVMLimit.isEmpty()) {
			return strQRCVMLimit;
		} else {
			strQRCVMLimit = "10000";
			return strQRCVMLimit;
		}
	}

	/**
	 * A non-positive interval does nothing, and a missing receiver throws RuntimeException. The
	 * first call always schedules; later calls reschedule only when the receiver's current
	 * interval differs from the converted one.
	 */
	public synchronized void setupAlarm(int interval) {
		if (interval > 0) {
			if (alarmReceiver == null) {
				SdkLogger.logError(LOGTAG, "alarm receiver not set");
				throw new RuntimeException("Alarm receiver not set!!!");
			} else {
				if (!alarmSetUp) {
					alarmReceiver.setupAlarm(context, HCEConfiguration.getHousekeepingInterval(interval));
					alarmSetUp = true;
				} else {
					if (alarmReceiver.getCurrentInterval() != HCEConfiguration.getHousekeepingInterval(interval)) {
						alarmReceiver.setupAlarm(context, HCEConfiguration.getHousekeepingInterval(interval));
					}
				}
			}
		}
	}

	/**
	 * Converts minutes to milliseconds, so 5 becomes 300000.
	 */
	public void setAppLoginCheckInterval(long interval) {
		// interval is in minutes
		HCEConfiguration.setApplicationLoginHouseKeepingInterval(interval * 1 * 60 * 1000);
	}

	public void setAlarmReceiver(AlarmReceiver alarmReceiver) {
		this.alarmReceiver = alarmReceiver;
	}
}
