package com.quamera.nofsdk.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registration PIN block: what the host receives for the PIN typed on the card SDK's pad. */
@RunWith(RobolectricTestRunner.class)
public class PinEncryptorTest {

    private static final String SERVER_RANDOM = "00112233445566778899AABBCCDDEEFF";
    private static KeyPair host;

    @BeforeClass
    public static void hostKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        host = generator.generateKeyPair();
    }

    private static PinEncryptor encrypt(String pin, String modulus) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(pin);
        RSAPublicKey key = (RSAPublicKey) host.getPublic();
        PinEncryptor encryptor = new PinEncryptor(field, SERVER_RANDOM, key.getPublicExponent().toString(16), modulus);
        assertEquals("", field.getText().toString());
        return encryptor;
    }

    private static byte[] unsalt(byte[] block, String hexSalt) throws Exception {
        byte[] mask = MessageDigest.getInstance("SHA-512").digest(StringUtils.hexToBytes(hexSalt));
        byte[] out = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            out[i] = (byte) (block[i] ^ mask[i % mask.length]);
        }
        return out;
    }

    /** The host decrypts the block and removes both salts to find the PIN block of the PIN typed. */
    @Test
    public void hostRecoversPinBlock() throws Exception {
        String modulus = ((RSAPublicKey) host.getPublic()).getModulus().toString(16);
        PinEncryptor encryptor = encrypt("123456", modulus);
        assertEquals(6, encryptor.pinLength);
        assertEquals(32, encryptor.clientRandom.length());

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, host.getPrivate());
        byte[] salted = rsa.doFinal(StringUtils.hexToBytes(encryptor.pinBlock));
        byte[] block = unsalt(unsalt(salted, encryptor.clientRandom), SERVER_RANDOM);
        assertArrayEquals(new PinBlock2("123456").pinBlock, block);
        assertEquals((byte) 0xC1, block[0]);
        assertArrayEquals("123456".getBytes(), Arrays.copyOfRange(block, 2, 8));
    }

    @Test
    public void shortPinOrMissingKeyGivesNoBlock() {
        String modulus = ((RSAPublicKey) host.getPublic()).getModulus().toString(16);
        assertNull(encrypt("123", modulus).pinBlock);
        assertNull(encrypt("123456", "").pinBlock);
        assertNull(encrypt("12 34", modulus).pinBlock);
    }

    /** A tag the SDK does not know is skipped over; the elements after it are still read. */
    @Test
    public void cardTlvsAfterUnknownTagAreRead() {
        java.util.Map<EmvTag, Tlv> tlvs = new java.util.HashMap<>();
        CardDataCache.parseTlvs(tlvs, "9F7F0211229F36020007");
        assertEquals("0007", tlvs.get(EmvTag.APPLICATION_TRANSACTION_COUNTER).getDataHex());
    }
}
