package com.zalnovex.nets.hcesdk.model;

import java.util.ArrayList;
import java.util.List;

public class ReplenishKeyResponse {

    public String cardID;

    public String issuerID;

    public String respCode;

    public ArrayList<com.zalnovex.nets.hcesdk.model.Token> tokenData;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setTokenData(ArrayList<com.zalnovex.nets.hcesdk.model.Token> tokenData) {
        this.tokenData = tokenData;
    }

    public String tokenID;

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
