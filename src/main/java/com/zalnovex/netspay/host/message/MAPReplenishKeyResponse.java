/*
 * Receives a key replenishment reply parsed by Gson. It exposes the response code, any error text,
 * the card, token and issuer identifiers, and a list of Token entries. There are no convenience
 * checks on respCode here, so callers compare the string themselves.
 */
package com.zalnovex.netspay.host.message;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPReplenishKeyResponse {
    @SerializedName(value = "messageType")
    public String messageType;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "error")
    public String error;

    @SerializedName(value = "respCode")
    public String respCode;

    /**
     * The field is named tokenId but binds to the JSON key "tokenID", so renaming the field does
     * not change the wire format.
     */
    @SerializedName(value = "tokenID")
    public String tokenId;

    @SerializedName(value = "cardID")
    public String cardID;

    @SerializedName(value = "issuerID")
    public String issuerID;

    /**
     * Gson fills this list with one Token per element of the JSON array. The list stays null when
     * the key is missing, so callers check for null before iterating. Each Token holds an
     * encryptedTLV string and a tlvSign string.
     */
    @SerializedName(value = "tokenData")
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
