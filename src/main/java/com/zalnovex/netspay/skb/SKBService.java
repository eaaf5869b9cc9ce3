/*
 * Implements CryptoHelper on the "selriFen" provider. The constructor registers the provider
 * classes, binds the device id into Engine and builds a loading cache whose misses call
 * loadToCache. store writes a key's algorithm and exported bytes as hex into the
 * CONFIG_SKB_SERVICE preferences, and retrieve reads them back through the cache, re-importing the
 * key on a miss. WBK setup needs getA before initializeWBK, because the key agreement uses the key
 * pair that getA creates. The agreed key must match the caller's KCV before it is stored under
 * ALIAS_WBK and the initialized flag is set, while resetWBK clears that state along with the
 * related KEK and DEK entries.
 */
package com.zalnovex.netspay.skb;

import android.content.Context;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.zalnovex.nets.hcesdk.orm.SystemParam;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.DekStorage;
import com.quamera.nofsdk.card.KeyCache;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;
import com.selrifen.skb.Engine;
import com.selrifen.skb.provider.SkbEcParameterSpec;
import com.selrifen.skb.provider.SkbExportedKeySpec;
import com.selrifen.skb.provider.SkbHighSpeedAesProvider;
import com.selrifen.skb.provider.SkbProvider;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * Crypto helper backed by the "selriFen" provider. Keys are persisted as exported hex in
 * preferences and read back through a small in-memory cache.
 */
public class SKBService extends CryptoHelper {

    /**
     * Set only by initialize, and getInstance throws until that has run.
     */
    public static SKBService INSTANCE;
    public static String LOGTAG = SKBService.class.getName();
    /**
     * The cache holds at most 10 keys, and each entry expires 1000 ms after it is written. store
     * does not touch the cache, so a key re-stored under an alias already cached is seen by
     * retrieve only after the old entry expires.
     */
    public static final int MAX_CACHE_SIZE = 10;
    public static final long CACHE_EXPIRY_MILLISECONDS = 1000;

    public Context context;
    /**
     * Null until getA succeeds; initializeWBK reads it and rejects a null pair.
     */
    public KeyPair myKeyPair;
    public LoadingCache<String, Key> cache;

    public SKBService(Context context, String deviceId) throws SKBException {
        super("selriFen");
        this.context = context;

        try {
            Security.addProvider(new SkbProvider());
            Security.addProvider(new SkbHighSpeedAesProvider());

            SdkLogger.logDebug(LOGTAG, "Binding device");
            // The device id is bound as its UTF-8 bytes.
            Engine.setDeviceId(deviceId.getBytes("UTF-8"));

            CacheBuilder builder = CacheBuilder.newBuilder();
            builder.maximumSize(MAX_CACHE_SIZE);
            builder.expireAfterWrite(CACHE_EXPIRY_MILLISECONDS, TimeUnit.MILLISECONDS);

            // Runs only on a cache miss from retrieve; Guava's LoadingCache.get wraps checked
            // exceptions from loadToCache in an ExecutionException.
            cache = builder.build(new CacheLoader<String, Key>() {
                @Override
                public Key load(String key) throws Exception {
                    return loadToCache(key);
                }
            });

        } catch (Exception e) {
            // Any setup failure, including provider registration or encoding, is logged and
            // rethrown as SKBException carrying only the message.
            SdkLogger.logException(LOGTAG, e);
            throw new SKBException(e.getMessage());
        }
    }

    @Override
    public SecretKey importKeyBytes(String algorithm, byte[] bytes) throws Exception {
        SdkLogger.onStart();
        SdkLogger.logDebug(LOGTAG, algorithm);
        SecretKeyFactory skbFactory = SecretKeyFactory.getInstance(algorithm, "selriFen");
        SdkLogger.logDebug(LOGTAG,"SecretKeyFactor with " + algorithm + ", selriFen");
        return skbFactory.generateSecret(new SkbExportedKeySpec(algorithm,bytes));
    }

    @Override
    public SecretKey unwrap(String key, String algo) throws Exception {
        SecretKeyFactory kFact = javax.crypto.SecretKeyFactory.getInstance(algo, provider);
        SecretKey sKey = kFact.generateSecret(new SkbExportedKeySpec(algo,StringUtils.hexToBytes(key)));
        if(algo.contains("DES")) {
            SdkLogger.logDebug(LOGTAG, "unwrap kcv :" + getKcvOfDek(sKey));
        }
        return sKey;
    }

