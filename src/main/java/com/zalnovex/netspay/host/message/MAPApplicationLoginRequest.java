/*
 * Carries the appLoginRequest message that an application instance sends to log in, holding its
 * identifiers, auth data, a timestamp, key material and a MAC. The constructor fills messageType
 * and version from the two public constants, and every other field stays null until its setter is
 * called. Gson then serializes the public fields under their annotated keys.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class MAPApplicationLoginRequest {
    /**
     * Public, so other code can compare against the same type and version strings the constructor
     * writes; changing either one changes every new request.
     */
    public static final String MESSAGE_TYPE = "appLoginRequest";
    public static final String VERSION = "4.0";

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    @SerializedName("applicationID")
    public String applicationID;

    @SerializedName("authData")
    public String authData;

    @SerializedName("kcv")
    public String kcv;

    /**
     * The field is instanceId, but its JSON key is instanceID.
     */
    @SerializedName("instanceID")
    public String instanceId;

    @SerializedName("datetime")
    public String datetime;

    @SerializedName("encryptedDEK")
    public String encryptedDEK;

    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    @SerializedName("mac")
    public String mac;

    /**
     * default constructor
     */
    public MAPApplicationLoginRequest() {
        // Gson also calls this constructor when parsing, so the constants stay in place when a
        // parsed message lacks those keys.
        messageType = MESSAGE_TYPE;
        version = VERSION;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getAuthData() {
        return authData;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEncryptedDEK() {
        return encryptedDEK;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getKcv() {
        return kcv;
    }

    public String getMac() {
        return mac;
    }

    public String getMapPubKeyId() {
        return mapPubKeyId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getVersion() {
        return version;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setEncryptedDEK(String encryptedDEK) {
        this.encryptedDEK = encryptedDEK;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }
}
