/*
 * Holds one card's details as Gson-mapped fields: number, masked number, expiry, cvv2, IDs, BIN
 * and a card-face image. Every field is public and also has a plain getter and setter, so callers
 * may use either. clone builds a partial copy, and toString prints only the less sensitive fields.
 */
package com.zalnovex.netspay.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

public class AddCard {

    /**
     * Tag string equal to the class's canonical name, taken once when the class loads.
     */
    public static final String LOGTAG = AddCard.class.getCanonicalName();

    @SerializedName("pan")
    public String pan;

    @SerializedName("maskedPAN")
    public String maskedPAN;

    @SerializedName("expiry")
    public String expiry;

    @SerializedName("cvv2")
    public String cvv2;

    @SerializedName("cardID")
    public String cardID;

    /**
     * The JSON key spells Face with a capital F while the field is cardfaceIndex, so renaming
     * either side breaks the mapping.
     */
    @SerializedName("cardFaceIndex")
    public String cardfaceIndex;

    @SerializedName("issuerID")
    public String issuerID;

    @SerializedName("bin")
    public String bin;

    @SerializedName("cardImage")
    public Drawable cardImage;

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    /**
     * Copies only the face index, card ID, image, masked PAN and issuer ID. In the copy, pan,
     * expiry, cvv2 and bin stay null, and the Drawable reference is shared rather than duplicated.
     */
    @Override
    public AddCard clone() {
        AddCard clone = new AddCard();
        clone.setCardfaceIndex(getCardfaceIndex());
        clone.setCardID(getCardID());
        clone.setCardImage(getCardImage());
        clone.setMaskedPAN(getMaskedPAN());
        clone.setIssuerID(getIssuerID());
        return clone;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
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

    public String getCardfaceIndex() {
        return cardfaceIndex;
    }

    public void setCardfaceIndex(String cardfaceIndex) {
        this.cardfaceIndex = cardfaceIndex;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public Drawable getCardImage() {
        return cardImage;
    }

    public void setCardImage(Drawable cardImage) {
        this.cardImage = cardImage;
    }

    /**
     * Prints the masked number, face index, ID and the image's own toString, and leaves out pan,
     * expiry, cvv2, issuer ID and BIN.
     */
    @Override
    public String toString() {
        return "AddCard{" +
                "maskedPAN='" + maskedPAN + '\'' +
                ", cardfaceIndex='" + cardfaceIndex + '\'' +
                ", cardID='" + cardID + '\'' +
                ", cardImage='" + cardImage + '\'' +
                '}';
    }
}
