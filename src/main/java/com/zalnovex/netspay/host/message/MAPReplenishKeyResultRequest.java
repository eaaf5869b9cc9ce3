/*
 * Holds a Gson-mapped JSON request that carries the result of a key replenishment: card, issuer,
 * token and instance identifiers, login and session identifiers, a status code and error text. No
 * field starts with a value, so the caller sets messageType and version like every other field.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPReplenishKeyResultRequest {
    @SerializedName(value = "messageType")
    public String messageType;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "cardID")
    public String cardID;

    @SerializedName(value = "uid")
    public String uid;

    /**
     * Reaches the JSON as given. A null here is treated no differently from any other unset field.
     */
    @SerializedName(value = "error")
    public String error;

    /**
     * The reply classes carry respCode, but this request reports its outcome in statusCode. The
     * class attaches no meaning to any particular value.
     */
    @SerializedName(value = "statusCode")
    public String statusCode;

    @SerializedName(value = "instanceID")
    public String instanceID;

    @SerializedName(value = "issuerID")
    public String issuerID;

    @SerializedName(value = "loginID")
    public String loginID;

    /**
     * Of the replenishment request, reply and result classes, only this one carries loginID and
     * sessionID.
     */
    @SerializedName(value = "sessionID")
    public String sessionID;

    @SerializedName(value = "tokenID")
    public String tokenID;

    public String getCardID() {
        return cardID;
    }

    public String getError() {
        return error;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getLoginID() {
        return loginID;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTokenID() {
        return tokenID;
    }

    /**
     * The accessors for uid are spelled getUID and setUID, while the field and JSON key stay lower
     * case. Gson reads fields directly, so the accessor names have no effect on the JSON.
     */
    public String getUID() {
        return uid;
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

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
