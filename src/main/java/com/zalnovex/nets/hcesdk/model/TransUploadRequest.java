package com.zalnovex.nets.hcesdk.model;

public class TransUploadRequest {

    public long amount;

    public String atc;

    public String cardID;

    public String cryptogram;

    public String cryptogramInformationData;

    public String currencyCode;

    public String datetime;

    public String issuerID;

    public String unpredictableNo;

    public long getAmount() {
        return amount;
    }

    public String getAtc() {
        return atc;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCryptogram() {
        return cryptogram;
    }

    public String getCryptogramInformationData() {
        return cryptogramInformationData;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getUnpredictableNo() {
        return unpredictableNo;
    }
}
