// Stand-in for the secure key box's elliptic-curve parameters: the named curve of a key size.
package com.selrifen.skb.parameters;

public class EccParameters {

    private final int keySize;

    public EccParameters(int keySize) {
        this.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    /** secp256r1, secp384r1 or secp521r1 by key size. */
    public String getCurveName() {
        switch (keySize) {
            case 384:
                return "secp384r1";
            case 521:
                return "secp521r1";
            default:
                return "secp256r1";
        }
    }
}
