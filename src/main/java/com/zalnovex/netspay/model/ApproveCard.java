/*
 * Carries a card's number, expiry, cvv2, IDs and BIN together with a result and a state. Gson maps
 * each field under a JSON key identical to the field name.
 */
package com.zalnovex.netspay.model;

import com.google.gson.annotations.SerializedName;

public class ApproveCard {

    /**
     * No toString is overridden, so logging an instance prints the default Object identity, not
     * the card values.
     */
    @SerializedName("pan")
    public String pan;

    @SerializedName("expiry")
    public String expiry;

    @SerializedName("cvv2")
    public String cvv2;

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("issuerID")
    public String issuerID;

    /**
     * cardResult and cardState are free-form strings; nothing in this class limits their values.
     */
    @SerializedName("cardResult")
    public String cardResult;

    @SerializedName("cardState")
    public String cardState;

    @SerializedName("bin")
    public String bin;

    /**
     * Each setter only assigns, so writing the public field directly has the same effect as
     * calling the setter.
     */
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

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public String getCardResult() {
        return cardResult;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }
}
