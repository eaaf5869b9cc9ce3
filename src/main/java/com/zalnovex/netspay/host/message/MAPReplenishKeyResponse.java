package com.zalnovex.netspay.host.message;

import java.util.List;

import json.FieldAlias;

/**
 * Reply to a key replenish request; tokenData holds the returned Token entries.
 */
public class MAPReplenishKeyResponse {
    @FieldAlias(value = "messageType")
    public String messageType;

    @FieldAlias(value = "version")
    public String version;

    @FieldAlias(value = "error")
    public String error;

    @FieldAlias(value = "respCode")
    public String respCode;

    /**
     * The wire key is "tokenID" while the Java field is tokenId.
     */
    @FieldAlias(value = "tokenID")
    public String tokenId;

    @FieldAlias(value = "cardID")
    public String cardID;

    @FieldAlias(value = "issuerID")
    public String issuerID;

    /**
     * Null when the reply has no tokenData key. The getter returns the list itself, so callers
     * that modify it change this object.
     */
    @FieldAlias(value = "tokenData")
    public List<Token> tokenData;

    public String getCardID() {
        return cardID;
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

    public List<Token> getTokenData() {
        return tokenData;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getVersion() {
        return version;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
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

    public void setTokenData(List<Token> tokenData) {
        this.tokenData = tokenData;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
