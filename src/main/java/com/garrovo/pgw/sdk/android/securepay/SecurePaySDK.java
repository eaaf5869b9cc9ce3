/*
 * Turns card details into one encrypted token string. The fields are joined with semicolons and
 * AES-256-CBC encrypted under a key derived from a fresh random 32-byte secret, using the salted
 * MD5 derivation that the "Salted__" header of OpenSSL's enc format implies. The secret is Base64
 * encoded and RSA-encrypted with the public key of the chosen environment. The token is a
 * four-hex-digit length of the RSA part, then the RSA part, then the AES part. The card number
 * from the latest token call is kept so getMaskedCardNo can mask it later.
 */
package com.garrovo.pgw.sdk.android.securepay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePaySDK {

    /**
     * Stays PRODUCTION when the constructor receives null, and only SANDBOX selects the sandbox
     * key in rsaEncrypt.
     */
    private APIEnvironment environment = APIEnvironment.PRODUCTION;
    /**
     * One generator serves both the 32-byte secret and the 8-byte AES salt.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Replaced on every getSecurePayToken call, even with null, which makes masking return an
     * empty string.
     */
    private String cardNo = "";
    /**
     * Gates all console output; no behaviour beyond logging depends on it.
     */
    private boolean debug = false;

    /**
     * Keeps the first 6 and last 4 characters and puts one X in place of each character between
     * them, so a 16-digit number becomes 6 digits, 6 X and 4 digits. Null or 12 characters or
     * fewer give an empty string.
     */
    public String getMaskedCardNo() {
        String maskedCardNo = "";
        if (cardNo != null && cardNo.length() > 12) {
            maskedCardNo = cardNo.substring(0, 6);
            String endDigits = cardNo.substring(cardNo.length() - 4, cardNo.length());
            StringBuilder maskedDigits = new StringBuilder();
            for (int i = 0; i < cardNo.length() - 10; i++) {
                maskedDigits.append("X");
            }
            maskedCardNo += maskedDigits + endDigits;
        } else {
            if (debug) {
                System.err.println("SecurePaySDK[MaskedCardNo] : Card no. length less than 13, masked card no. failed.");
            }
        }
        return maskedCardNo;
    }

    private SecurePaySDK() {

    }

    public SecurePaySDK(APIEnvironment environment) {
        this(environment, false);
    }

    /**
     * A null environment leaves the PRODUCTION default in place rather than failing.
     */
    public SecurePaySDK(APIEnvironment environment, boolean debug) {
        if (environment != null) {
            this.environment = environment;
        }
        this.debug = debug;
        if (debug) {
            System.out.println("SecurePaySDK[Version] : 1.1.2");
            System.out.println("SecurePaySDK[APIEnvironment] : " + this.environment.name());
        }
    }

    /**
     * Pads to two digits: 3 gives "03" and 12 gives "12". Values outside 1..12 are only reported
     * under debug and still format, so 13 gives "13". Three or more digits, such as 123, fall to
     * the default branch and give "".
     */
    private String formatExpiryMonth(int month) {
        String expMonth = "";

        if ((month < 1 || month > 12) && debug) {
            System.err.println("SecurePaySDK[Parse] : Expire month only allowed between 1 and 12.");
        }

        try {
            expMonth = String.valueOf(month);
        } catch (Exception e) {
            if (debug) {
                System.err.println("SecurePaySDK[Parse] : Parse expire month failed.");
            }
        }
        switch (expMonth.length()) {
            case 0: {
                expMonth = "00";
                break;
            }
            case 1: {
                expMonth = "0" + month;
                break;
            }
            case 2: {
                expMonth = String.valueOf(month);
                break;
            }
            default: {
                expMonth = "";
                break;
            }
        }
        return expMonth;
    }

    /**
     * The steps run in this order: make the secret, AES-encrypt the card text with it, RSA-encrypt
     * the same secret, then prefix the RSA part's length so the reader can split the two parts.
     * Any exception is swallowed and yields "".
     */
    private String encryptCardInfo(StringBuilder cardInfo) {
        try {
            byte[] messageBytes = sha256();
            String message = aesEncrypt(messageBytes, cardInfo.toString());
            String encryptedMessage = rsaEncrypt(messageBytes);
            String messageLen = hexLength(encryptedMessage);
            cardInfo = new StringBuilder();
            cardInfo.append(messageLen).append(encryptedMessage).append(message);
            return cardInfo.toString();
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
                System.err.println("SecurePaySDK[CardInfo] : execute encryption failed.");
            }
        }
        return "";
    }

    /**
     * Android's DEFAULT flag inserts a line break every 76 characters, and stripping "\n" keeps
     * each Base64 value on one line inside the token.
     */
    private String base64Encode(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT).replace("\n", "");
    }

    /**
     * The passphrase for key derivation is the Base64 text of the secret, not its raw bytes. The
     * output is Base64 of "Salted__", the 8 salt bytes and the ciphertext. A null or empty key
     * returns "" without encrypting.
     */
    private String aesEncrypt(byte[] key, String message) throws Exception {
        if (key != null && key.length > 0) {
            byte[] saltBeBytes = randomBytes(8);
            byte[] derivedKeyBytes = new byte[32];
            byte[] derivedIVBytes = new byte[16];
            deriveKeyAndIv(base64Encode(key), saltBeBytes, derivedKeyBytes, derivedIVBytes);
            Key skey = new SecretKeySpec(derivedKeyBytes, "AES");
            AlgorithmParameterSpec IV = new IvParameterSpec(derivedIVBytes);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, skey, IV);
            // Under US-ASCII, characters outside ASCII, such as accented letters in a cardholder
            // name, are replaced by the charset's replacement byte before encryption.
            byte[] encryptedMessageByte = c.doFinal(message.getBytes("US-ASCII"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream(encryptedMessageByte.length + 16);
            baos.write("Salted__".getBytes("US-ASCII"));
            baos.write(saltBeBytes);
            baos.write(encryptedMessageByte);
            return base64Encode(baos.toByteArray());
        } else {
            if (debug) {
                System.err.println("SecurePaySDK[EncryptMessage] : Key not exists, encryption failed.");
            }
        }
        return "";
    }

    /**
     * Fills the caller's key (32 bytes) and iv (16 bytes) arrays in place. Each round hashes the
     * previous digest, the passphrase and the salt with MD5, and the first round has no previous
     * digest. Three 16-byte rounds reach 48 bytes: bytes 0 to 31 become the key and bytes 32 to 47
     * the IV.
     */
    private void deriveKeyAndIv(String passphrase, byte[] salt, byte[] key, byte[] iv) throws Exception {
        // A scratch buffer, of which only the first 48 bytes are read.
        byte[] passphraseAndSalt = new byte[1000];
        byte[] hash = new byte[48];
        byte[] prevHash = new byte[0];
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] passphraseBytes = passphrase.getBytes("US-ASCII");
        {
            boolean finish = false;
            int postIndex = 0;
            while (!finish) {
                byte[] buf = new byte[prevHash.length + passphraseBytes.length + salt.length];
                System.arraycopy(prevHash, 0, buf, 0, prevHash.length);
                System.arraycopy(passphraseBytes, 0, buf, prevHash.length, passphraseBytes.length);
                System.arraycopy(salt, 0, buf, prevHash.length + passphraseBytes.length, salt.length);
                prevHash = md.digest(buf);
                System.arraycopy(prevHash, 0, passphraseAndSalt, postIndex, prevHash.length);
                postIndex += prevHash.length;
                if (postIndex >= 48) {
                    finish = true;
                }
            }
        }
        System.arraycopy(passphraseAndSalt, 0, hash, 0, 48);
        System.arraycopy(hash, 0, key, 0, 32);
        System.arraycopy(hash, 32, iv, 0, 16);
        md.reset();
    }

    private byte[] base64Decode(String message) {
        return Base64.decode(message, Base64.DEFAULT);
    }

    private byte[] toBytes(char[] string) {
        byte[] bytes = new byte[string.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) string[i];
        }
        return bytes;
    }

    private char[] randomChars() {
        final char[] CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_".toCharArray();
        char[] chars = new char[10];

        for (int i = 0; i < chars.length; i++) {
            int index = random.nextInt(CHARS.length);
            chars[i] = CHARS[index];
        }
        return chars;
    }

    /**
     * Pads the hex length of the string to four digits: a 172-character string gives "ac", which
     * becomes "00ac". Lengths of 0x10000 or more produce five or more digits, which are not
     * trimmed.
     */
    private String hexLength(String messageStr) {
        String messageLen = Integer.toHexString(messageStr.length());
        if (messageLen.length() < 4) {
            switch (messageLen.length()) {
                case 0: {
                    messageLen = "0000";
                    break;
                }
                case 1: {
                    messageLen = "000" + messageLen;
                    break;
                }
                case 2: {
                    messageLen = "00" + messageLen;
                    break;
                }
                case 3: {
                    messageLen = "0" + messageLen;
                    break;
                }
            }
        }
        return messageLen;
    }

    /**
     * Encrypts the 44-character Base64 text of the 32-byte secret with PKCS#1 v1.5 padding. The
     * key is rebuilt from its Base64 X.509 form on every call. A null or empty buffer returns "".
     */
    private String rsaEncrypt(byte[] buffer) throws Exception {
        if (buffer != null && buffer.length > 0) {
            byte[] keyBytes = base64Decode(this.environment.equals(APIEnvironment.SANDBOX) ? sandboxPublicKey : productionPublicKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            buffer = cipher.doFinal(base64Encode(buffer).getBytes("US-ASCII"));
            return base64Encode(buffer);
        }
        if (debug) {
            System.err.println("SecurePaySDK[Encrypt] : Key not exists, encryption failed.");
        }
        return "";
    }

    /**
     * Despite the name, this is a fresh random 32-byte secret: the SHA-256 of 32 random
     * bytes.
     */
    private byte[] sha256() throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        return md.digest(randomBytes(32));
    }

    /**
     * Returns a new array of the requested length filled from the shared SecureRandom.
     */
    private byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Null strings become empty fields, and a month or year of zero or below becomes an empty
     * field, so the five semicolon-separated fields card number, month, year, CVV and name are
     * always present. For example, a month of 7 is written as "07".
     */
    public String getSecurePayToken(String cardNo, int expiryMonth, int expiryYear, String cvv, String cardholderName) {
        this.cardNo = cardNo;
        StringBuilder plainMessage = new StringBuilder();
        plainMessage.append(cardNo == null ? "" : cardNo).append(";")
                .append(expiryMonth > 0 ? formatExpiryMonth(expiryMonth) : "").append(";")
                .append(expiryYear > 0 ? String.valueOf(expiryYear) : "").append(";")
                .append(cvv == null ? "" : cvv).append(";")
                .append(cardholderName == null ? "" : cardholderName);
        return encryptCardInfo(plainMessage);
    }

    /**
     * Base64 text of an X.509-encoded RSA public key, used for every environment except SANDBOX.
     */
    private final String productionPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/1ljsxI+r6qQraTFrHfWNrV41vxumBF+4ILAG3WsN6HEBQU2wSUv/IyQmZkiys1ilOb+OOuQTH8OXMnqQg9E4epyePW3L7IeOieSbIIDeSX6UpTWmT/Fs7moWZkN8RpuCV0u87n3AY2tQbtcSqwEKi2sxzWLFwscoGn6N5yVIpQIDAQAB";

    /**
     * Base64 text of an X.509-encoded RSA public key, used only when the environment is SANDBOX.
     */
    private final String sandboxPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKakJC+2MSZikKoPzlNqXvJCuWNLhejg3gMRePSetYNNgnhyqFwwAR7t7i/B2QFZoixSYc2/23cJz0jA5O+q+Cu3fycqKlf1L9966+X3B9nyHe2eKQZr8KrcS/8+sEKcd0pLATY4AleW1iktuN+2oghrDKuv+aDNztWcOy+PTofwIDAQAB";
}
