package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * Reply to a card update. encryptedTLV is a single string rather than a list, and there is no
 * helper for checking respCode.
 */
public class MAPUpdateCardResponse {
    @FieldAlias(value = "messageType")
    public String messageType;
    @FieldAlias(value = "version")
    public String version;

    @FieldAlias(value = "cardID")
    public String cardID;

    @FieldAlias(value = "error")
    public String error;

    @FieldAlias(value = "respCode")
    public String respCode;

    @FieldAlias(value = "issuerID")
    public String issuerID;

    @FieldAlias(value = "encryptedTLV")
    public String encryptedTLV;

    public String getCardID() {
        return cardID;
    }

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public String getError() {
        return error;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getVersion() {
        return version;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
