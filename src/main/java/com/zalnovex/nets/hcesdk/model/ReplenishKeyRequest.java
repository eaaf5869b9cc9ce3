package com.zalnovex.nets.hcesdk.model;

public class ReplenishKeyRequest {

    public String cardID;

    public String encryptedDEK4;

    public String issuerID;

    public String kcv4;

    public int numTokenData;

    public String tokenID;

    public String getCardID() {
        return cardID;
    }

    public String getEncryptedDEK4() {
        return encryptedDEK4;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getKcv4() {
        return kcv4;
    }

    public int getNumTokenData() {
        return numTokenData;
    }

    public String getTokenID() {
        return tokenID;
    }
}
