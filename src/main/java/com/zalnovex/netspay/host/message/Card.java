/*
 * Describes one card as exchanged in JSON through Gson: identifiers, encrypted issuer data with
 * its signature, PAN details with masked forms, token settings and a list of Token entries. Each
 * field is public, also reachable through plain getters and setters, and carries an explicit JSON
 * key. IssuerCard holds a list of these cards. There are two constructors: a no-argument one that
 * Gson can use when building instances, and one that sets only cardID and leaves everything else
 * null or zero.
 */
package com.zalnovex.netspay.host.message;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Card {

    /**
     * Card unique identifier.
     */
    @SerializedName("cardID")
    public String cardID;

    /**
     * AC (Application Cryptogram) generation flag.
     */
    @SerializedName("isOnlineACGeneration")
    public String isOnlineACGeneration;

    /**
     * Encrypted card issuer data.
     */
    @SerializedName("encryptedTLV")
    public String encryptedTLV;

    /**
     * Signature of the encrypted TLV data.
     */
    @SerializedName("tlvSign")
    public String tlvSign;

    /**
     * PAN for host-based transactions.
     */
    @SerializedName("pan")
    public String pan;

    /**
     * PAN sequence number.
     */
    @SerializedName("panSequence")
    public String panSequence;

    /**
     * Card expiry.
     */
    @SerializedName("expiry")
    public String expiry;

    /**
     * The Bank Identification Number (BIN) of the primary account number.
     */
    @SerializedName("bin")
    public String bin;

    /**
     * The masked PAN of the primary account number.
     */
    @SerializedName("maskedPAN")
    public String maskedPan;

    /**
     * The masked real PAN of the card.
     */
    @SerializedName("maskedRealPAN")
    public String maskedRealPan;

    /**
     * Card face index.
     */
    @SerializedName("cardFaceIndex")
    public String cardFaceIndex;

    /**
     * The Issuer identifier.
     */
    @SerializedName("issuerID")
    public String issuerID;

    @SerializedName("cardResult")
    public String cardResult;

    @SerializedName("cvv2")
    public String cvv2;

    @SerializedName("cardState")
    public String cardState;

    /**
     * As a primitive int, a missing numTokensPerDownload key leaves 0, so a zero value cannot be
     * told apart from an absent one.
     */
    @SerializedName("numTokensPerDownload")
    public int numTokensPerDownload;

    /**
     * Behaves like numTokensPerDownload: when the key is absent from the JSON it reads as 0.
     */
    @SerializedName("ttl")
    public int ttl;

    @SerializedName("tokenID")
    public String tokenID;

    @SerializedName("track2DiscretionaryData")
    public String track2DiscretionaryData;

    /**
     * The value = form means the same as the single-argument form; a missing key leaves tokenData
     * null rather than an empty list, so code that iterates it needs a null check.
     */
    @SerializedName(value = "tokenData")
    public List<Token> tokenData;

    public String getBin() {
        return bin;
    }

    public String getCardResult() {
        return cardResult;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardFaceIndex() {
        return cardFaceIndex;
    }

    public String getCvv2() {
        return cvv2;
    }

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getIsOnlineACGeneration() {
        return isOnlineACGeneration;
    }

    public String getIssuerID() {
        return issuerID;
    }

    /**
     * The JSON keys are "maskedPAN" and "maskedRealPAN", which differ in case from the field
     * names, so keep the annotations when renaming.
     */
    public String getMaskedPan() {
        return maskedPan;
    }

    public String getMaskedRealPan() {
        return maskedRealPan;
    }

    public int getNumTokensPerDownload() {
        return numTokensPerDownload;
    }

    public String getPan() {
        return pan;
    }

    public String getPanSequence() {
        return panSequence;
    }

    public String getTlvSign() {
        return tlvSign;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this Card.
     */
    public List<Token> getTokenData() {
        return tokenData;
    }

    public String getTokenID() {
        return tokenID;
    }

    public int getTtl() {
        return ttl;
    }

    public String getCardState() {
        return cardState;
    }

    public String getTrack2DiscretionaryData() {
        return track2DiscretionaryData;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setCardFaceIndex(String cardFaceIndex) {
        this.cardFaceIndex = cardFaceIndex;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setIsOnlineACGeneration(String isOnlineACGeneration) {
        this.isOnlineACGeneration = isOnlineACGeneration;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setMaskedRealPan(String maskedRealPan) {
        this.maskedRealPan = maskedRealPan;
    }

    /**
     * Accepts any int, including zero or a negative number; no range is checked.
     */
    public void setNumTokensPerDownload(int numTokensPerDownload) {
        this.numTokensPerDownload = numTokensPerDownload;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPanSequence(String panSequence) {
        this.panSequence = panSequence;
    }

    public void setTlvSign(String tlvSign) {
        this.tlvSign = tlvSign;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through this
     * Card.
     */
    public void setTokenData(List<Token> tokenData) {
        this.tokenData = tokenData;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setTrack2DiscretionaryData(String track2DiscretionaryData) {
        this.track2DiscretionaryData = track2DiscretionaryData;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * Leaves every field at null or zero; Gson uses a no-argument constructor like this when one
     * exists.
     */
    public Card() {
    }

    /**
     * Sets only cardID; for example, new Card("c1") still has pan, expiry and tokenData null and
     * ttl 0.
     */
    public Card(String cardID) {
        this.cardID = cardID;
    }
}
