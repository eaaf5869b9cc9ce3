package com.zalnovex.netspay.model;

public class NOFAccountProvisioningNotifyResult {

    public String cardID;

    public String nofCardID;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setNofCardID(String nofCardID) {
        this.nofCardID = nofCardID;
    }

    public String authCode;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
