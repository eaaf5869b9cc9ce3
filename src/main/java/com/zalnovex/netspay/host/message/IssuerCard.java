/*
 * Groups one issuer's data for JSON exchange through Gson: the issuer identifier, encrypted keys
 * each paired with a key check value, public key identifiers, and the list of that issuer's Card
 * objects. The getters and setters only read and write the public fields. Nothing here checks that
 * a KCV matches its key or that the cards carry this issuer's issuerID.
 */
package com.zalnovex.netspay.host.message;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Issuer data with its encrypted keys and the issuer's cards.
 */
public class IssuerCard {

    /**
     * The issuer identifier
     */
    @SerializedName("issuerID")
    public String issuerID;

    /**
     * The key check value (KCV).
     */
    @SerializedName("kcv")
    public String kcv;

    /**
     * The encrypted IDEK.
     */
    @SerializedName("encryptedIDEK")
    public String encryptedIDEK;

    /**
     * The encrypted DEK3.
     */
    @SerializedName("encryptedDEK3")
    public String encryptedDEK3;

    /**
     * The key check value (KCV) of encryptedDEK3.
     */
    @SerializedName("kcv3")
    public String kcv3;

    /**
     * The encrypted DEK4.
     */
    @SerializedName("encryptedDEK4")
    public String encryptedDEK4;

    /**
     * The key check value (KCV) of encryptedDEK4.
     */
    @SerializedName("kcv4")
    public String kcv4;

    /**
     * Kept next to issuerPubKeyId; MAPAccountProvisionRequest has a field with the same JSON key.
     */
    @SerializedName("hppPubKeyId")
    public String hppPubKeyId;

    /**
     * Identifier of the issuer public key.
     */
    @SerializedName("issuerPubKeyId")
    public String issuerPubKeyId;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and setCards accepts
     * only that type; a missing key leaves it null.
     */
    @SerializedName("cards")
    public ArrayList<Card> cards;

    /**
     * Returns the stored list itself, so edits made through it change this issuer's cards.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    public String getEncryptedDEK3() {
        return encryptedDEK3;
    }

    public String getEncryptedDEK4() {
        return encryptedDEK4;
    }

    public String getEncryptedIDEK() {
        return encryptedIDEK;
    }

    public String getHppPubKeyId() {
        return hppPubKeyId;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getIssuerPubKeyId() {
        return issuerPubKeyId;
    }

    /**
     * kcv is separate from kcv3 and kcv4, which belong to the DEK3 and DEK4 keys.
     */
    public String getKcv() {
        return kcv;
    }

    public String getKcv3() {
        return kcv3;
    }

    public String getKcv4() {
        return kcv4;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    public void setEncryptedDEK3(String encryptedDEK3) {
        this.encryptedDEK3 = encryptedDEK3;
    }

    public void setEncryptedDEK4(String encryptedDEK4) {
        this.encryptedDEK4 = encryptedDEK4;
    }

    public void setEncryptedIDEK(String encryptedIDEK) {
        this.encryptedIDEK = encryptedIDEK;
    }

    public void setHppPubKeyId(String hppPubKeyId) {
        this.hppPubKeyId = hppPubKeyId;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setIssuerPubKeyId(String issuerPubKeyId) {
        this.issuerPubKeyId = issuerPubKeyId;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setKcv3(String kcv3) {
        this.kcv3 = kcv3;
    }

    public void setKcv4(String kcv4) {
        this.kcv4 = kcv4;
    }
}
