/*
 * Holds the fields of a provisioning request as a plain Gson-mapped object. Callers fill it
 * through the setters or the public fields, and Gson writes it out as JSON under each
 * @SerializedName key rather than the Java field name. messageType and version start with fixed
 * values and have getters but no setters, so they go out unchanged unless a caller assigns the
 * public fields directly. No method checks or transforms a value: every getter and setter only
 * reads or writes its own field.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFProvisioningRequest {
    /**
     * Set at construction, so it is in the JSON even if the caller never touches it. With Gson's
     * default settings, any of the other fields left null are omitted from the output.
     */
    @SerializedName("messageType")
    public String messageType = "nofAccountProvisionRequest";
    @SerializedName("version")
    public String version = "1.0";
    @SerializedName("muid")
    public String muid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("mid")
    public String mid;
    @SerializedName("aid")
    public String aid;
    /**
     * The JSON key ends in lower-case "Id", while the Java field and its getter and setter use
     * "ID". Renaming the field is harmless, but changing this annotation changes the wire name.
     */
    @SerializedName("keySessionId")
    public String keySessionID;
    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;
    @SerializedName("hppPubKeyId")
    public String hppPubKeyId;
    /**
     * The three encrypted values go out under the keys encryptedDEK, encryptedDEK3 and
     * encryptedDEK4, with upper-case DEK, which differs from the Java names.
     */
    @SerializedName("encryptedDEK")
    public String encryptedDek;
    @SerializedName("kcv")
    public String kcv;
    @SerializedName("encryptedDEK3")
    public String encryptedDek3;
    @SerializedName("kcv3")
    public String kcv3;
    @SerializedName("encryptedDEK4")
    public String encryptedDek4;
    @SerializedName("kcv4")
    public String kcv4;
    @SerializedName("pan")
    public String pan;
    @SerializedName("panSequence")
    public String panSequence;
    @SerializedName("panExpiry")
    public String panExpiry;
    /**
     * cardId and issuerId are sent as cardID and issuerID, so the upper-case key spelling exists
     * only in these annotations.
     */
    @SerializedName("cardID")
    public String cardId;
    @SerializedName("issuerID")
    public String issuerId;
    @SerializedName("bin")
    public String bin;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getKeySessionID() {
        return keySessionID;
    }

    public void setKeySessionID(String keySessionID) {
        this.keySessionID = keySessionID;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public String getHppPubKeyId() {
        return hppPubKeyId;
    }

    public void setHppPubKeyId(String hppPubKeyId) {
        this.hppPubKeyId = hppPubKeyId;
    }

    public String getEncryptedDek() {
        return encryptedDek;
    }

    public void setEncryptedDek(String encryptedDek) {
        this.encryptedDek = encryptedDek;
    }

    public String getKcv() {
        return kcv;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public String getEncryptedDek3() {
        return encryptedDek3;
    }

    public void setEncryptedDek3(String encryptedDek3) {
        this.encryptedDek3 = encryptedDek3;
    }

    public String getKcv3() {
        return kcv3;
    }

    public void setKcv3(String kcv3) {
        this.kcv3 = kcv3;
    }

    public String getEncryptedDek4() {
        return encryptedDek4;
    }

    public void setEncryptedDek4(String encryptedDek4) {
        this.encryptedDek4 = encryptedDek4;
    }

    public String getKcv4() {
        return kcv4;
    }

    public void setKcv4(String kcv4) {
        this.kcv4 = kcv4;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanSequence() {
        return panSequence;
    }

    public void setPanSequence(String panSequence) {
        this.panSequence = panSequence;
    }

    public String getPanExpiry() {
        return panExpiry;
    }

    public void setPanExpiry(String panExpiry) {
        this.panExpiry = panExpiry;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * Only a getter exists for messageType and version. The value comes from the field initializer
     * unless someone reassigns the public field.
     */
    public String getMessageType() {
        return messageType;
    }

    public String getVersion() {
        return version;
    }
}
