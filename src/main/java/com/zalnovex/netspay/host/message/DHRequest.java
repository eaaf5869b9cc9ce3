/*
 * Carries the client side of a Diffie-Hellman exchange as JSON: the client public key plus device,
 * application and auth details. messageType and version start with fixed values, so a newly built
 * request already states its kind and version. Only the remaining fields need to be set before
 * Gson serializes the request.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

// Diffie-Hellman Data Request
public class DHRequest {
    /**
     * The initializer runs in the implicit constructor, so this value stays unless a setter or a
     * JSON key replaces it.
     */
    @SerializedName("messageType")
    public String messageType = "diffieHellmanRequest";

    @SerializedName("version")
    public String version = "1.0";

    @SerializedName("pubKey")
    public String pubKey;

    /**
     * The field names use "Id" and "Os", but the JSON keys are "deviceID", "deviceOS" and
     * "applicationID"; keep the annotations when renaming.
     */
    @SerializedName("deviceID")
    public String deviceId;

    @SerializedName("deviceOS")
    public String deviceOs;

    @SerializedName("applicationID")
    public String applicationId;

    @SerializedName("authData")
    public String authData;

    public String getApplicationId() {
        return applicationId;
    }

    public String getAuthData() {
        return authData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getVersion() {
        return version;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field in full, authData and pubKey included.
        return "DHRequest{" +
                "messageType='" + messageType + '\'' +
                ", version='" + version + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceOs='" + deviceOs + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", authData='" + authData + '\'' +
                '}';
    }
}
