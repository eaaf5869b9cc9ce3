/*
 * Holds a parsed card update reply: headers, respCode with optional error text, the card and
 * issuer identifiers, and one encryptedTLV string. The replenishment reply returns a list of Token
 * entries, each with a signature. This reply instead carries a single TLV string and no signature
 * field.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPUpdateCardResponse {
    @SerializedName(value = "messageType")
    public String messageType;
    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "cardID")
    public String cardID;

    @SerializedName(value = "error")
    public String error;

    /**
     * No helper interprets respCode here. Callers compare the raw string and must allow for null
     * when the key is absent.
     */
    @SerializedName(value = "respCode")
    public String respCode;

    @SerializedName(value = "issuerID")
    public String issuerID;

    /**
     * Stays null when the reply omits the key, so callers check it before decoding.
     */
    @SerializedName(value = "encryptedTLV")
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
