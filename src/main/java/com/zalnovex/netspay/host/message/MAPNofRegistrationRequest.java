package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPNofRegistrationRequest {

    @SerializedName("aid")
    public String aid;

    @SerializedName("kcv3")
    public String kcv3;

    @SerializedName("kcv4")
    public String kcv4;

    @SerializedName("mid")
    public String mid;

    @SerializedName("muid")
    public String muid;

    @SerializedName("uuid")
    public String uuid;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setKcv3(String kcv3) {
        this.kcv3 = kcv3;
    }

    public void setKcv4(String kcv4) {
        this.kcv4 = kcv4;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @SerializedName("encryptedDEK3")
    public String encryptedDEK3;

    public void setEncryptedDEK3(String encryptedDEK3) {
        this.encryptedDEK3 = encryptedDEK3;
    }

    @SerializedName("encryptedDEK4")
    public String encryptedDEK4;

    public void setEncryptedDEK4(String encryptedDEK4) {
        this.encryptedDEK4 = encryptedDEK4;
    }

    @SerializedName("mapPubKeyId")
    public String mapPubKeyId;

    public void setMapPubKeyId(String mapPubKeyId) {
        this.mapPubKeyId = mapPubKeyId;
    }
}
