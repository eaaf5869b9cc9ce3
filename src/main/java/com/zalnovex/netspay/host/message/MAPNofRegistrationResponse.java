package com.zalnovex.netspay.host.message;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPNofRegistrationResponse {

    @SerializedName("amt")
    public String amt;

    @SerializedName("authCode")
    public String authCode;

    @SerializedName("customerInfoId")
    public String customerInfoId;

    @SerializedName("encryptedTlv")
    public List<String> encryptedTlv;

    @SerializedName("fpanLast4Digits")
    public String fpanLast4Digits;

    @SerializedName("isPinRequired")
    public String isPinRequired;

    @SerializedName("issuerId")
    public String issuerId;

    @SerializedName("keySessionId")
    public String keySessionId;

    @SerializedName("netsBizDate")
    public String netsBizDate;

    @SerializedName("netsPubKeyProvisioning")
    public String netsPubKeyProvisioning;

    @SerializedName("nofCardID")
    public String nofCardID;

    @SerializedName("nofRegDate")
    public String nofRegDate;

    @SerializedName("nofRegTime")
    public String nofRegTime;

    @SerializedName("nofTid")
    public String nofTid;

    @SerializedName("procCode")
    public String procCode;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("rrn")
    public String rrn;

    @SerializedName("serverRandomNum")
    public String serverRandomNum;

    @SerializedName("tlvSign")
    public List<String> tlvSign;

    @SerializedName("ttl")
    public int ttl;

    public String getAmt() {
        return amt;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCustomerInfoId() {
        return customerInfoId;
    }

    public List<String> getEncryptedTlv() {
        return encryptedTlv;
    }

    public String getFpanLast4Digits() {
        return fpanLast4Digits;
    }

    public String getIsPinRequired() {
        return isPinRequired;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public String getKeySessionId() {
        return keySessionId;
    }

    public String getNetsBizDate() {
        return netsBizDate;
    }

    public String getNetsPubKeyProvisioning() {
        return netsPubKeyProvisioning;
    }

    public String getNofCardID() {
        return nofCardID;
    }

    public String getNofRegDate() {
        return nofRegDate;
    }

    public String getNofRegTime() {
        return nofRegTime;
    }

    public String getNofTid() {
        return nofTid;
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

    public String getServerRandomNum() {
        return serverRandomNum;
    }

    public void setServerRandomNum(String serverRandomNum) {
        this.serverRandomNum = serverRandomNum;
    }

    public List<String> getTlvSign() {
        return tlvSign;
    }

    public int getTtl() {
        return ttl;
    }

    /** Every field but the encrypted TLV and its signature, for logs. */
    public String toDebugString() {
        return "MAPNofRegistrationResponse [respCode=" + respCode + ", nofCardID=" + nofCardID + ", issuerId=" + issuerId
                + ", nofTid=" + nofTid + ", rrn=" + rrn + ", authCode=" + authCode + ", amt=" + amt
                + ", nofRegDate=" + nofRegDate + ", nofRegTime=" + nofRegTime + ", isPinRequired=" + isPinRequired
                + ", ttl=" + ttl + "]";
    }
}
