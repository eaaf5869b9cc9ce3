/*
 * Receives a PIN registration response from JSON through Gson and exposes its fields through
 * getters and setters. Only three methods do more than read or write a field. getEncryptedTlv and
 * getTlvSign each pull one value out of every MAPTokenData entry into a new list, and
 * toDebugString lays out every field on its own line. messageType and version start from static
 * constants, but Gson overwrites them when the JSON carries those keys.
 */
package com.zalnovex.netspay.host.message;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MAPNofRegistrationPinResponse {
    public static final String MESSAGE_TYPE = "nofRegistrationPinResponse";
    public static final String VERSION = "1.0";
    @SerializedName("messageType")
    public String messageType = MESSAGE_TYPE;
    @SerializedName("version")
    public String version = VERSION;
    /**
     * respCode and error have no default; they stay null until the JSON or a setter supplies them.
     */
    @SerializedName("respCode")
    public String respCode;
    @SerializedName("error")
    public String error;
    @SerializedName("nofCardID")
    public String nofCardID;
    /**
     * Primitive ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("numTokensPerDownload")
    public int numTokensPerDownload;
    /**
     * Starts as an empty list, so it stays non-null when the tokenData key is absent. An explicit
     * JSON null, or setTokenData(null), still leaves it null, which is why both list getters test
     * for null as well as for empty.
     */
    @SerializedName("tokenData")
    public List<MAPTokenData> tokenData = new ArrayList<>();
    @SerializedName("ttl")
    public int ttl;
    @SerializedName("authCode")
    public String authCode;
    @SerializedName("procCode")
    public String procCode;
    @SerializedName("nofTid")
    public String nofTid;
    @SerializedName("rrn")
    public String rrn;
    @SerializedName("netsBizDate")
    public String netsBizDate;
    @SerializedName("nofRegDate")
    public String nofRegDate;
    @SerializedName("nofRegTime")
    public String nofRegTime;
    @SerializedName("amt")
    public String amt;
    @SerializedName("fpanLast4Digits")
    public String fpanLast4Digits;
    @SerializedName("issuerId")
    public String issuerId;

    public String getMessageType() {
        return messageType;
    }

    public String getVersion() {
        return version;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getError() {
        return error;
    }

    public String getNofCardID() {
        return nofCardID;
    }

    public int getNumTokensPerDownload() {
        return numTokensPerDownload;
    }

    public List<MAPTokenData> getTokenData() {
        return tokenData;
    }

    public int getTtl() {
        return ttl;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getProcCode() {
        return procCode;
    }

    public String getNofTid() {
        return nofTid;
    }

    public String getRrn() {
        return rrn;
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

    public String getAmt() {
        return amt;
    }

    public String getFpanLast4Digits() {
        return fpanLast4Digits;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setNofCardID(String nofCardID) {
        this.nofCardID = nofCardID;
    }

    public void setNumTokensPerDownload(int numTokensPerDownload) {
        this.numTokensPerDownload = numTokensPerDownload;
    }

    public void setTokenData(List<MAPTokenData> tokenData) {
        this.tokenData = tokenData;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }

    public void setNofTid(String nofTid) {
        this.nofTid = nofTid;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setNetsBizDate(String netsBizDate) {
        this.netsBizDate = netsBizDate;
    }

    public void setNofRegDate(String nofRegDate) {
        this.nofRegDate = nofRegDate;
    }

    public void setNofRegTime(String nofRegTime) {
        this.nofRegTime = nofRegTime;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setFpanLast4Digits(String fpanLast4Digits) {
        this.fpanLast4Digits = fpanLast4Digits;
    }

    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    /**
     * Returns a new list on each call. Entries whose encryptedTLV is null are dropped, so three
     * entries where the second lacks a TLV give a list of two.
     */
    public ArrayList<String> getEncryptedTlv() {
        if (tokenData == null || tokenData.size() == 0) {
            return null;
        }
        ArrayList<String> orgEncryptedTLVList = new ArrayList<>();
        // The loop variable shadows the tokenData field, so inside the loop the name means one
        // entry, not the list.
        for (MAPTokenData tokenData : tokenData) {
            if (tokenData.encryptedTLV != null) {
                orgEncryptedTLVList.add(tokenData.encryptedTLV);
            }
        }
        return orgEncryptedTLVList;
    }

    /**
     * Uses the same threshold as getEncryptedTlv: this returns null only when there is no token
     * data at all. With a single token, both return one value.
     */
    public ArrayList<String> getTlvSign() {
        if (tokenData == null || tokenData.size() == 0) {
            return null;
        }
        // This list is filtered independently of getEncryptedTlv. When one entry has a TLV but no
        // sign, or the reverse, the two lists differ in length, and a position in one no longer
        // matches the same position in the other.
        ArrayList<String> tlvSigns = new ArrayList<>();
        for (MAPTokenData tokenData : tokenData) {
            if (tokenData.tlvSign != null) {
                tlvSigns.add(tokenData.tlvSign);
            }
        }
        return tlvSigns;
    }

    /**
     * Renders each field on a new line. tokenData appears through the list's toString, which uses
     * MAPTokenData's toString for each entry. The output ends with a line break followed by a
     * single quote character.
     */
    public String toDebugString() {
        return "MAPNofRegistrationPinResponse{" +
                "\nmessageType='" + messageType + '\'' +
                "\nversion='" + version + '\'' +
                "\nrespCode='" + respCode + '\'' +
                "\nerror='" + error + '\'' +
                "\nnofCardID='" + nofCardID + '\'' +
                "\nnumTokensPerDownload=" + numTokensPerDownload +
                "\ntokenData=" + tokenData +
                "\nttl=" + ttl +
                "\nauthCode='" + authCode + '\'' +
                "\nprocCode='" + procCode + '\'' +
                "\nnofTid='" + nofTid + '\'' +
                "\nrrn='" + rrn + '\'' +
                "\nnetsBizDate='" + netsBizDate + '\'' +
                "\nnofRegDate='" + nofRegDate + '\'' +
                "\nnofRegTime='" + nofRegTime + '\'' +
                "\namt='" + amt + '\'' +
                "\nfpanLast4Digits='" + fpanLast4Digits + '\'' +
                "\nissuerId='" + issuerId + '\'' +
                "\n" +
                '\'';
    }
}
