package com.zalnovex.netspay.notification;

import com.quamera.nofsdk.card.NotificationHandler;

public class SalesNotification extends NotificationHandler {

    public String atc;

    public String amount;

    public String approvalCode;

    public String cardAcceptorLocation;

    public String cardAcceptorName;

    public String cardID;

    public String issuerID;

    public String loyaltyProvider;

    public String messageType;

    public String redemptionAmt;

    public String responseCode;

    public String stan;

    public String status;

    public String terminalID;

    public String tokenID;

    public String transDate;

    public String transTime;

    public String version;

    public String getATC() {
        return atc;
    }

    public void setATC(String atc) {
        this.atc = atc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getCardAcceptorLocation() {
        return cardAcceptorLocation;
    }

    public void setCardAcceptorLocation(String cardAcceptorLocation) {
        this.cardAcceptorLocation = cardAcceptorLocation;
    }

    public String getCardAcceptorName() {
        return cardAcceptorName;
    }

    public void setCardAcceptorName(String cardAcceptorName) {
        this.cardAcceptorName = cardAcceptorName;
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

    public String getLoyaltyProvider() {
        return loyaltyProvider;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getRedemptionAmt() {
        return redemptionAmt;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getStan() {
        return stan;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCardID() {
        return cardID;
    }
}
