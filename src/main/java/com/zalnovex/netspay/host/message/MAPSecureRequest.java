/*
 * Wraps an application payload in a Gson-mapped secure request. messageType and version are preset
 * to fixed strings and have no setters. The caller fills applicationID, sessionID, instanceId and
 * payload. MAPSecureResponse uses the same applicationID, sessionID and payload keys.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPSecureRequest {
    @SerializedName(value = "messageType")
    public String messageType = "secureRequest";
    @SerializedName(value = "version")
    public String version = "2.0";

    @SerializedName(value = "applicationID")
    public String applicationID;

    @SerializedName(value = "sessionID")
    public String sessionID;

    /**
     * The payload is a plain string. Any encoding or encryption must happen before it is set,
     * since this class only stores it.
     */
    @SerializedName(value = "payload")
    public String payload;

    @SerializedName(value = "instanceID")
    public String instanceId;

    public String getApplicationID() {
        return applicationID;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPayload() {
        return payload;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getVersion() {
        return version;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
