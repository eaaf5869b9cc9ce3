/*
 * Holds a process-wide MAPService singleton tied to one NetspayService, and exposes the IDs, keys
 * and versions payment messages need. initialize builds the instance once, capturing the context
 * and device ID, then init creates the cached key holder and the callback list. Most static
 * getters read values from the NetspayService key store. The instance also fans card face
 * downloads out to registered callbacks and can listen for screen unlock for a limited time.
 */
package com.zalnovex.netspay.api;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.quamera.nofsdk.card.CachedKey;
import com.quamera.nofsdk.card.CryptoUtil;
import com.quamera.nofsdk.card.DeviceIdProvider;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * MAPService 
 * -- contains service information to be used for payment.
 * 
 *
 */
public class MAPService {

    public static final String LOGTAG = MAPService.class.getName();

    /**
     * Set only by initialize; getService returns it even while null, whereas getInstance throws.
     */
    public static MAPService mapService;
    /**
     * Created empty by init; getKcv reads its kcv, which getIssuerDEKKCV leaves unchanged because
     * that method works on its own local object.
     */
    public static CachedKey keyObject;

    /**
     * Static, but set in the constructor from DeviceIdProvider, so it stays null until the first
     * instance exists.
     */
    public static String deviceID;
    public static final String APPVERSION = "1.00";
    public static final String MAP_VERSION = "1.0";
    public static final String issuerID = "0001";

    public List<CardFaceDownloadedCallback> cardFaceDownloadedCallbacks;
    public Class tapAndPayReminderClass;
    public UnlockScreenReceiver unlockScreenReceiver;
    public DeviceIdProvider deviceService;
    public Context context;
    public static NetspayService netspayService;

    /**
     * Also assigns the static netspayService that the static getters below depend on.
     */
    public MAPService(NetspayService netspayService) {
    	this.context = netspayService.getContext();
        deviceService = DeviceIdProvider.getInstance(context);
        deviceID = deviceService.getDeviceId();
        MAPService.netspayService = netspayService;
    }

    /**
     * Later calls return the existing instance and ignore their argument, so the first
     * NetspayService stays in use.
     */
    public static MAPService initialize(NetspayService netspayService) {
        if(mapService == null) {
            mapService = new MAPService(netspayService);
            mapService.init();
        }
        return mapService;
    }

    public static MAPService getService() {
        return mapService;
    }

    public static MAPService getInstance() throws ServiceNotInitializedException {
    	if (mapService == null) {
    		throw new ServiceNotInitializedException("MAPService not initialized. Initialize it first");
    	}
    	return mapService;
    }

    /**
     * Creates the DEK on first use: 16 random bytes adjusted to odd parity, stored as hex, then
     * reused on every later call.
     */
    public static String getIssuerDEK() {
        String dek = netspayService.get("KEY_ISSUER_DEK");

        if(dek == null) {
            dek = StringUtils.bytesToHex(StringUtils.setOddParity(CryptoUtil.randomBytes(16)));
            netspayService.store("KEY_ISSUER_DEK", dek);
        }

        return dek;
    }

    public static String getKcv() {
        return keyObject.kcv;
    }


