/*
 * Holds one payment transaction as a plain object with public fields and getter/setter pairs. It
 * is built from a TransactionData row by copying each of the row's values through the setters. The
 * only logic is in the constructor, which picks a status: the row's own status when it has one,
 * otherwise the ARQC_GENERATED marker when a cryptogram is present. The fields are public, so
 * callers can read or write them directly as well as through the accessors.
 */
package com.zalnovex.nets.hcesdk.model;

import com.zalnovex.nets.hcesdk.orm.database.TransactionData;

public class Transaction {

    /**
     * Int values for the uploaded flag. The constructor copies the flag from TransactionData as it
     * is and never checks it against these two constants.
     */
    public static final int UPLOADED=1;
    public static final int PENDING=0;

    /**
     * Status given to a transaction whose row has no status of its own but does carry a
     * cryptogram.
     */
    public static final String STATUS_ARQC_GENERATED = "ARQC_GENERATED";


    public String dateTime;
    public String cardID;
    public String cryptogram;
    public String cryptogramInformationData;
    /**
     * Amounts are kept as long values with no unit or scale applied here, and are copied unchanged
     * from the row.
     */
    public long amount;
    public long redemptionAmt;
    public String atc;
    public String currencyCode;
    public String loyaltyProvider;
    public String unpredictableNumber;
    /**
     * Upload flag, held as an int rather than a boolean and copied straight from the row.
     */
    public int uploaded;
    /**
     * Stays null when neither the row's status nor its cryptogram is non-empty, because the
     * constructor then never calls setStatus.
     */
    public String status;
    public String issuerID;
    public String maskedPan;
    public String merchantName;
    public String merchantLocation;
    public String approvalCode;
    public String stan;
    public String terminalID;
    public String responseCode;


    /**
     * Reads every value through TransactionData's getters and assigns it through this class's
     * setters. data must be non-null, since its getters are called without a check.
     */
    public Transaction(TransactionData data)
    {
        this.setCardID(data.getCardID());
        this.setAtc(data.getAtc());
        this.setAmount(data.getAmount());
        this.setCryptogram(data.getCryptogram());
        this.setCryptogramInformationData(data.getCryptogramInformationData());
        this.setAmount(data.getAmount());
        this.setRedemptionAmt(data.getRedemptionAmt());
        this.setLoyaltyProvider(data.getLoyaltyProvider());
        this.setDateTime(data.getDateTime());
        this.setCurrencyCode(data.getCurrencyCode());
        this.setUnpredictableNumber(data.getUnpredictableNumber());
        this.setUploaded(data.getUploaded());
        this.setIssuerID(data.getIssuerID());
        this.setMaskedPan(data.getMaskedPan());
        this.setMerchantName(data.getMerchantName());
        this.setMerchantLocation(data.getMerchantLocation());
        this.setApprovalCode(data.getApprovalCode());
        this.setStan(data.getStan());
        this.setTerminalID(data.getTerminalID());
        this.setResponseCode(data.getResponseCode());
        // A non-empty stored status wins. An empty string counts the same as null here, so a row
        // with status "" falls through to the cryptogram check.
        if(data.getStatus()!=null&&!data.getStatus().isEmpty()) {
            this.setStatus(data.getStatus());
        }
        else{
            // Example: status null with a non-empty cryptogram gives ARQC_GENERATED, while status
            // "" with cryptogram "" leaves status null.
            if(data.getCryptogram()!=null&&!data.getCryptogram().isEmpty()){
                this.setStatus(STATUS_ARQC_GENERATED);
            }

        }

    }
    public long getAmount() {
        return amount;
    }

    public String getApprovalCode() {
        return approvalCode;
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

    public String getDateTime() {
        return dateTime;
    }

    public String getIssuerID() {
        return issuerID;
    }

    public String getLoyaltyProvider() {
        return loyaltyProvider;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public String getMerchantLocation() {
        return merchantLocation;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public long getRedemptionAmt() {
        return redemptionAmt;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStan() {
        return stan;
    }

    public String getStatus() {
        return status;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public int getUploaded() {
        return uploaded;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setAtc(String atc) {
        this.atc = atc;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCryptogram(String cryptogram) {
        this.cryptogram = cryptogram;
    }

    public void setCryptogramInformationData(String cryptogramInformationData) {
        this.cryptogramInformationData = cryptogramInformationData;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public void setLoyaltyProvider(String loyaltyProvider) {
        this.loyaltyProvider = loyaltyProvider;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setMerchantLocation(String merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setRedemptionAmt(long redemptionAmt) {
        this.redemptionAmt = redemptionAmt;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
