/*
 * Holds the host's accountVerifyResponse as a Gson-mapped bean. The constructor presets
 * messageType and version, and since Gson calls that no-arg constructor when parsing, these
 * defaults remain if the JSON omits those keys, while any key the JSON supplies overwrites them.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPAccountVerifyResponse {

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("error")
    public String error;

    /**
     * Read and written under the key cardID, though the Java field and its accessors use cardId.
     */
    @SerializedName("cardID")
    public String cardId;

    public MAPAccountVerifyResponse() {
        messageType = "accountVerifyResponse";
        version = "2.0";
    }

    public String getCardId() {
        return cardId;
    }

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

    public void setCardId(String cardId) {
        this.cardId = cardId;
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
