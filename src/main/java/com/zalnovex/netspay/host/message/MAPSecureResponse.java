/*
 * Holds a parsed secure reply whose respCode is read through four boolean checks. Each check is a
 * case-insensitive match against one two-digit code: "00", "03", "04" or "05". Every check
 * dereferences respCode, so a reply without that key throws NullPointerException on any of them.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPSecureResponse {
    @SerializedName(value = "messageType")
    public String messageType;
    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "applicationID")
    public String applicationID;

    @SerializedName(value = "sessionID")
    public String sessionID;

    @SerializedName(value = "payload")
    public String payload;

    @SerializedName(value = "respCode")
    public String respCode;

    public String getApplicationID() {
        return applicationID;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPayload() {
        return payload;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Matches "05" only. For example, a respCode of "5" or "005" returns false here and in every
     * other check.
     */
    public boolean isAppLoginExpired() {
        return respCode.compareToIgnoreCase("05") == 0;
    }

    public boolean isAppLoginInvalid() {
        return respCode.compareToIgnoreCase("04") == 0;
    }

    public boolean isMACError() {
        return respCode.compareToIgnoreCase("03") == 0;
    }

    /**
     * Any code other than the four checked ones makes all four methods return false, so callers
     * need a fallback branch for unknown values.
     */
    public boolean isSuccessful() {
        return respCode.compareToIgnoreCase("00") == 0;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Renders the headers, applicationID, payload and respCode. sessionID is left out of the text.
     */
    @Override
    public String toString() {
        return "MAPSecureResponse{" +
                "messageType='" + messageType + '\'' +
                ", version='" + version + '\'' +
                ", applicationID='" + applicationID + '\'' +
                ", payload='" + payload + '\'' +
                ", respCode='" + respCode + '\'' +
                '}';
    }
}
