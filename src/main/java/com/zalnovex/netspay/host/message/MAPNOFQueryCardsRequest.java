/*
 * Carries the identifiers for a card query as a Gson-mapped object. Callers set the identifier
 * fields, and Gson writes them under their @SerializedName keys alongside the fixed messageType
 * and version.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFQueryCardsRequest {
    @SerializedName("messageType")
    public String messageType = "nofQueryRequest";
    @SerializedName("version")
    public String version = "1.0";
    @SerializedName("mid")
    public String mid;
    @SerializedName("muid")
    public String muid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("aid")
    public String aid;


    public void setMid(String mid) {this.mid = mid;}

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAid() {
        return aid;
    }

    /**
     * Declared final, so a subclass cannot report a different messageType or version than the
     * fields hold. The fields themselves stay public and writable.
     */
    public final String getMessageType() {
        return messageType;
    }

    public final String getVersion() {
        return version;
    }

    public String getMid() {
        return mid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

}
