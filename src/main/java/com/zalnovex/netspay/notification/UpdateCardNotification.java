package com.zalnovex.netspay.notification;

import com.quamera.nofsdk.card.NotificationHandler;

public class UpdateCardNotification extends NotificationHandler {

    public String cardID;

    public String issuerID;

    public String messageType;

    public String tokenID;

    public String version;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
