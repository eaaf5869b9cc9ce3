/*
 * Carries the accountVerifyRequest message, which sends a funding card's PAN, sequence, expiry and
 * OTP to the host together with uid, key session and key fields. The constructor fixes messageType
 * and version, and callers fill the other fields through the setters before Gson serializes the
 * public fields. No setters exist for messageType or version, so changing them means writing the
 * public fields directly.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPAccountVerifyRequest {

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    /**
     * Several field names differ from their JSON keys: cardId is sent as cardID, issuerId as
     * issuerID and encryptedDek as encryptedDEK, so the annotations, not the Java names, fix the
     * wire format.
     */
    @SerializedName("cardID")
    public String cardId;

    @SerializedName("issuerID")
    public String issuerId;

    @SerializedName("fundingPAN")
    public String fundingPAN;

    @SerializedName("panSequence")
    public String panSequence;

    @SerializedName("panExpiry")
    public String panExpiry;

    @SerializedName("otp")
    public String otp;

    @SerializedName("uid")
    public String uid;

    @SerializedName("keySessionId")
    public String keySessionId;

    @SerializedName("kcv")
    public String kcv;

    @SerializedName("encryptedDEK")
    public String encryptedDek;

    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    /**
     * Gson reuses this no-arg constructor when parsing, so the two preset values remain when the
     * JSON omits those keys.
     */
    public MAPAccountVerifyRequest() {
        messageType = "accountVerifyRequest";
        version = "2.0";
    }

    public String getCardId() {
        return cardId;
    }

    public String getEncryptedDek() {
        return encryptedDek;
    }

    public String getFundingPAN() {
        return fundingPAN;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public String getKcv() {
        return kcv;
    }

    /**
     * The accessors spell it ID while the field spells it Id; both reach the same keySessionId
     * field.
     */
    public String getKeySessionID() {
        return keySessionId;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOtp() {
        return otp;
    }

    public String getPanExpiry() {
        return panExpiry;
    }

    public String getPanSequence() {
        return panSequence;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setEncryptedDek(String encryptedDek) {
        this.encryptedDek = encryptedDek;
    }

    public void setFundingPAN(String fundingPAN) {
        this.fundingPAN = fundingPAN;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setKeySessionID(String keySessionId) {
        this.keySessionId = keySessionId;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPanExpiry(String panExpiry) {
        this.panExpiry = panExpiry;
    }

    public void setPanSequence(String panSequence) {
        this.panSequence = panSequence;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
