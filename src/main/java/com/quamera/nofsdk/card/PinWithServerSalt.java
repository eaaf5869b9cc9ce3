package com.quamera.nofsdk.card;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A PIN block salted with the host's random: each byte is XORed with the digest of the server
 * random (hex), so the block is only good for the registration the random belongs to.
 */
public final class PinWithServerSalt {

    public final byte[] block;

    public PinWithServerSalt(PinBlock2 pin, String serverRandom, String algo) throws CryptoException, PinException {
        if (serverRandom == null || serverRandom.length() == 0) {
            throw new PinException("Error no : 12 - Missing server random");
        }
        block = salt(pin.pinBlock, serverRandom, algo);
    }

    /** The block XORed with the digest of the hex salt; the digest is repeated for longer blocks. */
    static byte[] salt(byte[] block, String hexSalt, String algo) throws CryptoException {
        byte[] mask;
        try {
            mask = MessageDigest.getInstance(digestName(algo)).digest(StringUtils.hexToBytes(hexSalt));
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("Error no : 21 - Unsupported digest " + algo);
        } catch (RuntimeException e) {
            throw new CryptoException("Error no : 22 - Invalid salt");
        }
        byte[] out = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            out[i] = (byte) (block[i] ^ mask[i % mask.length]);
        }
        return out;
    }

    /** "SHA2-512" names SHA-512, "SHA2-256" SHA-256. */
    static String digestName(String algo) {
        return algo.startsWith("SHA2-") ? "SHA-" + algo.substring(5) : algo;
    }
}
