package com.selrifen.skb.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selrifen.skb.Engine;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** The key box's JCA provider, as the card SDK's SKBService uses it. */
public class SkbProviderTest {

    @BeforeClass
    public static void register() {
        // The provider list is JVM-wide: replace an instance another test's class loader registered.
        Security.removeProvider("selriFen");
        Security.addProvider(new SkbProvider());
        Engine.setDeviceId("device-1".getBytes(StandardCharsets.UTF_8));
    }

    /** The working-key exchange: ECDH in the box, AES128 slice, and the KCV the host computes. */
    @Test
    public void ecdhKeyCheckValueMatchesHost() throws Exception {
        KeyPairGenerator boxGen = KeyPairGenerator.getInstance("ECDH", "selriFen");
        boxGen.initialize(new SkbEcParameterSpec(256));
        KeyPair box = boxGen.generateKeyPair();

        KeyPairGenerator hostGen = KeyPairGenerator.getInstance("EC");
        hostGen.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair host = hostGen.generateKeyPair();

        KeyAgreement boxAgreement = KeyAgreement.getInstance("ECDH", "selriFen");
        boxAgreement.init(box.getPrivate());
        boxAgreement.doPhase(host.getPublic(), true);
        SecretKey wbk = boxAgreement.generateSecret("AES128");
        assertNull(wbk.getEncoded());

        KeyAgreement hostAgreement = KeyAgreement.getInstance("ECDH");
        hostAgreement.init(host.getPrivate());
        hostAgreement.doPhase(box.getPublic(), true);
        byte[] shared = hostAgreement.generateSecret();
        SecretKeySpec hostKey = new SecretKeySpec(shared, 0, 16, "AES");

        byte[] zeros = new byte[64];
        Cipher boxCipher = Cipher.getInstance("AES/CBC/NoPadding", "selriFen");
        boxCipher.init(Cipher.ENCRYPT_MODE, wbk, new IvParameterSpec(new byte[16]));
        Cipher hostCipher = Cipher.getInstance("AES/CBC/NoPadding");
        hostCipher.init(Cipher.ENCRYPT_MODE, hostKey, new IvParameterSpec(new byte[16]));
        assertArrayEquals(hostCipher.doFinal(zeros), boxCipher.doFinal(zeros));
    }

    /** On P-521 each coordinate takes 66 bytes; the box and the host agree on the secret. */
    @Test
    public void ecdhOnP521MatchesHost() throws Exception {
        KeyPairGenerator boxGen = KeyPairGenerator.getInstance("ECDH", "selriFen");
        boxGen.initialize(new SkbEcParameterSpec(521));
        KeyPair box = boxGen.generateKeyPair();
        KeyPairGenerator hostGen = KeyPairGenerator.getInstance("EC");
        hostGen.initialize(new ECGenParameterSpec("secp521r1"));
        KeyPair host = hostGen.generateKeyPair();

        KeyAgreement boxAgreement = KeyAgreement.getInstance("ECDH", "selriFen");
        boxAgreement.init(box.getPrivate());
        boxAgreement.doPhase(host.getPublic(), true);
        SecretKey wbk = boxAgreement.generateSecret("AES128");
        KeyAgreement hostAgreement = KeyAgreement.getInstance("ECDH");
        hostAgreement.init(host.getPrivate());
        hostAgreement.doPhase(box.getPublic(), true);
        SecretKeySpec hostKey = new SecretKeySpec(hostAgreement.generateSecret(), 0, 16, "AES");

        byte[] zeros = new byte[16];
        Cipher boxCipher = Cipher.getInstance("AES/ECB/NoPadding", "selriFen");
        boxCipher.init(Cipher.ENCRYPT_MODE, wbk);
        Cipher hostCipher = Cipher.getInstance("AES/ECB/NoPadding");
        hostCipher.init(Cipher.ENCRYPT_MODE, hostKey);
        assertArrayEquals(hostCipher.doFinal(zeros), boxCipher.doFinal(zeros));
    }

    /** A key leaves the box only wrapped, and imports back to the same key. */
    @Test
    public void exportedKeyImportsToSameKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES", "selriFen");
        generator.init(128);
        SecretKey key = generator.generateKey();
        SecretKeyFactory factory = SecretKeyFactory.getInstance("AES", "selriFen");
        SkbExportedKeySpec spec = (SkbExportedKeySpec) factory.getKeySpec(key, SkbExportedKeySpec.class);
        SecretKey imported = factory.generateSecret(new SkbExportedKeySpec("AES", spec.getEncoded()));

        byte[] block = new byte[16];
        Cipher encrypt = Cipher.getInstance("AES/ECB/NoPadding", "selriFen");
        encrypt.init(Cipher.ENCRYPT_MODE, key);
        Cipher decrypt = Cipher.getInstance("AES/ECB/NoPadding", "selriFen");
        decrypt.init(Cipher.DECRYPT_MODE, imported);
        assertArrayEquals(block, decrypt.doFinal(encrypt.doFinal(block)));
    }

    @Test
    public void rejectsWrongAlgorithmAndPadding() throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("AES", "selriFen");
        try {
            factory.generateSecret(new SkbExportedKeySpec("DES", new byte[40]));
            fail("DES spec accepted by the AES factory");
        } catch (InvalidKeySpecException expected) {
        }
        SecretKey key = factory.generateSecret(new SecretKeySpec(new byte[16], "AES"));
        Cipher padded = Cipher.getInstance("AES/CBC/PKCS5Padding", "selriFen");
        try {
            padded.init(Cipher.ENCRYPT_MODE, key);
            fail("padding accepted");
        } catch (java.security.InvalidKeyException expected) {
        }
    }

    @Test
    public void digestMatchesPlainSha256() throws Exception {
        byte[] data = "apk".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data),
                MessageDigest.getInstance("SHA-256", "selriFen").digest(data));
    }
}
