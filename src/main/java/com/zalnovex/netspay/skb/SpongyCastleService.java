/*
 * Implements CryptoHelper over the SpongyCastle provider ("SC"), holding secret keys in a
 * password-protected KeyStore file in app-private storage. The keystore password and file name are
 * random hex values created on the first store and kept in the CONFIG_SKB_SERVICE preferences.
 * retrieve reads those values back, loads the keystore once and caches the keys it finds in
 * KeyCache2. The "exported" bytes of a key are its full KCV: export stores the key under that hex
 * string as alias, and importKeyBytes retrieves it by the same alias. getA and initializeWBK
 * follow the same ECDH-and-KCV flow as SKBService, storing the result under ALIAS_WBK.
 */
package com.zalnovex.netspay.skb;

import android.content.Context;

import com.zalnovex.nets.hcesdk.exception.ServiceNotInitializedException;
import com.quamera.nofsdk.card.CryptoHelper;
import com.quamera.nofsdk.card.KeyCache2;
import com.quamera.nofsdk.card.SdkLogger;
import com.quamera.nofsdk.card.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.util.Locale;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class SpongyCastleService extends CryptoHelper {

    public static SpongyCastleService INSTANCE;
    public static String LOGTAG = SpongyCastleService.class.getName();
    public static final String KEYSTORE_TYPE = KeyStore.getDefaultType();
    /**
     * Key lengths in bytes: 128 / 8 = 16 and 256 / 8 = 32.
     */
    public static final int AES_128 = 128 / 8;
    public static final int AES_256 = 256 / 8;

    public Context context;
    /**
     * Loaded lazily; store and retrieve share and reuse it.
     */
    public KeyStore keyStore;
    public KeyPair myKeyPair;

    public SpongyCastleService(Context c) {
        super("SC");
        context = c;
    }

    @Override
    public SecretKey importKeyBytes(String algorithm, byte[] bytes) throws Exception {
        Key key = retrieve(StringUtils.bytesToHex(bytes));
        return (SecretKey) key;
    }

    public static SpongyCastleService getInstance() throws ServiceNotInitializedException {

        if(INSTANCE == null) {
            throw new ServiceNotInitializedException();
        } else return INSTANCE;

    }
    public static SpongyCastleService initialize(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new SpongyCastleService(context);
            // The provider is inserted at position 1, so default-provider lookups prefer it; this
            // happens only on the first call.
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
        }
        return INSTANCE;
    }

    @Override
    public SecretKey getSKBProtectedAES(byte[] data) throws Exception {
        return new SecretKeySpec(data, "AES");
    }

    @Override
    public byte[] getA() throws Exception {
        if (myKeyPair == null) {
            try {
                KeyPairGenerator ecGen = KeyPairGenerator.getInstance(
                        KEY_AGREEMENT, provider);
                ECGenParameterSpec genParams = new ECGenParameterSpec("prime256v1");
                ecGen.initialize(genParams);
                myKeyPair = ecGen.generateKeyPair();
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                SdkLogger.logException(LOGTAG, e);
            } catch (Exception e) {
                SdkLogger.logException(LOGTAG, e);
            }
        }
        return myKeyPair.getPublic().getEncoded();
    }

    @Override
    public void initializeWBK(byte[] a, String kcv) throws Exception {
        String initialized = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED", null);
        if (initialized != null) {
            throw new WBKAlreadyInitializedException("Already initialized");
        } else {
            if (myKeyPair == null) {throw new SKBException("Invalid State.");}
            PublicKey pubKey = getPublicKeyFromBytes("EC", a);
            KeyAgreement aKA = KeyAgreement.getInstance(KEY_AGREEMENT, provider);
            aKA.init(myKeyPair.getPrivate());
            aKA.doPhase(pubKey, true);

            SecretKey sKey_ = null;
            byte[] sharedSecret = aKA.generateSecret();
            // Only the first AES_128 (16) bytes of the raw ECDH secret become the AES key; for
            // P-256 the secret is 32 bytes, so the second half is dropped.
            sKey_ = getPeerAesSecret(sharedSecret, AES_128);
            byte[] zeros = new byte[64];
            // The KCV check uses the same 64-zero-byte AES-CBC scheme as the selriFen path,
            // comparing the first 6 hex characters.
            String enc = encrypt(StringUtils.bytesToHex(zeros), "AES/CBC/NoPadding", sKey_, new byte[16]);
            String kcvWBK = enc.substring(0, 6);
            if (kcv.toUpperCase(Locale.US)
                    .equalsIgnoreCase(kcvWBK)) {
                SdkLogger.logDebug(LOGTAG, "KCV OK");
            } else {
                SdkLogger.logDebug(LOGTAG, "KCV ERROR");
                throw new Exception("Key check value fails");
            }
            // The key is stored before the flag is set, so a storage failure leaves initialization
            // retryable.
            store("ALIAS_WBK", sKey_);
            StringUtils.putPref(context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED", "TRUE");
        }
    }

    @Override
    public Key retrieve(String key) throws Exception {

        // The KeyCache2 lookup comes first; the keystore is consulted only when it returns null.
        Key wKey = KeyCache2.getKey(key);
        if(wKey == null) {
            String ksKey = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_PWD", null);
            if(ksKey == null) {
                // With no password preference, store has never run, so there is no keystore to
                // read.
                throw new SKBException("ks pwd null");
            }

            if(keyStore == null){
                SdkLogger.logDebug(LOGTAG, "Keystore is null, going to load");
                keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
                String ksFile = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_FILE", null);
                if(ksFile == null) {throw new SKBException("ksf null");}

                // The file name comes from the preference written by store and is opened from
                // app-private storage.
                FileInputStream fis = context.openFileInput(ksFile);
                keyStore.load(fis, ksKey.toCharArray());
                fis.close();
            } else {
                SdkLogger.logDebug(LOGTAG, "Keystore is not null, okay, going to get key");
            }

            if (keyStore == null) {
                throw new SKBException("Keystore is null!");
            }

            // The entry password is the same as the keystore password, matching the setKeyEntry
            // call in store.
            wKey = keyStore.getKey(key, ksKey.toCharArray());
            KeyCache2.keyCache.put(key, wKey);
        } else {SdkLogger.logDebug(LOGTAG, "cached key found.");}

        return wKey;
    }

    @Override
    public synchronized void store(String key, SecretKey key_) throws Exception {
        if(keyStore == null){
            keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
        }

        String ksPass = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_PWD", null);
        if(ksPass == null) {
            // 16 random bytes give a 32-character hex password.
            byte[] bArr = new byte[16];
            secureRandom.nextBytes(bArr);
            ksPass = StringUtils.bytesToHex(bArr);
            StringUtils.putPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_PWD", ksPass);
        }

        String ksName = StringUtils.getPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_FILE", null);
        FileOutputStream fos = null;

        if(ksName == null) {
            byte[] bArr = new byte[16];
            secureRandom.nextBytes(bArr);
            ksName = StringUtils.bytesToHex(bArr);
            StringUtils.putPref(context, "CONFIG_SKB_SERVICE", "KEY_KS_FILE", ksName);
            // When no file name was recorded, a new empty keystore is created instead of reading a
            // file.
            keyStore.load(null, null);
            SdkLogger.logDebug(LOGTAG, "create new KS");
        } else {
            FileInputStream ksFileBuitin = context.openFileInput(ksName);
            keyStore.load(ksFileBuitin, ksPass.toCharArray());
            SdkLogger.logDebug(LOGTAG, "existing ks");
            ksFileBuitin.close();
        }

        // An existing entry with the same alias is replaced.
        keyStore.setKeyEntry(key, key_, ksPass.toCharArray(), null);

        // Write failures of the keystore file are passed on to the caller
        try {
            fos = context.openFileOutput(ksName, Context.MODE_PRIVATE);
            keyStore.store(fos, ksPass.toCharArray());
        } catch (Exception e) {
            throw e;
        } finally {
            if(fos !=null) {
                try {
                    fos.close();
                } catch (IOException ignored) {}
            }
        }
        SdkLogger.logDebug(LOGTAG, "stored -> "  + key);
    }

    /**
     * Copies the first keyLength bytes of the secret; a secret shorter than keyLength makes
     * arraycopy throw IndexOutOfBoundsException.
     */
    private SecretKey getPeerAesSecret(byte[] sharedSecret, int keyLength) {
        byte[] sharedSecretAES128 = new byte[keyLength];
        System.arraycopy(sharedSecret, 0, sharedSecretAES128, 0, keyLength);
        return new SecretKeySpec(sharedSecretAES128, "AES");
    }

    @Override
    public byte[] export(String algo, SecretKey sKey) throws Exception {
        SdkLogger.logDebug(LOGTAG, "export algo is " + algo);
        String kcvValue = getFullKcv(algo, sKey);
        store(kcvValue, sKey);
        return StringUtils.hexToBytes(kcvValue);
    }

    private String getFullKcv(String algo, SecretKey sKey) throws Exception {
        SdkLogger.logDebug(LOGTAG, "get kcv for key with algo " + algo);
        // Sixteen zero bytes are encrypted and the whole ciphertext is kept as the KCV. That is
        // one block for AES and two 8-byte blocks for DES, giving 32 hex characters either way.
        byte[] zeros = new byte[16];

        // IV length follows the cipher block size
        int blockSize = 16;
        if(algo.indexOf("DES")>=0) blockSize = 8;
        byte[] iv = new byte[blockSize];
        return encrypt(StringUtils.bytesToHex(zeros), algo + "/CBC/NoPadding", sKey, iv);
    }

}
