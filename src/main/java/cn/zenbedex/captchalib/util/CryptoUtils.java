/*
 * Builds the parameter maps sent with captcha requests and supplies the hashing, hex and
 * symmetric-encryption helpers they use. buildBaseParams copies url, nonce and device id from a
 * CaptchaRequest alongside fixed entries. buildSignedParams first overwrites the request's
 * signature via generateRequestId. It then digests a plaintext of url, device id, nonce and
 * optional extra, joined with an app-id/secret string, and encrypts several packs under a key cut
 * from the url. Cipher settings and constant strings are resolved at class load by decodeBase64
 * and decryptText. isNetworkAvailable is a separate connectivity check.
 */
package cn.zenbedex.captchalib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.captchalib.request.CaptchaRequest;
import cn.zenbedex.captchalib.request.RequestConstants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Resolved once when the class loads; encrypt reads the algorithm, charset and transformation,
     * and buildSignedParams reads the key, IV and salt.
     */
    private static final String KEY_ALGORITHM = decryptText("", 48);
    private static final String CHARSET = decodeBase64("");
    private static final String CIPHER_TRANSFORMATION = decodeBase64("");
    private static final String SECRET_KEY = decryptText("", 119);
    private static final String IV = decodeBase64("");
    private static final String SALT = decodeBase64("");

    /**
     * Maps 2 to 4, 3 to 2, 4 to 3 and 5 to 5; any other value gives 1.
     */
    private static int mapCode(int type) {
        switch (type) {
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Base64 decoding followed by a repeating-key XOR over the bytes; any exception returns null.
     */
    public static String decodeBase64(String base64) {
        try {
            String key = "";
            byte[] bs = Base64.decode(base64, Base64.DEFAULT);
            int len = bs.length;
            byte[] ks = key.getBytes();
            int klen = ks.length;
            for (int i = 0; i < len; i++) {
                bs[i] ^= ks[i % klen];
            }
            return new String(bs, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字节数组转 16 进制字串
     */
    private static String toHex(byte[] bs) {
        // Masking with 0xFF turns negative bytes into 0..255 before toHexString, e.g. (byte) -1
        // gives "ff", appended as "FF". Null input gives an empty string.
        if (bs != null) {
            StringBuilder sb = new StringBuilder();
            String tmp;
            for (int i = 0; i < bs.length; i++) {
                tmp = Integer.toHexString(bs[i] & 0xFF);
                if (tmp.length() == 1) {
                    tmp = "" + tmp;
                }
                sb.append(tmp.toUpperCase());
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 构建签名参数
     */
    public static Map buildSignedParams(CaptchaRequest captchaRequest) {
        Map<String, Object> map = new HashMap<>(8);

        // Mutates the caller's request before anything else; a null or empty device id yields an
        // empty signature.
        captchaRequest.setSignature(CryptoUtils.generateRequestId(captchaRequest.getDeviceId()));

        String step1 = null;
        String salt = null;

        try {
            // If encryption fails, step1 stays null, and string concatenation then puts the text
            // "null" into plainData.
            salt = SALT + RequestConstants.KEY_SUFFIX;
            step1 = encrypt(salt.getBytes(), CryptoUtils.SECRET_KEY, CryptoUtils.IV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seven random bytes become the 14 hex chars of nonceX; eight become the 16-char tail of
        // stepX.
        byte[] stepXornonce = new byte[7];
        byte[] stepXorkey = new byte[8];
        Random random = new SecureRandom();
        random.nextBytes(stepXornonce);
        random.nextBytes(stepXorkey);

        String plainData = step1 + decodeBase64("") + captchaRequest.getUrl()
                + decodeBase64("") + captchaRequest.getDeviceId()
                + decodeBase64("") + captchaRequest.getNonce();
        // extra is appended only when it is neither null nor empty.
        if (!TextUtils.isEmpty(captchaRequest.getExtra())) {
            plainData = plainData + decodeBase64("") + captchaRequest.getExtra();
        }

        String appId = captchaRequest.getAppId() + decryptText("", 106);
        // Passing the secret through generateRequestId adds a timestamp and random bytes, so step2
        // differs on every call.
        String appSecret = CryptoUtils.generateRequestId(captchaRequest.getAppSecret());

        String step2 = appId + decodeBase64("")
                + decryptText("", 118) + appSecret;

        String sign = null;
        try {
            // On any exception, such as an unknown charset, sign stays null and enters
            // dataPlainPack as "null".
            sign = digestHex((plainData + decodeBase64("") + step2).getBytes(decodeBase64("")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the separator is absent, indexOf gives -1 and +1 makes 0, so the whole url is used.
        // secKey takes chars 10 to 17 of _temp, so a _temp shorter than 18 chars throws
        // StringIndexOutOfBoundsException, which is not caught here.
        String _temp = captchaRequest.getUrl().substring(captchaRequest.getUrl().indexOf(decryptText("", 70)) + 1);
        String secKey = decryptText("", 16) + _temp.substring(10, 18);
        String secIv = decryptText("", 114);

        String dataPlainPack = sign + decryptText("", 19)
                + decryptText("", 7) + decodeBase64("")
                + decodeBase64("") + decodeBase64("")
                + decodeBase64("");

        String dataPlainPackSec = null, nonceX = null, dataPlainPackSecX = null;
        String step3 = null, stepX = null;
        // The four steps share one try: an exception stops at that step and leaves the later
        // values null, including nonceX, which is computed third.
        try {
            step3 = encrypt(dataPlainPack.getBytes(), secKey, secIv);
            dataPlainPackSec = encrypt(decodeBase64("").getBytes(), secKey, secIv);
            nonceX = toHex(stepXornonce);
            dataPlainPackSecX = encrypt(("" + nonceX).getBytes(), secKey, secIv);
            // stepX is the digest hex of the encrypted nonce followed by the 16 hex chars of
            // stepXorkey.
            stepX = digestHex(dataPlainPackSecX.getBytes()) + toHex(stepXorkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nine entries go into a map sized 8; HashMap grows as needed and accepts the null values
        // left by failed steps.
        map.put(decodeBase64(""), plainData);
        map.put(decryptText("", 42), step2);
        map.put(decodeBase64(""), step3);
        map.put(decryptText("", 49), dataPlainPackSec);
        map.put(decodeBase64(""), RequestConstants.VERSION);
        map.put(decryptText("", 96), dataPlainPackSecX);
        map.put(decodeBase64(""), stepX);
        map.put(decodeBase64(""), nonceX);
        map.put(decodeBase64(""), String.valueOf(captchaRequest.getCode()));
        return map;
    }

    /**
     * Same hex-and-chain scheme as EventReporter.decryptText but with 0x18 for the first byte and
     * 0x71 for the mix, so equal inputs decode differently; e.g. key 48 gives 48 ^ 113 = 65.
     */
    public static String decryptText(String encryptedText, int key) {
        try {
            int n2 = encryptedText.length();
            char[] arrc = encryptedText.toCharArray();
            byte[] key3 = new byte[n2 / 2];
            for (int j2 = 0; j2 < n2 / 2; ++j2) {
                key3[j2] = (byte) ("".indexOf(arrc[j2 * 2]) << 4 | "".indexOf(arrc[j2 * 2 + 1]));
            }
            int result = key ^ '\u0071';
            int idx2 = 1;

            key3[0] ^= 0x18;//24
            byte b0 = key3[0];
            while (idx2 < n2 / 2) {
                byte tmp = key3[idx2];
                key3[idx2] = (byte) ((b0 ^ key3[idx2]) ^ result);
                b0 = tmp;
                ++idx2;
            }
            return new String(key3, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

    }

    /**
     * 生成验证码请求 id
     */
    public static String generateRequestId(String imei) {
        // A null or empty imei returns an empty string; otherwise the imei, with one decoded
        // substring removed, is joined to the current millis and 14 hex chars of seven random
        // bytes.
        String cutNonce = "";

        if (!TextUtils.isEmpty(imei)) {
            Random random = new SecureRandom();
            byte[] nonce = new byte[7];
            random.nextBytes(nonce);
            cutNonce = imei.replace(decryptText("", 37), "") +
                    decodeBase64("") +
                    System.currentTimeMillis() +
                    decodeBase64("") +
                    CryptoUtils.toHex(nonce);
        }

        return cutNonce;
    }

    /**
     * 生成摘要
     */
    public static String digestHex(byte[] data) {
        // Null input gives an empty string; a NoSuchAlgorithmException also gives one.
        if (data == null) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(decodeBase64(""));
            instance.reset();
            instance.update(data);
            byte[] digest = instance.digest();
            // Create Hex String
            BigInteger bigInt = new BigInteger(1, digest);
            String digestHex = bigInt.toString(16);
            String lowerCase = digestHex.toLowerCase();
            if (lowerCase == null) {
                return "";
            }
            while (lowerCase.length() < 32) {
                lowerCase = decodeBase64("") + lowerCase;
            }
            return lowerCase;
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * 加密
     */
    private static String encrypt(byte[] bytes, String secKey, String secIv) throws Exception {
        // Null bytes or null key return an empty string without encrypting; secIv is not checked.
        // Cipher exceptions propagate to the caller.
        if (bytes != null && secKey != null) {
            SecretKeySpec sk = new SecretKeySpec(secKey.getBytes(CHARSET), KEY_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(secIv.getBytes(CHARSET));

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, sk, iv);
            byte[] encrypted = cipher.doFinal(bytes);
            byte[] unwrapped = Codec.unwrap(encrypted);
            // The cipher output passes through Codec.unwrap, is read as CHARSET text, and every
            // occurrence of one decoded string is removed.
            return new String(unwrapped, CHARSET).replace(decodeBase64(""), "");
        } else {
            return "";
        }
    }

    /**
     * 基础参数构建
     */
    public static Map buildBaseParams(CaptchaRequest captchaRequest) {
        // Unlike buildSignedParams, this leaves the request's signature untouched.
        Map<String, Object> map = new HashMap<>(5);

        map.put(decodeBase64(""), captchaRequest.getUrl());
        map.put(decryptText("", 76), captchaRequest.getNonce());
        map.put(decryptText("", 62), decryptText("", 60));
        map.put(decodeBase64(""), decodeBase64(""));

        map.put(decodeBase64(""), captchaRequest.getDeviceId());

        return map;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService("");
        // A null service lookup counts as no network.
        if (cm == null) {
            return false;
        }

        // Only API levels above 21 iterate getAllNetworks; level 21 and below use
        // getAllNetworkInfo. Either path returns true on the first connected entry.
        if (Build.VERSION.SDK_INT > 21) {
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = cm.getNetworkInfo(mNetwork);
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            for (NetworkInfo info : infos) {
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

}
