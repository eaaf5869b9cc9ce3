package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * Request body carrying a payload within a session. It is preset to "secureRequest" at version
 * "2.0", and those two fields have no setters.
 */
public class MAPSecureRequest {
    @FieldAlias(value = "messageType")
    public String messageType = "secureRequest";
    @FieldAlias(value = "version")
    public String version = "2.0";

    @FieldAlias(value = "applicationID")
    public String applicationID;

    @FieldAlias(value = "sessionID")
    public String sessionID;

    @FieldAlias(value = "payload")
    public String payload;

    /**
     * The wire key is "instanceID" while the Java field is instanceId.
     */
    @FieldAlias(value = "instanceID")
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
