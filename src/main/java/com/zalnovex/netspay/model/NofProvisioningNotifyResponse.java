/*
 * Holds the fields of a provisioning notification as Gson-mapped strings: issuer, masked real PAN,
 * codes, terminal ID, reference number, dates, time and amount. Gson can fill it through the empty
 * constructor, or it can be built directly with all ten values. It has no setters, so reading goes
 * through final getters, though the public fields still allow direct writes.
 */
package com.zalnovex.netspay.model;

import com.google.gson.annotations.SerializedName;

public class NofProvisioningNotifyResponse {

    @SerializedName("issuerId")
    public String issuerId;

    @SerializedName("maskedRealPan")
    public String maskedRealPan;

    @SerializedName("authCode")
    public String authCode;

    @SerializedName("procCode")
    public String procCode;

    /**
     * The JSON key nofTid maps to the field tid, and amt maps to amount below, so JSON names and
     * getter names differ.
     */
    @SerializedName("nofTid")
    public String tid;

    @SerializedName("rrn")
    public String rrn;

    @SerializedName("netsBizDate")
    public String netsBizDate;

    @SerializedName("nofRegDate")
    public String nofRegDate;

    @SerializedName("nofRegTime")
    public String nofRegTime;

    @SerializedName("amt")
    public String amount;

    public NofProvisioningNotifyResponse() {

    }

    /**
     * Arguments follow the order in which the fields are declared. All are strings, so a swapped
     * pair compiles without complaint.
     */
    public NofProvisioningNotifyResponse(String issuerId, String maskedRealPan, String authCode, String procCode, String tid, String rrn, String netsBizDate, String nofRegDate, String nofRegTime, String amount) {
        this.issuerId = issuerId;
        this.maskedRealPan = maskedRealPan;
        this.authCode = authCode;
        this.procCode = procCode;
        this.tid = tid;
        this.rrn = rrn;
        this.netsBizDate = netsBizDate;
        this.nofRegDate = nofRegDate;
        this.nofRegTime = nofRegTime;
        this.amount = amount;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getAuthCode() {
        return authCode;
    }

    public final String getIssuerId() {
        return issuerId;
    }

    public final String getMaskedRealPan() {
        return maskedRealPan;
    }

    public final String getNetsBizDate() {
        return netsBizDate;
    }

    public final String getNofRegDate() {
        return nofRegDate;
    }

    public final String getNofRegTime() {
        return nofRegTime;
    }

    public final String getProcCode() {
        return procCode;
    }

    public final String getRrn() {
        return rrn;
    }

    public final String getTid() {
        return tid;
    }

}
