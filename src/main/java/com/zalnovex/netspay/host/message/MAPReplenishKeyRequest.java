/*
 * Carries the fields of a key replenishment request as a Gson-mapped JSON body. Unlike the
 * registration and secure requests, messageType and version have no initial values. The caller
 * therefore sets every field, both headers included, before serialization. All fields are public,
 * so the setters are only one of two ways to fill them.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPReplenishKeyRequest {
    @SerializedName(value = "messageType")
    public String messageType;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "uid")
    public String uid;

    @SerializedName(value = "issuerID")
    public String issuerID;

    @SerializedName(value = "kcv")
    public String kcv;

    @SerializedName(value = "mapPubKeyId")
    public String mapPubKeyId;

    /**
     * Here both the field and the JSON key read instanceID, while MAPRegisterRequest maps its
     * instanceId field to the same key.
     */
    @SerializedName(value = "instanceID")
    public String instanceID;

    /**
     * encryptedDEK and kcv are stored as opaque strings. This class neither encodes nor checks
     * them, so the caller supplies them already in their wire form.
     */
    @SerializedName(value = "encryptedDEK")
    public String encryptedDEK;

    @SerializedName(value = "tokenID")
    public String tokenID;

    /**
     * Declared as a primitive int, so it serializes as a JSON number and is 0 when never set,
     * rather than null like the String fields.
     */
    @SerializedName(value = "numTokenData")
    public int numTokenData;

    @SerializedName(value = "cardID")
    public String cardID;

    public String getCardID() {
        return cardID;
    }

    public String getEncryptedDEK() {
        return encryptedDEK;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getKcv() {
        return kcv;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getNumTokenData() {
        return numTokenData;
    }

    public String getTokenID() {
        return tokenID;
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

    public void setEncryptedDEK(String encryptedDEK) {
        this.encryptedDEK = encryptedDEK;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNumTokenData(int numTokenData) {
        this.numTokenData = numTokenData;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
