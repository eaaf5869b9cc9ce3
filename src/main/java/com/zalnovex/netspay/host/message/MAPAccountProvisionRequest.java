/*
 * Carries one card's account data in a request as JSON: customer uid, public key identifiers,
 * encrypted DEK keys with their check values, issuer and card identifiers, and the PAN with its
 * sequence and expiry. Each field is public, with plain accessors and an explicit JSON key. No
 * field has a default value, so messageType and version stay null unless the caller sets them,
 * unlike in DHRequest.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPAccountProvisionRequest {

    /**
     * Message version.
     */
    @SerializedName("version")
    public String version;

    /**
     * Unique identifier of the customer.
     */
    @SerializedName("uid")
    public String uid;

    /**
     * Host public key identifier.
     */
    @SerializedName("hppPubKeyId")
    public String hppPubKeyId;

    /**
     * The encrypted DEK.
     */
    @SerializedName("encryptedDEK")
    public String encryptedDEK;

    /**
     * MAP public key identifier.
     */
    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    /**
     * The encrypted DEK3.
     */
    @SerializedName("encryptedDEK3")
    public String encryptedDEK3;

    /**
     * The key check value (KCV) of encryptedDEK3.
     */
    @SerializedName("kcv3")
    public String kcv3;

    /**
     * The encrypted DEK4.
     */
    @SerializedName("encryptedDEK4")
    public String encryptedDEK4;

    /**
     * The key check value (KCV) of encryptedDEK4.
     */
    @SerializedName("kcv4")
    public String kcv4;

    /**
     * The Issuer identifier.
     */
    @SerializedName("issuerID")
    public String issuerID;

    /**
     * The unique identifier for the card.
     */
    @SerializedName("cardID")
    public String cardID;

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
    @SerializedName("panExpiry")
    public String panExpiry;

    /**
     * The key check value (KCV).
     */
    @SerializedName("kcv")
    public String kcv;

    /**
     * Map message type.
     */
    @SerializedName("messageType")
    public String messageType;

    public String getCardID() {
        return cardID;
    }

    /**
     * The plain encryptedDEK key has no counterpart in IssuerCard, which carries encryptedIDEK
     * instead; encryptedDEK3, encryptedDEK4, kcv3 and kcv4 use the same keys in both classes.
     */
    public String getEncryptedDEK() {
        return encryptedDEK;
    }

    public String getEncryptedDEK3() {
        return encryptedDEK3;
    }

    public String getEncryptedDEK4() {
        return encryptedDEK4;
    }

    /**
     * hppPubKeyId uses the same JSON key as in IssuerCard; mapPubKeyId appears only in this
     * request.
     */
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

    public String getKcv4() {
        return kcv4;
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

    /**
     * Card has the same cardID, pan and panSequence keys, but its expiry key is "expiry" where
     * this class uses "panExpiry", so copying between the two classes must map this field by hand.
     */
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

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setEncryptedDEK(String encryptedDEK) {
        this.encryptedDEK = encryptedDEK;
    }

    public void setEncryptedDEK3(String encryptedDEK3) {
        this.encryptedDEK3 = encryptedDEK3;
    }

    public void setEncryptedDEK4(String encryptedDEK4) {
        this.encryptedDEK4 = encryptedDEK4;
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

    public void setKcv4(String kcv4) {
        this.kcv4 = kcv4;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Stores the PAN as given, and getPan returns it in full; masking happens only in toString.
     */
    public void setPan(String pan) {
        this.pan = pan;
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

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Unmasked fields print a null as the text "null", while masked fields always show '****' even
     * when null, so this output cannot show whether pan was ever set.
     */
    @Override
    public String toString() {
        // Masks pan, panExpiry and the encrypted keys; panSequence is printed verbatim.
        // kcv and kcv4 do not appear in this output.
        return "MAPAccountProvisionRequest{" +
                "messageType='" + messageType + '\'' +
                "version='" + version + '\'' +
                "uid='" + uid + '\'' +
                ", hppPubKeyId='" + hppPubKeyId + '\'' +
                ", encryptedDEK='****'" +
                ", mapPubKeyId='" + mapPubKeyId + '\'' +
                ", encryptedDEK3='****'" +
                ", kcv3='" + kcv3 + '\'' +
                ", encryptedDEK4='****'" +
                ", issuerID='" + issuerID + '\'' +
                ", cardID='" + cardID + '\'' +
                ", pan='****'" +
                ", panSequence='" + panSequence + '\'' +
                ", panExpiry='****'" +
                '}';
    }
}
