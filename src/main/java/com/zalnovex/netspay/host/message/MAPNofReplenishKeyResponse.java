package com.zalnovex.netspay.host.message;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPNofReplenishKeyResponse {

    @SerializedName("nofCardID")
    public String nofCardID;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("tokenData")
    public List<Token> tokenData;

    @SerializedName("tokenId")
    public String tokenId;

    public String getNofCardID() {
        return nofCardID;
    }

    public String getRespCode() {
        return respCode;
    }

    public List<Token> getTokenData() {
        return tokenData;
    }

    public String getTokenId() {
        return tokenId;
    }
}
