/*
 * Holds a registration reply that Gson reads and writes under the annotated keys. Callers read
 * respCode through the two boolean checks, and read uid and error through the getters; toString
 * renders every field on one line.
 */
package com.zalnovex.netspay.host.message;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class MAPRegisterResponse {
    /**
     * Gson builds instances through the implicit no-argument constructor. These initial values
     * therefore stay when the reply JSON omits the key, and are replaced when it carries one.
     */
    @SerializedName(value = "messageType")
    public String messageType = "regResponse";
    @SerializedName(value = "version")
    public String version = "2.0";

    @SerializedName(value = "respCode")
    public String respCode;

    @SerializedName(value = "error")
    public String error;

    @SerializedName(value = "uid")
    public String uid;

    public String getError() {
        return error;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns true only when respCode equals "04", ignoring case. respCode must be set first,
     * because a null value throws NullPointerException here.
     */
    public boolean isMemberActive() {
        return respCode.compareToIgnoreCase("04") == 0;
    }

    /**
     * Returns true only when respCode is "00" in any letter case. A null respCode throws
     * NullPointerException before the compare runs.
     */
    public boolean isSuccessful() {
        return respCode.toUpperCase(Locale.US).compareToIgnoreCase("00") == 0;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "RegisterResponse{" +
                "messageType='" + messageType + '\'' +
                ", version='" + version + '\'' +
                ", respCode='" + respCode + '\'' +
                ", error='" + error + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
