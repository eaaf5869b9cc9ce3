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

    @SerializedName("action")
    public String action;

    public void setAction(String action) {
        this.action = action;
    }

    @SerializedName("cardID")
    public String cardID;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    @SerializedName("tokenID")
    public String tokenID;

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
