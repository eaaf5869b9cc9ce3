package com.quamera.nofsdk.card;

import android.content.Context;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.exception.SecureServiceProviderNotInitializedException;
import com.zalnovex.nets.hcesdk.model.PublicKeySet;
import com.zalnovex.nets.hcesdk.orm.SystemParam;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;

import java.sql.SQLException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The data encryption keys of the card SDK and the session keys it keeps.
 * <ul>
 * <li>KEK: a double-length DES key, stored in SystemParam wrapped under the key box's WBK.</li>
 * <li>DEK1 (card and WBK TLVs) and DEK2 (token TLVs): double-length DES keys, stored in SystemParam
 * encrypted under the KEK ("DEKn_ENCRYPT_BY_KEK") and cached in KeyCache while in use.</li>
 * <li>Session keys from the host's login: stored wrapped under the WBK, read back in the clear
 * only for a message.</li>
 * </ul>
 * All ciphertexts are hex, DESede CBC with a zero IV unless said otherwise.
 */
public class DekStorage {

    public static final String LOGTAG = "com.quamera.nofsdk.o.dek";
    public static final String DESEDE_CBC = "DESede/CBC/NoPadding";

    public static DekStorage instance;
    /** The key box service that holds the WBK. */
    public static CryptoHelper wbk;
    public static PublicKeySet publicKeySet;
    public static String issuerId;
    public static String issuerModulus;
    public static String issuerExponent;

    public Context context;

    public DekStorage(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        instance = new DekStorage(context);
    }

    public static void setCryptoHelper(CryptoHelper cryptoHelper) {
        wbk = cryptoHelper;
    }

    public static void setPublicKeySet(PublicKeySet keySet) {
        publicKeySet = keySet;
    }

    public static void setIssuer(String id, String modulus, String exponent) {
        issuerId = id;
        issuerModulus = modulus;
        issuerExponent = exponent;
    }

    /** Drops every cached key; the stored keys stay. */
    public static void clear() {
        KeyCache.cache.invalidateAll();
    }

    /** Evicts expired cached keys (wiping them) once the key box service is up. */
    public static void housekeep() throws SecureServiceProviderNotInitializedException {
        requireWbk();
        KeyCache.cache.cleanUp();
    }

    /** Removes a key the key box stores under alias, and its cached copy. */
    public void removeKey(String alias) {
        StringUtils.removePref(context, CryptoHelper.CONFIG_SKB_SERVICE, alias + "_ALGO");
        StringUtils.removePref(context, CryptoHelper.CONFIG_SKB_SERVICE, alias + "_EXPORTED");
        KeyCache.cache.invalidate(alias);
    }

    // ---- session keys, wrapped under the WBK ----

    /** A clear hex key wrapped under the WBK (AES CBC, zero IV), for storage. */
    public static String wrap(String hexKey) throws Exception {
        return requireWbk().encryptWithWBK(hexKey, new byte[16], CryptoHelper.MODE_CBC, CryptoHelper.PADDING_NO);
    }

    public static String encodeKey(String hexKey) throws Exception {
        return wrap(hexKey);
    }

    public static String decodeHex(String hexKey) throws Exception {
        return wrap(hexKey);
    }

    /** The clear hex key of a key stored by wrap. */
    public static String loadKey(String wrappedHex) throws Exception {
        return requireWbk().decryptWithWKB(wrappedHex, new byte[16]);
    }

    public static String hexToBytes(String wrappedHex) throws Exception {
        return loadKey(wrappedHex);
    }

    public static byte[] decodeKey(String wrappedHex) throws Exception {
        return StringUtils.hexToBytes(loadKey(wrappedHex));
    }

    // ---- DEK1 / DEK2 under the KEK ----

    /**
     * Makes sure the data key alias exists: loads it, or makes a new one and stores it encrypted
     * under the KEK, then caches it. lock guards the alias while it is made.
     */
    public static void store(String alias, Object lock) throws Exception {
        synchronized (lock) {
            CryptoHelper helper = requireWbk();
            String stored = SystemParam.getStringParameter(alias + "_ENCRYPT_BY_KEK");
            if (stored == null) {
                byte[] dek = helper.getDek();
                stored = helper.encrypt(StringUtils.bytesToHex(dek), DESEDE_CBC, kek(), new byte[8]);
                SystemParam.setStringParameter(alias + "_ENCRYPT_BY_KEK", stored);
            }
            cache(alias, stored);
        }
    }

    /** Loads the stored data key alias into the cache, under the alias's lock from locks. */
    public static void loadKey(String alias, Map<String, Object> locks)
            throws SecureServiceProviderNotInitializedException, SQLException, DBNotInitialisedException {
        Object lock = locks.get(alias);
        synchronized (lock != null ? lock : KeyCache.lock) {
            requireWbk();
            String stored = SystemParam.getStringParameter(alias + "_ENCRYPT_BY_KEK");
            if (stored == null) {
                SdkLogger.logError(LOGTAG, "No stored key " + alias);
                return;
            }
            try {
                cache(alias, stored);
            } catch (SQLException | DBNotInitialisedException e) {
                throw e;
            } catch (Exception e) {
                SdkLogger.logException(LOGTAG, e);
            }
        }
    }

