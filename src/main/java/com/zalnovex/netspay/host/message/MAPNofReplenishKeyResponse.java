package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNofReplenishKeyResponse {

    @SerializedName("nofCardID")
    public String nofCardID;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("tokenData")
    public String tokenData;

    @SerializedName("tokenId")
    public String tokenId;

    public String getNofCardID() {
        return nofCardID;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getTokenData() {
        return tokenData;
    }

    public String getTokenId() {
        return tokenId;
    }
}
