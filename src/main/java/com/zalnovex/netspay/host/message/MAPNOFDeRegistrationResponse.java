package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFDeRegistrationResponse {

    @SerializedName("respCode")
    public String respCode;

    public String getRespCode() {
        return respCode;
    }
}
