/*
 * Describes one transaction to upload as a Gson-mapped JSON request. It holds identifiers (uid,
 * issuerID, instanceID, cardID) followed by transaction values: amount, atc, currencyCode, the two
 * cryptogram fields, datetime and unpredictableNo. No field has an initial value, so the caller
 * sets every header and value.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPTransactionUploadRequest {
    @SerializedName(value = "messageType")
    public String messageType;

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "uid")
    public String uid;

    @SerializedName(value = "issuerID")
    public String issuerID;

    @SerializedName(value = "instanceID")
    public String instanceID;

    @SerializedName(value = "cardID")
    public String cardID;

    /**
     * A primitive long, so it is 0 when never set and serializes as a JSON number. The class
     * applies no unit or scale; it sends the number exactly as stored.
     */
    @SerializedName(value = "amount")
    public long amount;

    /**
     * atc, currencyCode, cryptogram, cryptogramInformationData and unpredictableNo are plain
     * strings. Their format is whatever the caller supplies, and nothing here checks length or
     * characters.
     */
    @SerializedName(value = "atc")
    public String atc;

    @SerializedName(value = "currencyCode")
    public String currencyCode;

    @SerializedName(value = "cryptogram")
    public String cryptogram;

    @SerializedName(value = "cryptogramInformationData")
    public String cryptogramInformationData;

    /**
     * Kept as a string rather than a date type, so Gson writes it exactly as given. No time zone
     * or pattern is applied in this class.
     */
    @SerializedName(value = "datetime")
    public String datetime;

    @SerializedName(value = "unpredictableNo")
    public String unpredictableNo;

    public long getAmount() {
        return amount;
    }

    public String getAtc() {
        return atc;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCryptogram() {
        return cryptogram;
    }

    public String getCryptogramInformationData() {
        return cryptogramInformationData;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getUid() {
        return uid;
    }

    public String getUnpredictableNo() {
        return unpredictableNo;
    }

    public String getVersion() {
        return version;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCryptogram(String cryptogram) {
        this.cryptogram = cryptogram;
    }

    public void setCryptogramInformationData(String cryptogramInformationData) {
        this.cryptogramInformationData = cryptogramInformationData;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnpredictableNo(String unpredictableNo) {
        this.unpredictableNo = unpredictableNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
