// Stand-in for the secure key box's native key agreement (ECDH, DH): the agreed secret stays in the
// box as SecureData.
package com.selrifen.skb;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.spec.DHPublicKeySpec;

public class KeyAgreement {

    final SecureData privateKey;

    KeyAgreement(SecureData privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * The peer's public key: for ECDH, X then Y, each of the field size; for DH, Y. The result is
     * the shared secret as BYTES data.
     */
    public SecureData computeSecret(byte[] peerPublicKey, int offset) throws Exception {
        byte[] peer = Arrays.copyOfRange(peerPublicKey, offset, peerPublicKey.length);
        PrivateKey mine;
        PublicKey theirs;
        String algorithm;
        if (privateKey.type == SecureData.DataType.SKB_DATA_TYPE_ECC_PRIVATE_KEY) {
            algorithm = "ECDH";
            mine = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(privateKey.material));
            int half = peer.length / 2;
            ECPoint w = new ECPoint(new BigInteger(1, Arrays.copyOfRange(peer, 0, half)),
                    new BigInteger(1, Arrays.copyOfRange(peer, half, peer.length)));
            theirs = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, ((ECPrivateKey) mine).getParams()));
        } else if (privateKey.type == SecureData.DataType.SKB_DATA_TYPE_DH_PRIVATE_KEY) {
            algorithm = "DH";
            mine = KeyFactory.getInstance("DH").generatePrivate(new PKCS8EncodedKeySpec(privateKey.material));
            DHPrivateKey dh = (DHPrivateKey) mine;
            theirs = KeyFactory.getInstance("DH").generatePublic(new DHPublicKeySpec(new BigInteger(1, peer),
                    dh.getParams().getP(), dh.getParams().getG()));
        } else {
            throw new IllegalArgumentException("Not a key agreement key: " + privateKey.type);
        }
        javax.crypto.KeyAgreement agreement = javax.crypto.KeyAgreement.getInstance(algorithm);
        agreement.init(mine);
        agreement.doPhase(theirs, true);
        return new SecureData(SecureData.DataType.SKB_DATA_TYPE_BYTES, agreement.generateSecret());
    }
}
