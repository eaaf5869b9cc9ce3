package com.zalnovex.nets.hcesdk.model;

import java.util.List;

public class AccountProvisioningCard {

    public String cardFaceIndex;

    public String cardID;

    public String cardResult;

    public String cardState;

    public String encryptedTLV;

    public String expiry;

    public String issuerID;

    public String maskedPan;

    public String maskedRealPan;

    public int numTokensPerDownload;

    public String tlvSign;

    public List<com.zalnovex.nets.hcesdk.model.Token> tokenData;

    public String tokenID;

    public String track2DiscretionaryData;

    public int ttl;

    public String getCardFaceIndex() {
        return cardFaceIndex;
    }

    public void setCardFaceIndex(String cardFaceIndex) {
        this.cardFaceIndex = cardFaceIndex;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getMaskedRealPan() {
        return maskedRealPan;
    }

    public void setMaskedRealPan(String maskedRealPan) {
        this.maskedRealPan = maskedRealPan;
    }

    public int getNumTokensPerDownload() {
        return numTokensPerDownload;
    }

    public void setNumTokensPerDownload(int numTokensPerDownload) {
        this.numTokensPerDownload = numTokensPerDownload;
    }

    public void setTlvSign(String tlvSign) {
        this.tlvSign = tlvSign;
    }

    public void setTokenData(List<com.zalnovex.nets.hcesdk.model.Token> tokenData) {
        this.tokenData = tokenData;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public String getTrack2DiscretionaryData() {
        return track2DiscretionaryData;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
