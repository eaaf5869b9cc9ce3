package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * JSON body of a registration request; the FieldAlias values are the wire key names, so renaming a
 * Java field leaves the wire format unchanged.
 */
public class MAPRegisterRequest {
    @FieldAlias(value = "messageType")
    public String messageType = "regRequest";
    @FieldAlias(value = "version")
    public String version = "2.0";
    @FieldAlias(value = "email")
    public String email;

    @FieldAlias(value = "phone")
    public String phone;

    /**
     * The wire key is "instanceID" while the Java field is instanceId, so only the alias must
     * match the peer.
     */
    @FieldAlias(value = "instanceID")
    public String instanceId;

    public String getEmail() {
        return email;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPhone() {
        return phone;
    }

    public String getVersion() {
        return version;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
