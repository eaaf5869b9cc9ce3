package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPLifecycleUpdateRequest {

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("cardState")
    public String cardState;

    @SerializedName("issuerID")
    public String issuerID;

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("uid")
    public String uid;

    @SerializedName("version")
    public String version;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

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
