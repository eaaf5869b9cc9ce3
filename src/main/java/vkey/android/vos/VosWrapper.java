/*
 * Exposes a native security engine to Java through one shared instance, and adds a few pure-Java
 * helpers for block padding, hex conversion, asset copying and deleting stored state. getInstance
 * creates that instance once, runs the native init, copies a bundled certificate into the app's
 * files directory and starts a secure log there. It also stores the Context in the shared static
 * ctx, which copyAssetsFile and clearVOS later read. Most native methods are synchronized, so
 * calls through the one instance run one at a time. Results come back either as int codes or as
 * byte arrays paired with a VosError out-parameter.
 */
package vkey.android.vos;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VosWrapper extends VosWrapperBase  {

    /**
     * Algorithm identifiers are spaced in hundreds (DES3 400, AES 500, RSA 600, HMAC 700, ECC
     * 800). The other constants are small selectors that reuse the same numbers: ENCRYPTION,
     * CBC_MODE, NO_PADDING and PRIVATE are all 0. So a value's meaning depends on the parameter it
     * is passed to.
     */
    public static final int AES = 500;
    public static final int CBC_MODE = 0;
    public static final int DECRYPTION = 1;
    public static final int DES3 = 400;
    public static final int ECB_MODE = 1;
    public static final int ECC = 800;
    public static final int ENCRYPTION = 0;
    public static final int HMAC = 700;
    public static final int NO_PADDING = 0;
    /**
     * The value 1 is the only padding type that paddingWithType and unpaddingWithType act on; any
     * other type returns the input array unchanged.
     */
    public static final int PKCS7 = 1;
    public static final int PRIVATE = 0;
    public static final int PUBLIC = 2;
    public static final int RESPONSE_MODE_LOCAL = 2;
    public static final int RESPONSE_MODE_REMOTE = 1;
    public static final int RESPONSE_MODE_SILENT = 0;
    public static final int RSA = 600;
    public static final int SECRET = 1;
    /**
     * Holds the single instance that getInstance creates lazily; it stays null until the first
     * getInstance call.
     */
    public static VosWrapper instance;

    public native void ConfigLocalLockPeriod(int period);
    /**
     * Synchronized natives lock on the shared instance, so they serialize against each other.
     * Natives declared without synchronized, such as ConfigLocalLockPeriod, startVOS and stopVOS,
     * do not take that lock.
     */
    public synchronized native int GetThreats();
    public synchronized native byte[] aesDecrypt(byte[] input, byte[] key, byte[] iv, int mode, int padding, VosError error);
    /**
     * Unlike aesEncrypt and aesDecrypt, the Update variants take no key, IV, mode or padding of
     * their own, only the input and a length.
     */
    public synchronized native byte[] aesDecryptUpdate(byte[] input, int length, VosError error);
    public synchronized native byte[] aesDecryptWithAlias(byte[] input, int alias, byte[] iv, int mode, int padding, VosError error);
    public synchronized native byte[] aesEncrypt(byte[] input, byte[] key, byte[] iv, int mode, int padding, VosError error);
    public synchronized native byte[] aesEncryptUpdate(byte[] input, int length, VosError error);
    public synchronized native byte[] aesEncryptWithAlias(byte[] input, int alias, byte[] iv, int mode, int padding, VosError error);
    public synchronized native int aesInit(byte[] key, byte[] iv, boolean encrypt);
    public synchronized native int aesInitWithAlias(int alias, byte[] iv, boolean encrypt);


    /**
     * Forwards the token to a native method not declared in this class and returns its int result
     * unchanged.
     */
    public int celJwsVerify(String token) {
        return celJwsVerifyNative(token);
    }

    public int cfoJwsVerify(String token) {
        return cfoJwsVerifyNative(token);
    }

    public synchronized native int checkPin(int pin);
    public synchronized native int clearKeyStore();
    public synchronized native int delKey(int alias);
    public synchronized native byte[] des3CBCDecrypt(byte[] input, byte[] key, byte[] iv, int padding, VosError error);
    public synchronized native byte[] des3CBCDecryptWithAlias(byte[] input, int alias, byte[] iv, int padding, VosError error);
    public synchronized native byte[] des3CBCEncrypt(byte[] input, byte[] key, byte[] iv, int padding, VosError error);
    public synchronized native byte[] des3CBCEncryptWithAlias(byte[] input, int alias, byte[] iv, int padding, VosError error);
    public synchronized native byte[] eccSha1SignWithAlias(byte[] data, int alias, VosError error);
    public synchronized native int eccSha1VerifyWithAlias(byte[] data, byte[] signature, int alias);
    public synchronized native byte[] eccSha256SignWithAlias(byte[] data, int alias, VosError error);
    public synchronized native int eccSha256VerifyWithAlias(byte[] data, byte[] signature, int alias);
    public synchronized native int execute(Runnable task);
    public synchronized native byte[] generateCsrInCertstore(byte[] subject, byte[] attributes, int keyAlias, int type, VosError error);
    public synchronized native int generateEccKeyWithAlias(int alias, int curve);
    public synchronized native byte[] generateRandomBlock(int length, VosError error);
    public synchronized native Object[] generateRandomBlockForFIPSMCTTesting(byte[] entropy, byte[] nonce, byte[] personalization, VosError error);
    public synchronized native byte[] generateRandomBlockForFIPSTesting(byte[] entropy, byte[] nonce, byte[] personalization, VosError error);
    public synchronized native int generateSymmetricKeyInStore(int alias, int keyType, int keyLength);
    /**
     * A null from the native side becomes an empty string, so callers of this method and
     * getCelPayload never receive null.
     */
    public String getCelJwsHash() {
        String cel = getCelJwsHashNative();
        return cel != null ? cel : "";
    }

    public String getCelPayload() {
        String cel = getCelPayloadNative();
        return cel != null ? cel : "";
    }

    public synchronized native int getCryptoMode();
    public synchronized native byte[] getDeviceFingerprint();
    public synchronized native byte[] getDeviceFingerprintHash();
    public synchronized native byte[] getDeviceFingerprintHashV2();
    public synchronized native byte[] getDeviceFingerprintHashWithError();
    public native String getFirmwareVersion();

    public byte[] getMtlsCertificate() {
        return getMtlsCertificateNative();
    }

    public String getMtlsPassword() {
        return getMtlsPasswordNative();
    }

    public native long getNativeHandle();

    public native String getProcessorVersion();

    public synchronized native Object[] getRSAPrimeNumWithAlias(int alias, VosError error);
    public synchronized native Object[] getRSAPrivKeyWithAlias(int alias, VosError error);
    public synchronized native byte[] getTroubleshootingId();
    public synchronized native int getTrustedTime();

    public native String getVADefaultPath(int type, VosError error);

    public native long getVmHandle();
    
    public synchronized native byte[] getfileEncryptionKey(byte[] seed, VosError error);
    public synchronized native byte[] getfileEncryptionKey2(byte[] seed, VosError error);
    public synchronized native byte[] hmacSha1(byte[] data, byte[] key, int length, VosError error);
    public synchronized native byte[] hmacSha1WithAlias(byte[] data, int alias, int length, VosError error);
    public synchronized native byte[] hmacSha256(byte[] data, byte[] key, int length, VosError error);
    public synchronized native byte[] hmacSha256WithAlias(byte[] data, int alias, int length, VosError error);
    public synchronized native int isKeyInKeyStore(int alias);
    public synchronized native byte[] kdfHmac(byte[] key, byte[] label, int length, int hashType, VosError error);
    public synchronized native byte[] kdfHmacWithAlias(int alias, byte[] label, int length, int hashType, VosError error);
    public synchronized native int keyStoreCount();
    public synchronized native int loadKeyStore(byte[] data, String password);
    public synchronized native int loadSecureStore(byte[] data);
    public synchronized native int lockVOS();
    public synchronized native int oathOcra(byte[] challenge);
    public synchronized native int oathTotp(int timeStep);
    public synchronized native int oathTotpGet();
    public native byte[] paddingData(byte[] data, int type);
    public synchronized native byte[] pbkdf2(byte[] password, byte[] salt, int iterations, int keyLength, VosError error);
    public synchronized native byte[] pbkdf2_sha256(byte[] password, byte[] salt, int iterations, int keyLength, VosError error);
    public synchronized native int powerupTestStatus();
    /**
     * Hands a Callback to native code; the threat IDs defined in Callback are the values its
     * onNotified method is given.
     */
    public synchronized native void registerCallback(VosWrapper.Callback callback);

    public native void releaseVmHandle();

    public synchronized native byte[] rsaOAEPDecryptWithAlias(byte[] input, int alias, byte[] label, int hashType, VosError error);
    public synchronized native byte[] rsaOAEPEncryptWithAlias(byte[] input, int alias, byte[] label, int hashType, VosError error);
    public synchronized native byte[] rsaPrivKeyDecryptWithAlias(byte[] input, int alias, VosError error);
    public synchronized native byte[] rsaPubKeyEncryptWithAlias(byte[] input, int alias, VosError error);
    public synchronized native byte[] rsaSha1SignWithAlias(byte[] data, int alias, VosError error);
    public synchronized native int rsaSha1VerifyWithAlias(byte[] data, byte[] signature, int alias);
    public synchronized native byte[] rsaSha256SignWithAlias(byte[] data, int alias, VosError error);
    public synchronized native int rsaSha256VerifyWithAlias(byte[] data, byte[] signature, int alias);
    public synchronized native byte[] saveKeyStore(String password, VosError error);
    public synchronized native byte[] saveSecureStore();
    public synchronized native int selfTestVOS();
    public synchronized native int setKeyWithAlias(byte[] key, int alias, int keyType, int keyLength);
    public synchronized native int setPin(int pin);
    public synchronized native int setRSAPrivKey(byte[] modulus, byte[] publicExponent, byte[] privateExponent, byte[] prime1, byte[] prime2, byte[] exponent1, byte[] exponent2, byte[] coefficient, int alias);
    public synchronized native int setRSAPubKey(byte[] modulus, byte[] exponent, int alias);
    public synchronized native int setTrustedTimeServerUrl(String url);

    public native void setVADefaultPath(int type, String path, VosError error);

    public synchronized native int setupSecureFileIO();
    public synchronized native byte[] sha1(byte[] data, int length, VosError error);
    public synchronized native byte[] sha1WithChunkedInputs(byte[][] chunks, VosError error);
    public synchronized native byte[] sha256(byte[] data, int length, VosError error);
    public synchronized native byte[] sha256WithChunkedInputs(byte[][] chunks, VosError error);
    /**
     * Two overloads exist; the longer one adds option and mode ints before the firmware and key
     * arrays. The results and outputs arrays are passed in by the caller alongside params.
     */
    public native int startVOS(int option, int mode, byte[] firmware, byte[] key, int[] params, int[] results, byte[][] outputs);
    public native int startVOS(byte[] firmware, byte[] key, int[] params, int[] results, byte[][] outputs);
    public native int stopVOS();
    public synchronized native int testModuleIntegrity();
    public native byte[] unpaddingData(byte[] data, int type);
    /**
     * Called only from getInstance, once, right after the instance is constructed and before any
     * asset copy or log setup.
     */
    private native void initVOSJNI(Object options);

    public synchronized static VosWrapper getInstance(Context context) {
        // ctx is replaced on every call, even when the instance already exists, so the static
        // helpers use whichever Context was passed most recently.
        ctx = context;
        if (instance == null) {
            instance = new VosWrapper();
            // The native init runs before the certificate copy and the log setup, and it runs only
            // on the call that creates the instance.
            instance.initVOSJNI((Object)null);
            VosWrapper.copyAssetsFile("tla_enc.cer");
            // The secure log is rooted in the app's internal files directory, the same directory
            // copyAssetsFile writes to.
            String storage = ctx.getFilesDir().getAbsolutePath();

            // Start secure log
            instance.initVSSecureLog(storage);
            logMetadata();
        }

        return instance;
    }

    /**
     * Pads to the next multiple of 16 with PKCS7-style bytes. Each added byte holds the count of
     * bytes added.
     */
    public static byte[] paddingWithType(byte[] src, int type) {
        if (type == 1) {
            int len = src.length;
            // A full 16-byte block is added when the length is already aligned. For example, 20
            // bytes gives b = 16 - 4 = 12 and a 32-byte result, while 16 bytes gives b = 16 and a
            // 32-byte result.
            byte b = (byte)(16 - len % 16);
            int total = len + b;
            byte[] buf = new byte[total];
            System.arraycopy(src, 0, buf, 0, len);

            for(int i = len; i < total; ++i) {
                buf[i] = b;
            }

            return buf;
        } else {
            return src;
        }
    }

    /**
     * Reverses paddingWithType. When the padding does not check out, the original array is
     * returned as-is rather than raising an error.
     */
    public static byte[] unpaddingWithType(byte[] src, int type) {
        if(type == 1) {
            int len = src.length;
            // The last byte is read as unsigned, so a value such as 0xF0 becomes 240 and is
            // rejected by the range check below.
            byte padVal = src[len - 1];
            int padLen = padVal & 0xFF;
            // Rejects input that is not block-aligned and any pad count outside 1..16 or longer
            // than the data. Such input is returned unchanged.
            if (len % 16 != 0 || padLen > 16 || padLen == 0 || len < padLen) {
                return src;
            }

            int from = len - padLen;

            // Every one of the last padLen bytes must equal the pad byte. For example, 32 bytes
            // ending in twelve 0x0C bytes pass and yield the first 20 bytes.
            for(int i = from; i < len; ++i) {
                if (src[i] != padVal) {
                    return src;
                }
            }

            byte[] ret = new byte[from];
            System.arraycopy(src, 0, ret, 0, from);
            return ret;
        } else {
            return src;
        }
    }

    /**
     * Copies the license pack, the manifest and the certificate. Each copy replaces any earlier
     * file with the same name.
     */
    public static void copyAssets() {
        VosWrapper.copyAssetsFile("vkeylicensepack");
        VosWrapper.copyAssetsFile("manifest.json");
        VosWrapper.copyAssetsFile("tla_enc.cer");
    }

    /**
     * Needs ctx to be set first, which getInstance does. The asset is copied with the same name
     * into the app's files directory.
     */
    public static void copyAssetsFile(String fileName) {
        AssetManager assets = ctx.getResources().getAssets();
        // The path is built from dataDir plus "/files/" only to delete an older copy. The new copy
        // is written through getFilesDir().
        String filesPath = ctx.getApplicationInfo().dataDir + "/files/";
        File target = new File(filesPath + fileName);
        if (target.exists()) {
            target.delete();
        }

        InputStream input = null;
        OutputStream output = null;

        // Streams the asset in 1024-byte chunks. An IOException stops the copy and is ignored,
        // which can leave no file or a partial one with no error reported to the caller.
        try {
            input = assets.open(fileName);
            output = new FileOutputStream(new File(ctx.getFilesDir(), fileName));
            byte[] buffer = new byte[1024];

            int read;
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }

        }

    }

    /**
     * Expects an even number of hex digits. An odd length makes the final charAt(i + 1) read past
     * the end and throw. For example, "0aff" yields {0x0A, (byte) 0xFF}.
     */
    public static byte[] HexToByte(String hex) {
        int length = hex.length();
        byte[] result = new byte[length / 2];

        for(int i = 0; i < length; i += 2) {
            // The high digit is shifted left 4 bits and added to the low digit. For "ff" that is
            // 15 << 4 + 15 = 255, which the cast stores as -1.
            result[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }

        return result;
    }

    /**
     * Returns lowercase hex with exactly two characters per byte. Null input returns null, and an
     * empty array returns an empty string.
     */
    public static String BytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            String hex = "";
            int length = bytes.length;

            for(int i = 0; i < length; ++i) {
                // Values below 16 would give only one hex digit, so a leading "0" is added. For
                // example, 0x0A becomes "0a" rather than "a".
                if ((bytes[i] & 255) < 16) {
                    hex = hex + "0" + Integer.toHexString(bytes[i] & 255);
                } else {
                    hex = hex + Integer.toHexString(bytes[i] & 255);
                }
            }

            return hex;
        }
    }

    /**
     * Deletes the engine's stored files from the app's files directory. It returns false if that
     * directory cannot be resolved, or at the first file that exists but cannot be deleted. Files
     * later in the order are then left in place.
     */
    public boolean clearVOS() {
        String storage;
        String str;

        try {
            storage = ctx.getFilesDir().getAbsolutePath();
            str = storage + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // These fixed names are removed first, in this order, before the pattern-matched files
        // below.
        String[] fileNames = new String[]{"trust.vos", "trust.key", "talk.vos", "vos_39fc", "IRK.enc", "SignerDatastore"};
        int count = fileNames.length;

        for(int i = 0; i < count; ++i) {
            String fileName = fileNames[i];
            File file = new File(str + fileName);

            try {
                // An exception while deleting one file is printed and skipped, so only a delete
                // that returns false stops the method.
                if (file.exists() && !file.delete()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A second pass over the directory listing removes every file whose name starts with
        // "talk_" and ends with ".vos".
        File[] fileList = new File(storage).listFiles();
        count = fileList.length;

        for(int i = 0; i < count; ++i) {
            File f = fileList[i];
            String n = f.getName();
            if (n.startsWith("talk_") && n.endsWith(".vos")) {
                File fn = new File(str + n);

                try {
                    if (fn.exists() && !fn.delete()) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Threat identifiers are distinct int constants that native code reports through onNotified.
     */
    public interface Callback {
        int JAIL_BROKEN_ID = 50331648;
        int DEBUGGER_CHECK_ID = 16777216;
        int APP_SIGNER_CHECK_ID = 33554432;
        int DFP_HOOKED_ID = 67108864;
        int TIME_HOOKED_ID = 83886080;
        int ROOT_THREAT_ID = 150994944;
        int RUNTIME_TAMPERING_ID = 100663296;
        int SILENT_MODE_THREAT_ID = 536870912;
        int CODE_INJECTION_CHECK_ID = 268435456;

        /**
         * Receives the threat ID and an extra detail value; the boolean result goes back to the
         * native caller.
         */
        boolean onNotified(int threatId, int detail);
    }

}
