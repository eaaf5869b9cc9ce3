/*
 * Holds the parsed reply to a transaction upload: Gson-mapped headers, respCode and optional error
 * text. The class name uses Map rather than the MAP prefix of its neighbours. There are no
 * helpers, so respCode is compared by the caller.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MapTransactionUploadResponse {
    @SerializedName(value = "messageType")
    public String messageType;

    @SerializedName(value = "version")
    public String version;

    /**
     * Null when the reply has no respCode key, so compare it with a null-safe check.
     */
    @SerializedName(value = "respCode")
    public String respCode;

    @SerializedName(value = "error")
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
