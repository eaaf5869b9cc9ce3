package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * Reply to a transaction upload. Note the "Map" casing in the class name, which differs from the
 * "MAP" prefix used elsewhere.
 */
public class MapTransactionUploadResponse {
    @FieldAlias(value = "messageType")
    public String messageType;

    @FieldAlias(value = "version")
    public String version;

    @FieldAlias(value = "respCode")
    public String respCode;

    @FieldAlias(value = "error")
    public String error;

    public String getError() {
        return error;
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

    public void setError(String error) {
        this.error = error;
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
