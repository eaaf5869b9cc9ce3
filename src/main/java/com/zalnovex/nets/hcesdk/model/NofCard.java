package com.zalnovex.nets.hcesdk.model;

import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;

/** A card registered on file, read from its stored row. */
public class NofCard {

    /** A null row (no card stored) gives an empty card. */
    public NofCard(NOFCardData cardData) {
        if (cardData == null) {
            return;
        }
        this.aid = cardData.getAid();
        this.cardID = cardData.getCardID();
        this.issuerID = cardData.getIssuerID();
        this.mid = cardData.getMid();
        this.muid = cardData.getMuid();
        this.nofCardID = cardData.getNofCardID();
        this.uuid = cardData.getUuid();
    }

    public String aid;

    public String cardID;

    public String issuerID;

    public String mid;

    public String muid;

    public String nofCardID;

    public String uuid;

    public String getAid() {
        return aid;
    }

    public String getCardID() {
        return cardID;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getMid() {
        return mid;
    }

    public String getMuid() {
        return muid;
    }

    public String getNofCardID() {
        return nofCardID;
    }

    public String getUuid() {
        return uuid;
    }
}
