package com.quamera.nofsdk.card;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * The salted PIN encrypted for the host: RSA (PKCS#1 v1.5) under the public key set in
 * KeyInitializer (hex modulus and exponent).
 */
public final class PinBlock {

    public final byte[] block;

    public PinBlock(ClientSaltedPin pin) throws CryptoException, ServiceException {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(KeyInitializer.keyModulus, 16), new BigInteger(KeyInitializer.keyExponent, 16)));
        } catch (Exception e) {
            throw new ServiceException("Error no : 40 - Invalid public key");
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            block = rsa.doFinal(pin.block);
        } catch (Exception e) {
            throw new CryptoException("Error no : 41 - PIN encryption failed");
        }
    }
}
