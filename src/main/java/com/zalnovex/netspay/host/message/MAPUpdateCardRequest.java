/*
 * Builds the JSON body of a card update request through Gson. messageType is preset to
 * "updateCardRequest" and version to "1.0", and both can still be changed through setters. It
 * carries the card identity (cardID, cardVersion, pan, panExpiry), two encrypted key values each
 * paired by name with a kcv, and issuer and public key identifiers.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPUpdateCardRequest {
    @SerializedName(value = "messageType")
    public String messageType = "updateCardRequest";

    /**
     * Starts at "1.0", while the registration and secure requests start at "2.0"; each class keeps
     * its own default.
     */
    @SerializedName(value = "version")
    public String version = "1.0";

    @SerializedName(value = "uid")
    public String uid;


    @SerializedName(value = "cardID")
    public String cardID;

    @SerializedName(value = "cardVersion")
    public String cardVersion;

    /**
     * pan and panExpiry are stored and serialized as given. No masking or format check happens
     * here, and toString leaves both out.
     */
    @SerializedName(value = "pan")
    public String pan;

    @SerializedName(value = "panExpiry")
    public String panExpiry;

    /**
     * encryptedDEK pairs by name with kcv, and encryptedDEK3 with kcv3. The class stores all four
     * independently and checks none of them against another.
     */
    @SerializedName(value = "encryptedDEK")
    public String encryptedDEK;

    @SerializedName(value = "kcv")
    public String kcv;

    @SerializedName(value = "encryptedDEK3")
    public String encryptedDEK3;

    @SerializedName(value = "kcv3")
    public String kcv3;

    @SerializedName(value = "issuerID")
    public String issuerID;

    /**
     * Two separate key identifiers are sent. mapPubKeyId also appears on MAPReplenishKeyRequest,
     * while hppPubKeyId appears only in this class.
     */
    @SerializedName(value = "mapPubKeyId")
    public String mapPubKeyId;

    @SerializedName(value = "hppPubKeyId")
    public String hppPubKeyId;

    public String getCardID() {
        return cardID;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public String getEncryptedDEK() {
        return encryptedDEK;
    }

    public String getEncryptedDEK3() {
        return encryptedDEK3;
    }

    public String getHppPubKeyId() {
        return hppPubKeyId;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getKcv() {
        return kcv;
    }

    public String getKcv3() {
        return kcv3;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPan() {
        return pan;
    }

    public String getPanExpiry() {
        return panExpiry;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setEncryptedDEK(String encryptedDEK) {
        this.encryptedDEK = encryptedDEK;
    }

    public void setEncryptedDEK3(String encryptedDEK3) {
        this.encryptedDEK3 = encryptedDEK3;
    }

    public void setHppPubKeyId(String hppPubKeyId) {
        this.hppPubKeyId = hppPubKeyId;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setKcv3(String kcv3) {
        this.kcv3 = kcv3;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPanExpiry(String panExpiry) {
        this.panExpiry = panExpiry;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Covers only the headers, uid, cardID and cardVersion, so key material, pan, expiry and the
     * key identifiers stay out of the text.
     */
    @Override
    public String toString() {
        return "MAPAccountProvisionRequest{" +
                "messageType='" + messageType + '\'' +
                "version='" + version + '\'' +
                "uid='" + uid + '\'' +
                ", cardID='" + cardID + '\'' +
                ", cardVersion='" + cardVersion + '\'' +
                '}';
    }
}
