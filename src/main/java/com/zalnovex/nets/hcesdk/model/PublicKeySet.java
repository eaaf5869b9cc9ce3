package com.zalnovex.nets.hcesdk.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The host's (MAP) public key and each issuer's HPP public key, by issuer id. */
public class PublicKeySet {

    public PublicKeyComponent mapPubKey;
    public Map<String, PublicKeyComponent> hppPubKeys = new LinkedHashMap<>();

    public PublicKeySet(PublicKeyComponent mapPubKey) {
        this.mapPubKey = mapPubKey;
    }

    public PublicKeyComponent getMapPubKey() {
        return mapPubKey;
    }

    public void addHppPublicKey(String issuerId, PublicKeyComponent publicKey) {
        hppPubKeys.put(issuerId, publicKey);
    }

    public PublicKeyComponent getHppPublicKeyForIssuer(String issuerId) {
        return hppPubKeys.get(issuerId);
    }

    public Set<String> getIssuers() {
        return hppPubKeys.keySet();
    }
}
