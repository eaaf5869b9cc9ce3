package app.crypto.jose;

import codec.ByteArrays;

import com.nimbusds.jose.jca.JCAContext;
import com.nimbusds.jose.util.IntegerUtils;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.util.IntegerOverflowException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class ConcatKdf {

    public final JCAContext config;

    /**
     * Constructor
     */
    public ConcatKdf(){
        config = new JCAContext();
    }

    /**
     * Derives a 256-bit AES key with SHA-256. Null inputs must be handled by ByteArrays.concat; no
     * length prefixes are added here, see prefixWithLength.
     */
    public final SecretKey deriveKey(SecretKey key,
                               final byte[] algData,
                               final byte[] partyUInfo,
                               final byte[] partyVInfo,
                               final byte[] suppPubInfo,
                               final byte[] suppPrivInfo)
            throws JOSEException {

        // Input the relevant values
        byte[] algDataD = algData;
        byte[] partyUinfoD = partyUInfo;
        byte[] partyVinfoD = partyVInfo;
        byte[] suppPubinfoD = suppPubInfo;
        byte[] suppPrivinfoD = suppPrivInfo;

        // Prepare the otherInfo concatenation
        java.io.ByteArrayOutputStream dOut = new java.io.ByteArrayOutputStream();

        // The fields are joined in this fixed order; reordering them changes the derived key.
        byte[] otherInfo = ByteArrays.concat(
                algDataD,
                partyUinfoD,
                partyVinfoD,
                suppPubinfoD,
                suppPrivinfoD);

        // Prepare the message digest
        java.security.MessageDigest messageDigest;

        // A null provider selects the default SHA-256 implementation.
        Provider provider = config.getProvider();

        try {
            if (provider == null) {
                messageDigest = java.security.MessageDigest.getInstance("SHA-256");
            } else {
                messageDigest = java.security.MessageDigest.getInstance("SHA-256", provider);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new JOSEException("Couldn't get message digest for KDF: " + e.getMessage(), e);
        }

        // Perform the iterations
        for (int i=1; i <= getIterationNo(256, messageDigest); i++) {
            messageDigest.update(IntegerUtils.toBytes(i));
            messageDigest.update(key.getEncoded());

            if (otherInfo != null)
                messageDigest.update(otherInfo);

            try {
                dOut.write(messageDigest.digest());
            } catch (IOException e) {
                throw new JOSEException("Couldn't write derived key: " + e.getMessage(), e);
            }
        }

        byte[] derivedKey = dOut.toByteArray();

        // One SHA-256 round yields exactly 32 bytes, used whole; any other length is cut to the
        // first 32 bytes.
        if(derivedKey.length == 32){
            return new SecretKeySpec(derivedKey, "AES");
        }

        return new SecretKeySpec(ByteArrays.copyRange(derivedKey, 0, 256 / 8), "AES");
    }

    /**
     * Determines the number of iterations for the specified key size and
     * message digest.
     *
     * @param keyLengthBits The desired derived key length, in bits.
     * @param md            The message digest for the concatenation KDF.
     *
     * @return The number of iterations.
     */
    private static int getIterationNo(int keyLengthBits, MessageDigest md)
            throws IntegerOverflowException {

        // Computed as a long so that multiplying by 8 cannot wrap silently; a bit count that does
        // not fit an int throws instead.
        final long mdOutputBits = md.getDigestLength() * 8L;
        final int mdOutputBitsInt = (int) mdOutputBits;
        if (mdOutputBitsInt != mdOutputBits) {
            throw new IntegerOverflowException();
        }
        // Ceiling division, e.g. a 256-bit key with a 160-bit digest gives (256 + 159) / 160 = 2
        // rounds.
        return (keyLengthBits + mdOutputBitsInt - 1) / mdOutputBitsInt;
    }

    /**
     * Prefixes the specified data with a 4 byte length as a 32 bit integer.
     *
     * @param data The data to prefix. May be {@code null}.
     *
     * @return The data prefixed with a 4 byte integer.
     */
    public static byte[] prefixWithLength(final byte[] data) {

        // Null is treated as empty, so the result is only a 4-byte length of 0.
        final byte[] dataSafe = data != null ? data : new byte[] {};

        return ByteArrays.concat(IntegerUtils.toBytes(dataSafe.length), dataSafe);
    }
}
