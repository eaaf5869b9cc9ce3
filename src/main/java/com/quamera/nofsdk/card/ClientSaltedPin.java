package com.quamera.nofsdk.card;

/**
 * The server-salted PIN block salted again with this device's random, as a hex string (pString).
 * The host removes both salts with the two randoms it is sent.
 */
public final class ClientSaltedPin {

    public final byte[] block;
    public final String pString;

    public ClientSaltedPin(PinWithServerSalt pin, String clientRandom, String algo) throws CryptoException, SdkMessageException {
        if (clientRandom == null || clientRandom.length() == 0) {
            throw new SdkMessageException("Error no : 31 - Missing client random");
        }
        block = PinWithServerSalt.salt(pin.block, clientRandom, algo);
        pString = KeyInitializer.toHex(block);
    }
}
