/*
 * Holds the host's reply to an account provisioning request as a plain bean that Gson fills and
 * writes through its public fields. Each field is bound by @SerializedName to a JSON key spelled
 * like the field, and the getters and setters only read and write those fields, with no checks. No
 * constructor sets defaults, so a new instance has every field null, and any key missing from
 * parsed JSON leaves its field null, including the two Integer fields and the token list. toString
 * renders every field for logging.
 */
package com.zalnovex.netspay.host.message;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class MAPAccountProvisionResponse {

    public String getCardFaceIndex() {
        return cardFaceIndex;
    }

    public String getCardResult() {
        return cardResult;
    }

    public String getCardState() {
        return cardState;
    }

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public String getError() {
        return error;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public String getMaskedRealPAN() {
        return maskedRealPAN;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Returns the boxed value exactly as parsed, so a caller that unboxes it into an int gets a
     * NullPointerException when the JSON had no numTokensPerDownload.
     */
    public Integer getNumTokensPerDownload() {
        return numTokensPerDownload;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getTlvSign() {
        return tlvSign;
    }

    /**
     * Returns the list object held in the field, so changes made through it show up in this
     * response; it is null when the JSON had no tokenData.
     */
    public List<Token> getTokenData() {
        return tokenData;
    }

    public String getTokenID() {
        return tokenID;
    }

    public Integer getTtl() {
        return ttl;
    }

    public String getVersion() {
        return version;
    }

    public void setCardFaceIndex(String cardFaceIndex) {
        this.cardFaceIndex = cardFaceIndex;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public void setMaskedRealPAN(String maskedRealPAN) {
        this.maskedRealPAN = maskedRealPAN;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNumTokensPerDownload(Integer numTokensPerDownload) {
        this.numTokensPerDownload = numTokensPerDownload;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setTlvSign(String tlvSign) {
        this.tlvSign = tlvSign;
    }

    public void setTokenData(List<Token> tokenData) {
        this.tokenData = tokenData;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("error")
    public String error;

    @SerializedName("issuerID")
    public String issuerID;

    @SerializedName("cardResult")
    public String cardResult;

    @SerializedName("cardState")
    public String cardState;

    @SerializedName("tokenID")
    public String tokenID;

    @SerializedName("maskedPAN")
    public String maskedPAN;

    @SerializedName("maskedRealPAN")
    public String maskedRealPAN;

    @SerializedName("expiry")
    public String expiry;

    @SerializedName("encryptedTLV")
    public String encryptedTLV;

    @SerializedName("tlvSign")
    public String tlvSign;

    @SerializedName("numTokensPerDownload")
    public Integer numTokensPerDownload;

    /**
     * Gson builds each element of the JSON array as a Token from the declared generic type; a
     * missing key or a JSON null leaves this field null rather than an empty list.
     */
    @SerializedName("tokenData")
    public List<Token> tokenData;

    @SerializedName("cardFaceIndex")
    public String cardFaceIndex;

    /**
     * Boxed, so a missing ttl arrives as null rather than zero.
     */
    @SerializedName("ttl")
    public Integer ttl;

    @Override
    public String toString() {
        // Concatenates every field in turn: null fields print as the text null, the Integer values
        // are wrapped in quotes like the strings, and tokenData prints through List.toString,
        // which calls toString on each Token.
        return "MAPAccountProvisionResponse{" +
                "messageType='" + messageType + '\'' +
                "version='" + version + '\'' +
                "respCode='" + respCode + '\'' +
                ", error='" + error + '\'' +
                ", issuerID='" + issuerID + '\'' +
                ", cardResult='" + cardResult + '\'' +
                ", cardState='" + cardState + '\'' +
                ", tokenID='" + tokenID + '\'' +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", maskedRealPAN='" + maskedRealPAN + '\'' +
                ", expiry='" + expiry + '\'' +
                ", encryptedTLV='" + encryptedTLV + '\'' +
                ", tlvSign='" + tlvSign + '\'' +
                ", numTokensPerDownload='" + numTokensPerDownload + '\'' +
                ", tokenData='" + tokenData + '\'' +
                ", cardFaceIndex='" + cardFaceIndex + '\'' +
                ", ttl='" + ttl + '\'' +
                '}';
    }
}
