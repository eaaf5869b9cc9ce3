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
}
