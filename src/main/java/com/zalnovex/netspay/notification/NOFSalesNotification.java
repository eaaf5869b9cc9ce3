package com.zalnovex.netspay.notification;

public class NOFSalesNotification {

    public String atc;

    public String approvalCode;

    public String cardAcceptorLocation;

    public String cardAcceptorName;

    public String cardID;

    public String issuerID;

    public String loyaltyProvider;

    public String redemptionAmt;

    public String responseCode;

    public String stan;

    public String status;

    public String terminalID;

    public String tokenID;

    public String transDate;

    public String transTime;

    public String getATC() {
        return atc;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getCardAcceptorLocation() {
        return cardAcceptorLocation;
    }

    public String getCardAcceptorName() {
        return cardAcceptorName;
    }

    public String getCardID() {
        return cardID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getLoyaltyProvider() {
        return loyaltyProvider;
    }

    public String getRedemptionAmt() {
        return redemptionAmt;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStan() {
        return stan;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }
}
