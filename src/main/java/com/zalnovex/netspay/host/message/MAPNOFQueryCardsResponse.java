/*
 * Receives the result of a card query from JSON via Gson and hands it to callers as SDK
 * NofQueryCard objects through getCards. The raw QueryCard entries stay in the public cards field,
 * and getCards builds a fresh list from them on each call.
 */
package com.zalnovex.netspay.host.message;

import com.zalnovex.nets.hcesdk.model.NofQueryCard;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPNOFQueryCardsResponse {
    @SerializedName("messageType")
    public String messageType;
    @SerializedName("version")
    public String version;
    @SerializedName("respCode")
    public String respCode;
    @SerializedName("error")
    public String error;
    @SerializedName("nofCards")
    public List<QueryCard> cards;

    public String getMessageType() {
        return messageType;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getVersion() {
        return version;
    }

    public String getError() {
        return error;
    }

    public final List<NofQueryCard> getCards() {
        // Returns null, not an empty list, when the cards key was absent, null or empty. Null
        // entries are skipped, so a list [card, null, card] yields two cards, and a list of only
        // nulls yields an empty list rather than null.
        if (cards != null && cards.size() >0) {

            List<NofQueryCard> mCards = new ArrayList<>();
            for (int i=0; i<cards.size(); i++) {
                QueryCard card = cards.get(i);
                if (card != null) {
                    // Arguments are passed by position, so their order must match the NofQueryCard
                    // constructor's parameter order. The JSON key last4DigitPan arrives here as
                    // lastDigits, the third argument.
                    NofQueryCard nofQueryCard = new NofQueryCard(card.merchantName, card.cardFaceIndex, card.lastDigits, card.multiCardSupport, card.mid, card.aid, card.muid, card.uuid);
                    mCards.add(nofQueryCard);
                }
            }
            return mCards;
        } else {
            return null;
        }
    }

    public static final class QueryCard {
        @SerializedName("merchantName")
        public String merchantName;
        @SerializedName("cardFaceIndex")
        public String cardFaceIndex;
        @SerializedName("last4DigitPan")
        public String lastDigits;
        @SerializedName("multiCardSupport")
        public String multiCardSupport;
        @SerializedName("mid")
        public String mid;
        @SerializedName("aid")
        public String aid;
        @SerializedName("muid")
        public String muid;
        @SerializedName("uuid")
        public String uuid;
    }
}
