package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFDeRegistrationRequest {

    @SerializedName("deviceInfo")
    public String deviceInfo;

    @SerializedName("nofCardID")
    public String nofCardID;

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNofCardID(String nofCardID) {
        this.nofCardID = nofCardID;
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

    @SerializedName("uuid")
    public String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
