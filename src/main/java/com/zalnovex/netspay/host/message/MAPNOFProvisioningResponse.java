/*
 * Receives a provisioning response from JSON through Gson, which fills the public fields by their
 * @SerializedName keys, and converts it into the SDK's AccountProvisioningCard through
 * getAccountProvisioningCard. The getters and setters only read and write fields. The conversion
 * is the one place where values are combined: it copies card-level fields across and builds one
 * SDK token per entry in tokenData. Several received fields, such as respCode, error, cvv2, pan
 * and bin, are kept here but not carried into the card, so callers that need them must read this
 * object directly.
 */
package com.zalnovex.netspay.host.message;

import com.zalnovex.nets.hcesdk.model.AccountProvisioningCard;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPNOFProvisioningResponse {
    /**
     * These defaults survive deserialization only when the JSON lacks the key. Gson runs the
     * no-argument constructor first and then overwrites every field present in the JSON.
     */
    @SerializedName("messageType")
    public String messageType = "nofAccountProvisionResponse";
    @SerializedName("version")
    public String version = "2.0";
    @SerializedName("cardResult")
    public String cardResult;
    @SerializedName("error")
    public String error;
    @SerializedName("respCode")
    public String respCode;
    @SerializedName("cvv2")
    public String cvv2;
    @SerializedName("issuerID")
    public String issuerID;
    @SerializedName("cardID")
    public String cardID;
    @SerializedName("tokenID")
    public String tokenID;
    /**
     * The element type Token has no import, so it resolves to the Token class in this package, not
     * the SDK Token that getAccountProvisioningCard builds. The conversion keeps the two apart by
     * using the fully qualified name for the SDK one.
     */
    @SerializedName("tokenData")
    public List<Token> tokenData;
    @SerializedName("maskedPAN")
    public String maskedPan;
    @SerializedName("maskedRealPAN")
    public String maskedRealPan;
    @SerializedName("pan")
    public String pan;
    @SerializedName("expiry")
    public String expiry;
    @SerializedName("encryptedTLV")
    public String encryptedTLV;
    @SerializedName("tlvSign")
    public String tlvSign;
    @SerializedName("cardState")
    public String cardState;
    /**
     * These are primitive ints, so they read as 0 when the key is missing. A card built from such
     * a response therefore carries ttl 0 and numTokensPerDownload 0 rather than no value.
     */
    @SerializedName("ttl")
    public int ttl;
    @SerializedName("numTokensPerDownload")
    public int numTokensPerDownload;
    @SerializedName("bin")
    public String bin;
    @SerializedName("cardFaceIndex")
    public String cardFaceIndex;

    public String getCardResult() {
        return cardResult;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public List<Token> getTokenData() {
        return tokenData;
    }

    public void setTokenData(List<Token> tokenData) {
        this.tokenData = tokenData;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getMaskedRealPan() {
        return maskedRealPan;
    }

    public void setMaskedRealPan(String maskedRealPan) {
        this.maskedRealPan = maskedRealPan;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public String getTlvSign() {
        return tlvSign;
    }

    public void setTlvSign(String tlvSign) {
        this.tlvSign = tlvSign;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getNumTokensPerDownload() {
        return numTokensPerDownload;
    }

    public void setNumTokensPerDownload(int numTokensPerDownload) {
        this.numTokensPerDownload = numTokensPerDownload;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getCardFaceIndex() {
        return cardFaceIndex;
    }

    public void setCardFaceIndex(String cardFaceIndex) {
        this.cardFaceIndex = cardFaceIndex;
    }

    /**
     * Builds a new card on each call, so changes to the returned card do not reach this response.
     * Scalar card fields are copied as they are, nulls included.
     */
    public AccountProvisioningCard getAccountProvisioningCard() {
        AccountProvisioningCard accountProvisioningCard = new AccountProvisioningCard();
        accountProvisioningCard.setIssuerID(issuerID);
        accountProvisioningCard.setCardID(cardID);
        accountProvisioningCard.setCardResult(cardResult);
        accountProvisioningCard.setCardState(cardState);
        accountProvisioningCard.setTokenID(tokenID);
        accountProvisioningCard.setMaskedPan(maskedPan);
        accountProvisioningCard.setMaskedRealPan(maskedRealPan);
        accountProvisioningCard.setExpiry(expiry);
        accountProvisioningCard.setEncryptedTLV(encryptedTLV);
        accountProvisioningCard.setTlvSign(tlvSign);
        accountProvisioningCard.setNumTokensPerDownload(numTokensPerDownload);
        accountProvisioningCard.setTtl(ttl);
        accountProvisioningCard.setCardFaceIndex(cardFaceIndex);

        // The token list is set only when at least one entry arrived. For a null or empty
        // tokenData, the card's token data is never set and keeps whatever default
        // AccountProvisioningCard gives it.
        if (tokenData != null && !tokenData.isEmpty()) {
            List<com.zalnovex.nets.hcesdk.model.Token> list = new ArrayList<>();
            for (Token token : tokenData) {
                com.zalnovex.nets.hcesdk.model.Token t = new com.zalnovex.nets.hcesdk.model.Token();
                // Card, issuer and token IDs come from the response level, not from the entry, so
                // every SDK token in the list shares the same tokenID. Only the encrypted TLV and
                // its sign differ. For example, three entries yield three tokens, in the same
                // order, with one tokenID and three TLV values.
                t.setCardID(cardID);
                t.setIssuerID(issuerID);
                t.setTokenID(tokenID);
                t.setEncryptedTLV(token.getEncryptedTLV());
                t.setTlvSigm(token.getTLVSign());
                list.add(t);
            }
            accountProvisioningCard.setTokenData(list);
        }
        return accountProvisioningCard;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
