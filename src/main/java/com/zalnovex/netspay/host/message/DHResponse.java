/*
 * Holds the server's answer to a Diffie-Hellman request as read from JSON: a server public key, a
 * kcv value, an instance identifier, a response code and the tk field. Gson fills the public
 * fields directly, so respCode and version are still read from JSON even though they have getters
 * but no setters.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class DHResponse {

    @SerializedName("messageType")
    public String messageType;

    /**
     * Defaults to "2.0" and keeps that value when the JSON has no version key, because Gson starts
     * from the no-argument constructor; DHRequest defaults to "1.0" instead.
     */
    @SerializedName(value = "version")
    public String version = "2.0";

    @SerializedName("pubKey")
    public String pubKey;

    @SerializedName("kcv")
    public String kcv;

    @SerializedName("tk")
    public String tk;

    /**
     * The JSON key is "instanceID", while the field is named instanceId.
     */
    @SerializedName("instanceID")
    public String instanceId;

    @SerializedName("respCode")
    public String respCode;

    public String getInstanceId() {
        return instanceId;
    }

    public String getKcv() {
        return kcv;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getTk() {
        return tk;
    }

    public String getVersion() {
        return version;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    @Override
    public String toString() {
        return "DHResponse{" +
                "messageType='" + messageType + '\'' +
                "version='" + version + '\'' +
                "pubKey='" + pubKey + '\'' +
                ", kcv='" + kcv + '\'' +
                ", tk='" + tk + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", respCode='" + respCode + '\'' +
                '}';
    }
}
