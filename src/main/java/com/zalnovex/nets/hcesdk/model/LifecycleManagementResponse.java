package com.zalnovex.nets.hcesdk.model;

public class LifecycleManagementResponse {

    public com.zalnovex.nets.hcesdk.model.CardState cardState;

    public String respCode;

    public void setCardState(com.zalnovex.nets.hcesdk.model.CardState cardState) {
        this.cardState = cardState;
    }

    public String getRespCode() {
        return respCode;
    }

    public String cardID;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