    @Override
    public String wrap(Key k) throws Exception {
        String algo = k.getAlgorithm();
        SecretKeyFactory kFact = javax.crypto.SecretKeyFactory.getInstance(algo, provider);
        javax.crypto.SecretKey mKey = (javax.crypto.SecretKey) k;
        SkbExportedKeySpec keyspec = (SkbExportedKeySpec) kFact.getKeySpec(mKey, SkbExportedKeySpec.class);
        if(algo.contains("DES")) {
            SdkLogger.logDebug(LOGTAG, "wrap kcv :" + getKcvOfDek(mKey));
        }
        return StringUtils.bytesToHex(keyspec.getEncoded());
    }

    public static SKBService getInstance() throws ServiceNotInitializedException {

        if(INSTANCE == null) {
            throw new ServiceNotInitializedException();
        } else return INSTANCE;

    }

    /**
     * The key is translated by the default KeyFactory for the algorithm, so a provider-specific
     * public key comes back as standard X.509 bytes; any other encoding format throws
     * RuntimeException.
     */
    public static byte[] getPublicKey(String algorithm, KeyPair myKP) throws Exception {
        KeyFactory kf = KeyFactory.getInstance(algorithm);
        Key converted = kf.translateKey(myKP.getPublic());

        if(!(converted.getFormat().equals("X.509"))) {
            throw new RuntimeException("Invalid format, X509 expected");
        }

        return converted.getEncoded();
    }

    /**
     * Only the first call builds the service; later calls ignore their arguments and return the
     * existing instance.
     */
    public static SKBService initialize(Context context, String deviceId) throws SKBException {
        if(INSTANCE == null) {
            INSTANCE = new SKBService(context , deviceId);
        }
        return INSTANCE;

    }

    @Override
    public byte[] export(String algorithm, SecretKey sKey) throws Exception {
        SecretKeyFactory skbFactory = SecretKeyFactory.getInstance(algorithm, "selriFen");
        SdkLogger.logDebug(LOGTAG,"SecretKeyFactory with " + algorithm + ", selriFen");
        SkbExportedKeySpec exportedKeySpec = (SkbExportedKeySpec) skbFactory.getKeySpec(sKey, SkbExportedKeySpec.class);
        return exportedKeySpec.getEncoded();
    }

    @Override
    public byte[] getA() throws Exception {
        if (myKeyPair == null) {
            try {
                KeyPairGenerator ecGen = KeyPairGenerator.getInstance(
                        KEY_AGREEMENT, provider);
                ecGen.initialize(new SkbEcParameterSpec(256));
                myKeyPair = ecGen.generateKeyPair();
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                SdkLogger.logException(LOGTAG, e);
            } catch (Exception e) {
                SdkLogger.logException(LOGTAG, e);
            }
        }
        return getPublicKey("EC", myKeyPair);
    }

