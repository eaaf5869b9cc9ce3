package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPLifecycleUpdateResponse {

    @SerializedName("error")
    public String error;

    @SerializedName("respCode")
    public String respCode;

    public String getError() {
        return error;
    }

    public String getRespCode() {
        return respCode;
    }
}
