// Stand-in for the secure runtime's native library (the native methods of vkey.android.vos.VosWrapper,
// which System.loadLibrary would load; the library can't be had here). A Robolectric shadow: a test or
// the start command turns it on with
// @Config(instrumentedPackages = "vkey.android.vos", shadows = {ShadowVosWrapperBase.class, ShadowVosWrapper.class}).
// It keeps the runtime's state in Java and does its crypto with the JDK's own.
package vkey.android.vos;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Implements(className = "vkey.android.vos.VosWrapper", isInAndroidSdk = false)
public class ShadowVosWrapper extends ShadowVosWrapperBase {

    /** The runtime's error codes this stand-in gives. */
    public static final int OK = 0;
    public static final int ERROR_NOT_STARTED = -1;
    public static final int ERROR_BAD_INPUT = -2;
    public static final int ERROR_CRYPTO = -3;

    /** The file under the app's files directory holding this install's troubleshooting id. */
    public static final String TROUBLESHOOTING_ID_FILE = "vos_troubleshooting_id";

    /** The runtime's crypto modes: keys held by the runtime in software. */
    public static final int CRYPTO_MODE_SOFTWARE = 0;

    private static final int CBC_MODE = 0;
    private static final int PKCS7 = 1;

    private boolean initialised;
    private boolean started;
    private boolean locked;

    private static Context context() {
        return contextOfWrapper();
    }

    @Implementation
    protected void initVOSJNI(Object options) {
        initialised = true;
    }

    /**
     * Starts the runtime with its firmware and key: both must be there. The first output is the
     * session hash the runtime derives from them (SHA-256 of firmware then key).
     */
    @Implementation
    protected int startVOS(byte[] firmware, byte[] key, int[] params, int[] results, byte[][] outputs) {
        if (!initialised) {
            return ERROR_NOT_STARTED;
        }
        if (firmware == null || firmware.length == 0 || key == null) {
            return ERROR_BAD_INPUT;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(firmware);
            digest.update(key);
            if (outputs != null && outputs.length > 0) {
                outputs[0] = digest.digest();
            }
        } catch (GeneralSecurityException e) {
            return ERROR_CRYPTO;
        }
        started = true;
        locked = false;
        return OK;
    }

    @Implementation
    protected int startVOS(int option, int mode, byte[] firmware, byte[] key, int[] params, int[] results, byte[][] outputs) {
        return startVOS(firmware, key, params, results, outputs);
    }

    @Implementation
    protected int stopVOS() {
        started = false;
        return OK;
    }

    /**
     * Locks the running runtime: later locks report the same.
     */
    @Implementation
    protected int lockVOS() {
        if (!started) {
            return ERROR_NOT_STARTED;
        }
        locked = true;
        return OK;
    }

    @Implementation
    protected int getCryptoMode() {
        return CRYPTO_MODE_SOFTWARE;
    }

    /**
     * A random id made once per install and kept in the app's files.
     */
    @Implementation
    protected byte[] getTroubleshootingId() {
        File file = new File(context().getFilesDir(), TROUBLESHOOTING_ID_FILE);
        try {
            if (!file.exists()) {
                byte[] id = new byte[4];
                new SecureRandom().nextBytes(id);
                Files.write(file.toPath(), hex(id).getBytes(StandardCharsets.US_ASCII));
            }
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * SHA-256 of the device's build fields and its Android id.
     */
    @Implementation
    protected byte[] getDeviceFingerprint() {
        String androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        String fields = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + androidId;
        return sha("SHA-256", fields.getBytes(StandardCharsets.UTF_8), null);
    }

    @Implementation
    protected byte[] aesEncrypt(byte[] input, byte[] key, byte[] iv, int mode, int padding, VosError error) {
        return aes(Cipher.ENCRYPT_MODE, input, key, iv, mode, padding, error);
    }

    @Implementation
    protected byte[] aesDecrypt(byte[] input, byte[] key, byte[] iv, int mode, int padding, VosError error) {
        return aes(Cipher.DECRYPT_MODE, input, key, iv, mode, padding, error);
    }

    @Implementation
    protected byte[] sha1(byte[] data, int length, VosError error) {
        return sha("SHA-1", slice(data, length), error);
    }

    @Implementation
    protected byte[] sha256(byte[] data, int length, VosError error) {
        return sha("SHA-256", slice(data, length), error);
    }

    @Implementation
    protected byte[] hmacSha1(byte[] data, byte[] key, int length, VosError error) {
        return hmac("HmacSHA1", slice(data, length), key, error);
    }

    @Implementation
    protected byte[] hmacSha256(byte[] data, byte[] key, int length, VosError error) {
        return hmac("HmacSHA256", slice(data, length), key, error);
    }

    private byte[] aes(int direction, byte[] input, byte[] key, byte[] iv, int mode, int padding, VosError error) {
        if (!started) {
            return fail(error, ERROR_NOT_STARTED);
        }
        if (input == null || key == null) {
            return fail(error, ERROR_BAD_INPUT);
        }
        try {
            String transformation = "AES/" + (mode == CBC_MODE ? "CBC" : "ECB") + "/" + (padding == PKCS7 ? "PKCS5Padding" : "NoPadding");
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            if (mode == CBC_MODE) {
                cipher.init(direction, keySpec, new IvParameterSpec(iv != null ? iv : new byte[16]));
            } else {
                cipher.init(direction, keySpec);
            }
            byte[] output = cipher.doFinal(input);
            if (error != null) {
                error.code = OK;
            }
            return output;
        } catch (GeneralSecurityException e) {
            return fail(error, ERROR_CRYPTO);
        }
    }

    private static byte[] sha(String algorithm, byte[] data, VosError error) {
        if (data == null) {
            return fail(error, ERROR_BAD_INPUT);
        }
        try {
            byte[] out = MessageDigest.getInstance(algorithm).digest(data);
            if (error != null) {
                error.code = OK;
            }
            return out;
        } catch (GeneralSecurityException e) {
            return fail(error, ERROR_CRYPTO);
        }
    }

    private static byte[] hmac(String algorithm, byte[] data, byte[] key, VosError error) {
        if (data == null || key == null) {
            return fail(error, ERROR_BAD_INPUT);
        }
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            byte[] out = mac.doFinal(data);
            if (error != null) {
                error.code = OK;
            }
            return out;
        } catch (GeneralSecurityException e) {
            return fail(error, ERROR_CRYPTO);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }

    private static byte[] slice(byte[] data, int length) {
        if (data == null || length < 0 || length > data.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(data, 0, out, 0, length);
        return out;
    }

    private static byte[] fail(VosError error, int code) {
        if (error != null) {
            error.code = code;
        }
        return null;
    }
}
