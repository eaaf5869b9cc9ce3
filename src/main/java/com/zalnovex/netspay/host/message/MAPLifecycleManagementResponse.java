package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPLifecycleManagementResponse {

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("cardState")
    public String cardState;

    @SerializedName("respCode")
    public String respCode;

    public String getCardID() {
        return cardID;
    }

    public String getCardState() {
        return cardState;
    }

    public String getRespCode() {
        return respCode;
    }
}
