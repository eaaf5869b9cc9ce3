/*
 * Holds one card's verification fields as plain public strings with accessors: card ID, number,
 * BIN, sequence, expiry and track 2 discretionary data. They are set through the constructor and
 * may later be changed by setters. It carries no Gson annotations and has no no-arg constructor,
 * so it is built by calling the six-argument constructor.
 */
package com.zalnovex.netspay.model;

public class CardVerifyStatus {

    public String cardId;
    public String pan;
    public String bin;
    public String panSequence;
    public String panExpiry;
    public String track2DiscretionaryData;

    /**
     * Parameters come in the order cardId, bin, pan, while the fields are declared pan, bin. All
     * six are strings, so swapped arguments still compile and are silently stored in the wrong
     * fields.
     */
    public CardVerifyStatus(String cardId, String bin, String pan, String panSequence, String panExpiry, String track2DiscretionaryData) {
        this.cardId = cardId;
        this.pan = pan;
        this.bin = bin;
        this.panSequence = panSequence;
        this.panExpiry = panExpiry;
        this.track2DiscretionaryData = track2DiscretionaryData;
    }

    public String getPan() {
        return pan;
    }

    public String getBin() {
        return bin;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPanSequence() {
        return panSequence;
    }

    public void setPanSequence(String panSequence) {
        this.panSequence = panSequence;
    }

    public String getPanExpiry() {
        return panExpiry;
    }

    public void setPanExpiry(String panExpiry) {
        this.panExpiry = panExpiry;
    }

    public String getTrack2DiscretionaryData() {
        return track2DiscretionaryData;
    }

    public void setTrack2DiscretionaryData(String track2DiscretionaryData) {
        this.track2DiscretionaryData = track2DiscretionaryData;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * Omits bin from the printed text, although every other field appears.
     */
    @Override
    public String toString() {
        return "CardVerifyStatus{" +
                "cardId='" + cardId + '\'' +
                ", pan='" + pan + '\'' +
                ", panSequence='" + panSequence + '\'' +
                ", panExpiry='" + panExpiry + '\'' +
                ", track2DiscretionaryData='" + track2DiscretionaryData + '\'' +
                '}';
    }
}
