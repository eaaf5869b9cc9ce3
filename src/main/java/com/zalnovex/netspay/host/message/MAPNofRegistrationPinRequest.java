/*
 * Holds a PIN registration request for Gson to turn into JSON, with each field written under its
 * @SerializedName key. messageType and version are initialised from the static constants, and the
 * static getters return those constants rather than the instance fields. Apart from that, every
 * getter and setter only reads or writes one field, and nothing is validated. Under Gson's default
 * settings, fields left null are omitted from the output.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNofRegistrationPinRequest {
    /**
     * Gson skips static fields by default, so these constants reach the JSON only through the
     * instance fields they initialise.
     */
    public static final String MESSAGE_TYPE = "nofRegistrationPinRequest";
    public static final String VERSION = "1.0";
    @SerializedName("messageType")
    public String messageType = MESSAGE_TYPE;
    @SerializedName("version")
    public String version = VERSION;
    @SerializedName("deviceInfo")
    public String deviceInfo;
    @SerializedName("clientRandom")
    public String clientRandom;
    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;
    /**
     * The JSON key keySessionId matches the Java name here. The provisioning request maps the same
     * key onto a field named keySessionID.
     */
    @SerializedName("keySessionId")
    public String keySessionId;
    @SerializedName("encryptedDEK3")
    public String encryptedDEK3;
    @SerializedName("kcv3")
    public String kcv3;
    @SerializedName("encryptedDEK4")
    public String encryptedDEK4;
    @SerializedName("kcv4")
    public String kcv4;
    @SerializedName("pinBlockData")
    public String pinBlockData;
    /**
     * Held as a String, not a number, so it is serialized as a JSON string.
     */
    @SerializedName("actualPinLength")
    public String actualPinLength;
    @SerializedName("customerInfoId")
    public String customerInfoId;
    @SerializedName("mid")
    public String mid;
    @SerializedName("muid")
    public String muid;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("aid")
    public String aid;

    /**
     * Static, so it returns MESSAGE_TYPE even if an instance's messageType field has been
     * reassigned. The field is what Gson actually sends.
     */
    public static String getMessageType() {
        return MESSAGE_TYPE;
    }

    /**
     * Static counterpart of the instance getVersion further down, which returns the field. The two
     * agree only while the field keeps its initial value.
     */
    public static String getVERSION() {
        return VERSION;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getClientRandom() {
        return clientRandom;
    }

    public void setClientRandom(String clientRandom) {
        this.clientRandom = clientRandom;
    }

    public String getPinBlockData() {
        return pinBlockData;
    }

    public void setPinBlockData(String pinBlockData) {
        this.pinBlockData = pinBlockData;
    }

    public String getActualPinLength() {
        return actualPinLength;
    }

    public void setActualPinLength(String actualPinLength) {
        this.actualPinLength = actualPinLength;
    }

    public String getCustomerInfoId() {
        return customerInfoId;
    }

    public void setCustomerInfoId(String customerInfoId) {
        this.customerInfoId = customerInfoId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }

    public String getKeySessionId() {
        return keySessionId;
    }

    public void setKeySessionId(String keySessionId) {
        this.keySessionId = keySessionId;
    }

    public String getEncryptedDEK3() {
        return encryptedDEK3;
    }

    public void setEncryptedDEK3(String encryptedDEK3) {
        this.encryptedDEK3 = encryptedDEK3;
    }

    public String getKcv3() {
        return kcv3;
    }

    public void setKcv3(String kcv3) {
        this.kcv3 = kcv3;
    }

    public String getEncryptedDEK4() {
        return encryptedDEK4;
    }

    public void setEncryptedDEK4(String encryptedDEK4) {
        this.encryptedDEK4 = encryptedDEK4;
    }

    public String getKcv4() {
        return kcv4;
    }

    public void setKcv4(String kcv4) {
        this.kcv4 = kcv4;
    }

    public String getVersion() {
        return version;
    }
}