    @Override
    public void initializeWBK(byte[] a, String kcv) throws Exception {
        // Any non-null flag value blocks a second initialization until resetWBK removes it.
        String initialized = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED", null);
        if (initialized != null) {
            throw new WBKAlreadyInitializedException("Already initialized");
        } else {
            if (myKeyPair == null) {throw new SKBException("Invalid State.");}
            PublicKey pubKey = getPublicKeyFromBytes("EC", a);
            KeyAgreement aKA = KeyAgreement.getInstance(KEY_AGREEMENT, provider);
            aKA.init(myKeyPair.getPrivate());
            aKA.doPhase(pubKey, true);
            SecretKey sKey_ = aKA.generateSecret("AES128");
            // KCV check: 64 zero bytes are encrypted with AES-CBC under a zero IV, and the first 6
            // hex characters (3 bytes) of the result are kept. For example, a ciphertext beginning
            // "A1B2C3" gives the KCV "A1B2C3", which matches a caller value of "a1b2c3" because
            // the comparison ignores case.
            byte[] zeros = new byte[64];
            String enc = encrypt(StringUtils.bytesToHex(zeros), "AES/CBC/NoPadding", sKey_, new byte[16]);
            String kcvWBK = enc.substring(0, 6);
            if (kcv.toUpperCase(Locale.US)
                    .equalsIgnoreCase(kcvWBK)) {
                SdkLogger.logDebug(LOGTAG, "KCV OK");
            } else {
                SdkLogger.logDebug(LOGTAG, "KCV ERROR");
                throw new Exception("Key check value fails");
            }
            // The key is stored before the flag is written, so if store throws, the flag stays
            // unset and initialization can be retried.
            store("ALIAS_WBK", sKey_);
            StringUtils.putPref(context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED", "TRUE");
        }
    }
    /**
     * For the alias "ALIAS_WBK" this reads ALIAS_WBK_ALGO and ALIAS_WBK_EXPORTED, which store
     * writes. A missing preference throws SKBException, which reaches retrieve through the cache.
     */
    public Key loadToCache(String key) throws Exception {
        String algo = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", key + "_ALGO", null);
        if(algo == null) {throw new SKBException("algo not found");}
        String exported_ = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", key + "_EXPORTED", null);
        if(exported_ == null) {throw new SKBException("exported value not found");}
        return importKeyBytes(algo, StringUtils.hexToBytes(exported_));
    }

    public void resetWBK() {
        try {
            // The cached WBK is evicted first, so a later retrieve falls through to loadToCache
            // and fails on the removed preferences instead of returning the old key. Any exception
            // stops the remaining steps and is only logged.
            cache.asMap().remove("ALIAS_WBK");
            StringUtils.removePref(context, "CONFIG_SECURITY_MANAGER", "KEY_WRAPPED_KEK");
            StringUtils.removePref(context, "CONFIG_SKB_SERVICE", "ALIAS_WBK_ALGO");
            StringUtils.removePref(context, "CONFIG_SKB_SERVICE", "ALIAS_WBK_EXPORTED");
            StringUtils.removePref(context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED");
            // Remove the stored keys
            DekStorage.instance.removeKey("KEK");
            DekStorage.instance.removeKey("DEK1");
            DekStorage.instance.removeKey("DEK1_BACKUP");
            DekStorage.instance.removeKey("DEK2");
            DekStorage.instance.removeKey("DEK2_BACKUP");
            // Remove the persisted parameters
            SystemParam.removeParameter("SALT_FOR_KEK");
            SystemParam.removeParameter("DEK1_ENCRYPT_BY_KEK");
            SystemParam.removeParameter("DEK1_BACKUP_ENCRYPT_BY_KEK");
            SystemParam.removeParameter("DEK2_ENCRYPT_BY_KEK");
            SystemParam.removeParameter("DEK2_BACKUP_ENCRYPT_BY_KEK");
            // Reset sync locks
            KeyCache.clearSync();
            // After the clear, all four DEK names share one fresh lock object.
            Object lock = new Object();
            KeyCache.putSync("DEK1", lock);
            KeyCache.putSync("DEK1_BACKUP", lock);
            KeyCache.putSync("DEK2", lock);
            KeyCache.putSync("DEK2_BACKUP", lock);
        } catch (Exception e) {
            SdkLogger.logException("SKBS0001", e);
        }
    }
    @Override
    public Key retrieve(String key) throws Exception {
        SdkLogger.onStart();
        return cache.get(key);
    }

    @Override
    public synchronized void store(String key, SecretKey key_) throws Exception {
        String algo = key_.getAlgorithm();
        SdkLogger.logDebug(LOGTAG, "Key algo " + algo);
        if(algo.contains("AES")) algo = "AES";
        SdkLogger.logDebug(LOGTAG, "wbk algo " + algo);

        StringUtils.putPref(context, "CONFIG_SKB_SERVICE", key + "_ALGO", algo);
        byte[] exported = export(algo, key_);
        String exported_ = StringUtils.bytesToHex(exported);
        SdkLogger.logDebug(LOGTAG, "wbk exported");
        StringUtils.putPref(context, "CONFIG_SKB_SERVICE", key + "_EXPORTED", exported_);
        SdkLogger.logDebug(LOGTAG, algo);
        SdkLogger.logDebug(LOGTAG, "WBK Exported");
    }
}
