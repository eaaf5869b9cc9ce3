package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFAccountProvisioningNotifyRequest {

    @SerializedName("changeIndicator")
    public int changeIndicator;

    @SerializedName("deviceInfo")
    public String deviceInfo;

    @SerializedName("keySessionID")
    public String keySessionID;

    @SerializedName("uid")
    public String uid;

    public void setChangeIndicator(int changeIndicator) {
        this.changeIndicator = changeIndicator;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setKeySessionID(String keySessionID) {
        this.keySessionID = keySessionID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @SerializedName("aid")
    public String aid;

    public void setAid(String aid) {
        this.aid = aid;
    }

    @SerializedName("mid")
    public String mid;

    public void setMid(String mid) {
        this.mid = mid;
    }

    @SerializedName("muid")
    public String muid;

    public void setMuid(String muid) {
        this.muid = muid;
    }

    @SerializedName("nofCardID")
    public String nofCardID;

    public void setNofCardID(String nofCardID) {
        this.nofCardID = nofCardID;
    }

    @SerializedName("tokenID")
    public String tokenID;

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    @SerializedName("uuid")
    public String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
