package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPLifecycleManagementRequest {

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("uid")
    public String uid;

    @SerializedName("version")
    public String version;

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
