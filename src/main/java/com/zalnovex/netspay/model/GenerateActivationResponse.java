/*
 * Models the activation message that GenerateActivationRequest fills in and hands to its callback.
 * It holds contact details, UID, key check value, public key ID, encrypted key, activation code,
 * push ID and instance ID. Gson maps each under a key equal to the field name. Two fields start
 * with defaults, and the rest stay null until their setters run.
 */
package com.zalnovex.netspay.model;

import com.google.gson.annotations.SerializedName;

public class GenerateActivationResponse {


    public String getMessageType() {
        return messageType;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public String getKcv() {
        return kcv;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public String getEncryptedDEK() {
        return encryptedDEK;
    }

    public String getActCode() {
        return actCode;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Defaults to actRequest and has no setter, so only direct field access can change the value
     * sent.
     */
    @SerializedName("messageType")
    public String messageType = "actRequest";

    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("uid")
    public String uid;

    /**
     * GenerateActivationRequest fills this with the check value of the same key that encryptedDEK
     * carries in encrypted form.
     */
    @SerializedName("kcv")
    public String kcv;

    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    @SerializedName("encryptedDEK")
    public String encryptedDEK;

    @SerializedName("actCode")
    public String actCode;

    public String getPushNotifyId() {
        return pushNotifyId;
    }

    public void setPushNotifyId(String pushNotifyId) {
        this.pushNotifyId = pushNotifyId;
    }

    @SerializedName("pushNotifyId")
    public String pushNotifyId;

    @SerializedName("instanceID")
    public String instanceID;

    /**
     * Defaults to 3.0 and, like messageType, has a getter but no setter.
     */
    @SerializedName("version")
    public String version = "3.0";

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public void setEncryptedDEK(String encryptedDEK) {
        this.encryptedDEK = encryptedDEK;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }
}
