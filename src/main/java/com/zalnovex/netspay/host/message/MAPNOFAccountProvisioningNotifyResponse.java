package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNOFAccountProvisioningNotifyResponse {

    @SerializedName("amount")
    public String amount;

    @SerializedName("authCode")
    public String authCode;

    @SerializedName("netsBizDate")
    public String netsBizDate;

    @SerializedName("nofRegDate")
    public String nofRegDate;

    @SerializedName("nofRegTime")
    public String nofRegTime;

    @SerializedName("procCode")
    public String procCode;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("rrn")
    public String rrn;

    @SerializedName("tid")
    public String tid;

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getNetsBizDate() {
        return netsBizDate;
    }

    public String getNofRegDate() {
        return nofRegDate;
    }

    public String getNofRegTime() {
        return nofRegTime;
    }

    public String getProcCode() {
        return procCode;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRrn() {
        return rrn;
    }

    public String getTid() {
        return tid;
    }
}
