package com.zalnovex.netspay.model;

/** The merchant a card is registered for: merchant id, app id, merchant user id and device uuid. */
public class MerchantInfo {

    public String mid;
    public String aid;
    public String muid;
    public String uuid;

    public MerchantInfo(String mid, String aid, String muid, String uuid) {
        this.mid = mid;
        this.aid = aid;
        this.muid = muid;
        this.uuid = uuid;
    }

    public String getMid() {
        return mid;
    }

    public String getAid() {
        return aid;
    }

    public String getMuid() {
        return muid;
    }

    public String getUuid() {
        return uuid;
    }
}
