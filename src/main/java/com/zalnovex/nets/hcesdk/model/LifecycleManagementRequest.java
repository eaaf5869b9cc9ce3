package com.zalnovex.nets.hcesdk.model;

public class LifecycleManagementRequest {

    public com.zalnovex.nets.hcesdk.model.CardAction action;

    public String cardID;

    public String issuerID;

    public String loginID;

    public String tokenID;

    public com.zalnovex.nets.hcesdk.model.CardAction getAction() {
        return action;
    }

    public void setAction(com.zalnovex.nets.hcesdk.model.CardAction action) {
        this.action = action;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
