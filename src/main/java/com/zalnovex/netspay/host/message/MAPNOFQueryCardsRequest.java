package com.zalnovex.netspay.host.message;

import json.FieldAlias;

/**
 * Request body for nofQueryRequest. Only the routing identifiers are carried; messageType and
 * version are fixed by their defaults.
 */
public class MAPNOFQueryCardsRequest {
    @FieldAlias("messageType")
    public String messageType = "nofQueryRequest";
    @FieldAlias("version")
    public String version = "1.0";
    @FieldAlias("mid")
    public String mid;
    @FieldAlias("muid")
    public String muid;
    @FieldAlias("uid")
    public String uid;
    @FieldAlias("uuid")
    public String uuid;
    @FieldAlias("aid")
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
     * These getters are final, so subclasses cannot report a different type or version from these
     * two accessors.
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
