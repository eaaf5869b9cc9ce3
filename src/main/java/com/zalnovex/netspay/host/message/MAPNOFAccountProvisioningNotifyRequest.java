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
}