    /**
     * Computes the key check value of the issuer DEK: encrypt one zero block with the key and keep
     * the first 6 hex characters, which are 3 bytes. Errors are only logged, and the result is
     * null if the key can't be parsed or the cipher fails.
     */
    public static String getIssuerDEKKCV() {
        CachedKey obj = new CachedKey();
        byte[] keyValue = StringUtils.parseHex(getIssuerDEK());
        if (null == keyValue) {
            SdkLogger.logError("com.quamera.nofsdk.o.v", "null key in set3DESSecretKey");
        }
        if (keyValue != null) {
            try {
                DESedeKeySpec keySpec;
                // A 16-byte key holds K1 and K2; copying K1 into bytes 16 to 23 gives the 24-byte
                // K1 K2 K1 form DESede accepts.
                if (keyValue.length == 16) {
                    // adjust for 24byte 3DES key
                    byte[] keyValue24 = new byte[24];
                    System.arraycopy(keyValue, 0, keyValue24, 0, keyValue.length);
                    System.arraycopy(keyValue, 0, keyValue24, 16, 8);
                    keySpec = new DESedeKeySpec(keyValue24);
                } else {
                    keySpec = new DESedeKeySpec(keyValue);
                }
                obj.key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);
                // calculate key KCV
                final String cipherMode = "DESede/ECB/NoPadding";
                Cipher cipher = Cipher.getInstance(cipherMode);
                cipher.init(Cipher.ENCRYPT_MODE, obj.key);
                byte[] data = new byte[8];
                byte[] buffer = cipher.doFinal(data);
                obj.kcv = StringUtils.bytesToHex(buffer).substring(0, 6);
            } catch (Exception e) {
                SdkLogger.logError("com.quamera.nofsdk.o.v",
                        "Exception in set key : " + e.getMessage());
            }
        }
        return obj.kcv;
    }
    /**
     * Reads the ID from the MAP public key that NetspayService holds.
     */
    public static String getMapID() {
    	return netspayService.getMapPublicKey().getId();
    }

    public static String getIssuerID() {
        return issuerID;
    }

    /**
     * @return Application ID
     */
    public static String getApplicationId() {
        return netspayService.get("KEY_APP_ID");
    }

    /**
     * @return Application Session ID
     */
    public static String getApplicationSessionId() {return netspayService.get("APPLICATION_SESSION_ID");}

    /**
     * @return Application Secret key
     */
    public static String getApplicationSecretKey() {
        return netspayService.get("KEY_APP_SECRET");
    }

    public static String getMapVersion() {
        return MAP_VERSION;
    }

    /**
     * The six deprecated key accessors always throw RuntimeException.
     */
    @Deprecated
    public static String getHppPublicKeyId() {
        throw new RuntimeException("Deprecated");
    }

    @Deprecated
    public static String getIssuerPublicKeyId() {
        throw new RuntimeException("Deprecated");
    }

    @Deprecated
    public static String getHppExponent() {
        throw new RuntimeException("Deprecated");
    }

    @Deprecated
    public static String getIssuerExponent() {
        throw new RuntimeException("Deprecated");
    }

    @Deprecated
    public static String getHppModulus() {
        throw new RuntimeException("Deprecated");
    }

    @Deprecated
    public static String getIssuerModulus() {
        throw new RuntimeException("Deprecated");
    }

    public static String getDeviceID() {
        return deviceID;
    }


    /**
     * Only replaces the context; unlike init() it doesn't create the key holder or the callback
     * list.
     */
    public void init(Context context) {
        setContext(context);
    }

    /**
     * Must run before registering or triggering callbacks, since it creates the list they use;
     * initialize calls it right after construction.
     */
    public void init() {
        keyObject = new CachedKey();
        cardFaceDownloadedCallbacks = new ArrayList<>();
    }

    /**
     * Duplicates are found with equals, so registering the same callback again has no effect.
     */
    public void registerCardFaceDownloadedCallback(CardFaceDownloadedCallback cardFaceDownloadedCallback) {
        if(!cardFaceDownloadedCallbacks.contains(cardFaceDownloadedCallback)) {
            cardFaceDownloadedCallbacks.add(cardFaceDownloadedCallback);
        } else {
            SdkLogger.logDebug(LOGTAG, "already present. Not adding");
        }
    }

    /**
     * Calls each callback in registration order, on the caller's thread.
     */
    public void triggerCardFaceDownloadedCallback(String cardFaceIndex) {
        for(CardFaceDownloadedCallback callback: cardFaceDownloadedCallbacks) {
            callback.refreshDisplay(cardFaceIndex);
        }
    }

    public Context getContext() {
        return context;
    }

    public Class getTapAndPayReminderClass() {
        return tapAndPayReminderClass;
    }

    public void setContext(Context context) {
        this.context = context;
    }

	/**
	 * Does nothing when no receiver is assigned; otherwise it listens for screen on, screen off
	 * and user present for a limited time.
	 */
	public void setUpUnlockListener(final Class<?> action) {
        if (this.unlockScreenReceiver != null) {
            this.unlockScreenReceiver.setActivityClass(action);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            getContext().registerReceiver(this.unlockScreenReceiver, filter);

            // Unregisters after the unlock effective interval in seconds, e.g. the default 60
            // gives 60000 ms, and runs on a Timer thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (MAPService.this.unlockScreenReceiver != null) {
                        getContext().unregisterReceiver(MAPService.this.unlockScreenReceiver);
                        // Clearing the field means a later setUpUnlockListener call does nothing
                        // until a receiver is assigned again.
                        MAPService.this.unlockScreenReceiver = null;
                    }
                }
            }, HCEConfiguration.getCdcvmUnlockEffectiveInterval() * 1000L);
        }
    }

}
