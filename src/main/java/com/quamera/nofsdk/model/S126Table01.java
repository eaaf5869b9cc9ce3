package com.quamera.nofsdk.model;

/**
 * Field 126 table 01 of a registration's transaction record: processing code, terminal id, RRN,
 * registration date (MMdd) and time, amount, auth code and a spare field. As a TLV string it is
 * "01", the data length in three digits, then the fields one after another (null as empty).
 */
public class S126Table01 {

    public String procCode;
    public String tid;
    public String rrn;
    public String regDate;
    public String regTime;
    public String amount;
    public String authCode;
    public String spare;

    public S126Table01(String procCode, String tid, String rrn, String regDate, String regTime, String amount,
                       String authCode, String spare) {
        this.procCode = procCode;
        this.tid = tid;
        this.rrn = rrn;
        this.regDate = regDate;
        this.regTime = regTime;
        this.amount = amount;
        this.authCode = authCode;
        this.spare = spare;
    }

    public String toTlvString() {
        return S126Table02.tlv("01", procCode, tid, rrn, regDate, regTime, amount, authCode, spare);
    }

    public String toDebugString() {
        return "S126Table01 [procCode=" + procCode + ", tid=" + tid + ", rrn=" + rrn + ", regDate=" + regDate
                + ", regTime=" + regTime + ", amount=" + amount + ", authCode=" + authCode + ", spare=" + spare + "]";
    }
}
