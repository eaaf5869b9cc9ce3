package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * Host reply to the provision result request. It echoes tokenID next to the response code and
 * error text.
 */
public class MAPAccountProvisionResultResponse {

    public String getError() {
        return error;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getTokenID() {
        return tokenID;
    }

    public String getVersion() {
        return version;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Unlike the request classes, this class sets no default messageType or version. Both stay
     * null until the parser or a setter fills them.
     */
    @FieldAlias("messageType")
    public String messageType;

    @FieldAlias("version")
    public String version;

    @FieldAlias("respCode")
    public String respCode;

    @FieldAlias("error")
    public String error;

    @FieldAlias("tokenID")
    public String tokenID;
}
