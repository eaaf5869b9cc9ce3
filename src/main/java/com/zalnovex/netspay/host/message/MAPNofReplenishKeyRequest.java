package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNofReplenishKeyRequest {

    @SerializedName("deviceInfo")
    public String deviceInfo;

    @SerializedName("instanceID")
    public String instanceID;

    @SerializedName("kcv")
    public String kcv;

    @SerializedName("nofCardID")
    public String nofCardID;

    @SerializedName("numTokenData")
    public int numTokenData;

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setKcv(String kcv) {
        this.kcv = kcv;
    }

    public void setNofCardID(String nofCardID) {
        this.nofCardID = nofCardID;
    }

    public void setNumTokenData(int numTokenData) {
        this.numTokenData = numTokenData;
    }

    @SerializedName("aid")
    public String aid;

    public void setAid(String aid) {
        this.aid = aid;
    }

    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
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

    @SerializedName("uuid")
    public String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