    /** hexPlain encrypted under the data key alias; with pad, ISO 9797 method 2 padding first. */
    public static String wrap(String alias, String hexPlain, boolean pad) throws Exception {
        String data = pad ? PaddingUtil.padRight(hexPlain + "80", '0', ((hexPlain.length() / 2 + 8) / 8) * 16) : hexPlain;
        return requireWbk().encrypt(data, DESEDE_CBC, dataKey(alias), new byte[8]);
    }

    public static String encrypt(String alias, String hexPlain, boolean pad) throws Exception {
        return wrap(alias, hexPlain, pad);
    }

    /** The clear hex of a ciphertext under the data key alias; with pad, the padding is removed. */
    public static String decrypt(String alias, String hexCipher, boolean pad) throws Exception {
        String plain = requireWbk().decrypt(hexCipher, DESEDE_CBC, dataKey(alias), new byte[8]);
        if (pad) {
            int end = plain.toUpperCase().lastIndexOf("80");
            plain = end >= 0 ? plain.substring(0, end) : plain;
        }
        return plain;
    }

    /** A ciphertext under the given key, decrypted and encrypted again under the data key alias. */
    public static String reencrypt(CachedKey from, String alias, String hexCipher) throws SecureServiceProviderNotInitializedException {
        try {
            String plain = requireWbk().decrypt(hexCipher, DESEDE_CBC, from.key, new byte[8]);
            return wrap(alias, plain, false);
        } catch (SecureServiceProviderNotInitializedException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptCardData(CardData cardData) {
        return decryptOrNull("DEK1", cardData.getEncryptedTLVs());
    }

    public static String decryptTokenData(TokenData tokenData) {
        return decryptOrNull("DEK2", tokenData.getEncryptedTLVs());
    }

    public static String decryptTlvs(String hexCipher) {
        return decryptOrNull("DEK1", hexCipher);
    }

    /** Sets the token's salt and its salted SHA-256 hash of the encrypted TLVs. */
    public static void prepareTokenData(TokenData tokenData) throws SecureServiceProviderNotInitializedException {
        CryptoHelper helper = requireWbk();
        try {
            byte[] salt = helper.getRandom(16);
            tokenData.setSaltHex(StringUtils.bytesToHex(salt));
            tokenData.setHashHex(helper.saltDigest("SHA-256", tokenData.getEncryptedTLVs(), salt));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- application cryptogram (ISO 9797-1 MAC algorithm 3 steps) ----

    /** One 8-byte block (hex) under a single DES key (hex). */
    public static String encryptSingle(String hexKey, String hexBlock) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(StringUtils.hexToBytes(hexKey), "DES"));
            return StringUtils.bytesToHex(des.doFinal(StringUtils.hexToBytes(hexBlock)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last block (hex) under the double-length key (hex) as K1 K2 K1. */
    public static String encryptFinal(String hexKey, String hexBlock) {
        byte[] key = StringUtils.hexToBytes(hexKey);
        byte[] k = new byte[24];
        System.arraycopy(key, 0, k, 0, 16);
        System.arraycopy(key, 0, k, 16, 8);
        try {
            Cipher desede = Cipher.getInstance("DESede/ECB/NoPadding");
            desede.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
            return StringUtils.bytesToHex(desede.doFinal(StringUtils.hexToBytes(hexBlock)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] toBytes(String hex) {
        return StringUtils.hexToBytes(hex);
    }

    public static String toHex(byte[] bytes) {
        return StringUtils.bytesToHex(bytes);
    }

    // ---- internals ----

    private static CryptoHelper requireWbk() throws SecureServiceProviderNotInitializedException {
        if (wbk == null) {
            throw new SecureServiceProviderNotInitializedException("Key box service not initialised");
        }
        return wbk;
    }

    /** The KEK, made and stored wrapped under the WBK on first use. */
    private static synchronized SecretKey kek() throws Exception {
        CryptoHelper helper = requireWbk();
        String wrapped = SystemParam.getKEK();
        if (wrapped == null) {
            wrapped = helper.encryptWithWBK(StringUtils.bytesToHex(helper.getDek()), new byte[16],
                    CryptoHelper.MODE_CBC, CryptoHelper.PADDING_NO);
            SystemParam.setKEK(wrapped);
        }
        return helper.getSKBProtectedDESede(StringUtils.hexToBytes(helper.decryptWithWKB(wrapped, new byte[16])));
    }

    private static void cache(String alias, String stored) throws Exception {
        CryptoHelper helper = requireWbk();
        String dekHex = helper.decrypt(stored, DESEDE_CBC, kek(), new byte[8]);
        CachedKey cachedKey = new CachedKey();
        cachedKey.initialize(helper.getSKBProtectedDESede(StringUtils.hexToBytes(dekHex)), helper);
        KeyCache.cache.put(alias, cachedKey);
    }

    private static SecretKey dataKey(String alias) throws Exception {
        CachedKey cachedKey = KeyCache.getEntry(alias);
        if (cachedKey == null || cachedKey.key == null) {
            loadKey(alias, KeyCache.keySource);
            cachedKey = KeyCache.getEntry(alias);
        }
        if (cachedKey == null || cachedKey.key == null) {
            throw new IllegalStateException("No data key " + alias);
        }
        return cachedKey.key;
    }

    private static String decryptOrNull(String alias, String hexCipher) {
        if (hexCipher == null) {
            return null;
        }
        try {
            return decrypt(alias, hexCipher, false);
        } catch (Exception e) {
            SdkLogger.logException(LOGTAG, e);
            return null;
        }
    }
}
