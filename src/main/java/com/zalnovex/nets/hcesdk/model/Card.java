package com.zalnovex.nets.hcesdk.model;

import com.zalnovex.nets.hcesdk.orm.database.CardData;

/**
 * A card of the wallet as the app sees it, read from its stored row. cardResult carries the card's
 * state when a provisioning result is reported back to the host.
 */
public class Card {

    public Card() {
    }

    public Card(CardData cardData) {
        this.cardID = cardData.getCardID();
        this.issuerID = cardData.getIssuerID();
        this.tokenID = cardData.getTokenID();
        this.cardResult = cardData.getCardState();
    }

    public String cardID;

    public String cardResult;

    public String issuerID;

    public String tokenID;

    public String getCardID() {
        return cardID;
    }

    public String getCardResult() {
        return cardResult;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getTokenID() {
        return tokenID;
    }
}
