/*
 * Encrypts and decrypts byte arrays with a javax.crypto Cipher. The transformation and key
 * algorithm names are built at run time by nullDefense from the shared table $ and small integer
 * seeds. encrypt and decrypt pass the same seeds, so they use the same transformation and key
 * algorithm. Any exception during lookup, init or doFinal is caught, and an empty array is
 * returned.
 */
package com.caldefen.android;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
	public static final byte[] $ =  new byte[] {};
	public static int v = 174;

    /**
     * Builds lengthSeed + 3 bytes. The first byte is valueSeed + 65, and each later byte subtracts
     * the next table entry, reading from index 44 - posSeed onward because pos is incremented
     * before its first use. For example, lengthSeed 2 gives 5 bytes, and posSeed 0 starts reading
     * at index 44. The high byte 0 maps each byte to a char from 0 to 255.
     */
    public static String nullDefense(final int posSeed, final int lengthSeed, final int valueSeed) {
        int length = lengthSeed + 3;
        int pos = 43 - posSeed;
        byte[] ndef = $;
        int value = valueSeed + 65;
        byte[] out = new byte[ length ];
        int idx = 0;
        while (true) {
            pos++;
            out[idx] = (byte) value;
            if (++idx == length) {
                return new String( out, 0 ).intern();
            }
            value -= ndef[pos];
        }
    }

	/**
	 * b is the input, c the raw key bytes and d the IV. A failure yields an empty array rather
	 * than null, so callers must check the length to tell failure from success.
	 */
	public static byte[] encrypt(final byte[] b, final byte[] c, final byte[] d) {
		try {
			Cipher instance = Cipher.getInstance(nullDefense($[31] -1, -$[38], $[40]));
			instance.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(c, nullDefense(28, $[40], $[40])), new IvParameterSpec(d));
			return instance.doFinal(b);
		} catch (Exception ignored) {
			nullDefense(26, $[33], $[31] -1);
			nullDefense($[40], $[40] | 0xa, v & 0x70);
			return new byte[0];
		}
	}

	public static byte[] decrypt(final byte[] b, final byte[] c, final byte[] d) {
		try {
			Cipher instance = Cipher.getInstance(nullDefense($[31] -1, -$[38], $[40]));
			instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec(c, nullDefense(28, $[40], $[40])), new IvParameterSpec(d));
			return instance.doFinal(b);
		} catch (Exception ignored) {
			nullDefense(26, $[33], $[31] -1);
			int masked = v & 0x78;
			nullDefense(masked, masked >>> 2, v & 0x70);
			return new byte[0];
		}
	}
}
