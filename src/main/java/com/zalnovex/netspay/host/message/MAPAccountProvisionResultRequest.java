/*
 * Builds the outgoing acctProvisionResultRequest message that reports a card's provisioning result
 * to the host. The constructor presets messageType and version, setCard copies the card ID, token
 * ID and card result in one call, and uid and keySessionID are set through their own setters. Gson
 * then serializes the public fields under their annotated keys.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class MAPAccountProvisionResultRequest {

    public final String LOGTAG = MAPAccountProvisionResultRequest.class.toString();

    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    @SerializedName("uid")
    public String uid;

    /**
     * The JSON key is keySessionId, while the field and its accessors spell it keySessionID; only
     * the annotation decides the wire name.
     */
    @SerializedName("keySessionId")
    public String keySessionID;

    @SerializedName("cardID")
    public String cardID;

    @SerializedName("tokenID")
    public String tokenID;

    @SerializedName("cardResult")
    public String cardResult;

    /**
     * default constructor
     */
    public MAPAccountProvisionResultRequest() {
        // Gson also runs this no-arg constructor when parsing, so these defaults remain when the
        // JSON lacks those keys.
        messageType = "acctProvisionResultRequest";
        version = "2.0";
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardResult() {
        return cardResult;
    }

    public String getKeySessionID() {
        return keySessionID;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTokenID() {
        return tokenID;
    }

    public String getUID() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A null card leaves all three fields unchanged; otherwise each field is overwritten with
     * whatever the card returns, null included.
     */
    public void setCard(com.zalnovex.nets.hcesdk.model.Card card) {
        if (card == null) {
            return;
        }

        setCardID(card.getCardID());
        setTokenID(card.getTokenID());
        setCardResult(card.getCardResult());
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardResult(String cardResult) {
        this.cardResult = cardResult;
    }

    public void setKeySessionID(String keySessionID) {
        this.keySessionID = keySessionID;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
