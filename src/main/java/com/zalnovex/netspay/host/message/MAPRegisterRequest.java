/*
 * Holds the JSON body of a registration request, with Gson mapping each field to the key in its
 * annotation. messageType and version start with fixed values and have no setters, so callers fill
 * only email, phone and instanceId.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPRegisterRequest {
    @SerializedName(value = "messageType")
    public String messageType = "regRequest";
    @SerializedName(value = "version")
    public String version = "2.0";
    @SerializedName(value = "email")
    public String email;

    @SerializedName(value = "phone")
    public String phone;

    /**
     * The Java field is instanceId but the JSON key is "instanceID"; the annotation, not the field
     * name, decides the key.
     */
    @SerializedName(value = "instanceID")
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
