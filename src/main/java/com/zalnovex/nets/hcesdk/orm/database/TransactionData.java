/*
 * Describes one row of the transaction table for ORMLite: identifiers, masked PAN, amounts,
 * merchant and terminal details, cryptogram fields, response codes and an upload flag. Column
 * names live in public constants so that queries and subclasses such as NofTransactionData can
 * share them. Every field has a plain getter and setter with no checks. The uploaded column takes
 * the PENDING or UPLOADED values, but setUploaded accepts any int.
 */
package com.zalnovex.nets.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "transaction")
public class TransactionData {

    /**
     * These are the values for the uploaded column. A new object starts at 0, which is PENDING, so
     * a row counts as not yet uploaded until it is set otherwise.
     */
    public static final int PENDING = 0;
    public static final int UPLOADED = 1;

    public static final String ID = "ID";
    public static final String ISSUER_ID = "issuerId";
    public static final String CARD_ID = "cardID";
    /**
     * Several column names differ from their field names, for example maskPan for maskedPan, cid
     * and un; ORMLite queries must use these constant values, not the Java field names.
     */
    public static final String MASKED_PAN = "maskPan";
    public static final String ATC = "atc";
    public static final String AMOUNT = "amount";
    public static final String REDEMPTION_AMT = "redemptionAmt";
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String MERCHANT_LOCATION = "merchantLocation";
    public static final String TERMINAL_ID = "terminalId";
    public static final String LOYALTY_PROVIDER = "loyaltyProvider";
    public static final String CRYPTOGRAM_INFO_DATA = "cid";
    public static final String UNPREDICTABLE_NUMBER = "un";
    public static final String DATE_TIME = "dateTime";
    public static final String APPROVAL_CODE = "approvalCode";
    public static final String RESPONSE_CODE = "responseCode";
    public static final String CRYPTOGRAM = "cryptogram";
    public static final String STAN = "stan";
    public static final String TOKEN_ID = "tokenID";
    public static final String STATUS = "status";
    public static final String UPLOADED_COLUMN = "uploaded";

    /**
     * Filled in by the database on insert, and 0 on an object that has not been stored.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    public long id;

    @DatabaseField(columnName = ISSUER_ID)
    public String issuerID;

    @DatabaseField(columnName = CARD_ID)
    public String cardID;

    @DatabaseField(columnName = MASKED_PAN)
    public String maskedPan;

    @DatabaseField(columnName = ATC)
    public String atc;

    /**
     * Amounts are whole numbers with no unit fixed here; an unset amount reads as 0,
     * indistinguishable from a real zero.
     */
    @DatabaseField(columnName = AMOUNT)
    public long amount;

    @DatabaseField(columnName = REDEMPTION_AMT)
    public long redemptionAmt;

    /**
     * Currency, date-time and the other code fields are free strings; no format or length is
     * checked before storing.
     */
    @DatabaseField(columnName = CURRENCY_CODE)
    public String currencyCode;

    @DatabaseField(columnName = MERCHANT_NAME)
    public String merchantName;

    @DatabaseField(columnName = MERCHANT_LOCATION)
    public String merchantLocation;

    @DatabaseField(columnName = TERMINAL_ID)
    public String terminalID;

    @DatabaseField(columnName = LOYALTY_PROVIDER)
    public String loyaltyProvider;

    @DatabaseField(columnName = CRYPTOGRAM_INFO_DATA)
    public String cryptogramInformationData;

    @DatabaseField(columnName = UNPREDICTABLE_NUMBER)
    public String unpredictableNumber;

    @DatabaseField(columnName = DATE_TIME)
    public String dateTime;

    @DatabaseField(columnName = APPROVAL_CODE)
    public String approvalCode;

    @DatabaseField(columnName = RESPONSE_CODE)
    public String responseCode;

    @DatabaseField(columnName = CRYPTOGRAM)
    public String cryptogram;

    @DatabaseField(columnName = STAN)
    public String stan;

    /**
     * Uses the same column name as the token table's tokenID, but no foreign-key option is
     * declared, so the database does not link the two rows.
     */
    @DatabaseField(columnName = TOKEN_ID)
    public String tokenID;

    /**
     * A free-form string kept apart from the integer uploaded flag; the two are set independently.
     */
    @DatabaseField(columnName = STATUS)
    public String status;

    /**
     * PENDING or UPLOADED.
     */
    @DatabaseField(columnName = UPLOADED_COLUMN)
    public int uploaded;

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

    public long getId() {
        return id;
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

    public String getTokenID() {
        return tokenID;
    }

    public String getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public int getUploaded() {
        return uploaded;
    }

    /**
     * Setters assign directly with no validation, so negative amounts are stored as given.
     */
    public void setAmount(long inData) {
        amount = inData;
    }

    public void setApprovalCode(String inData) {
        approvalCode = inData;
    }

    public void setAtc(String inData) {
        atc = inData;
    }

    public void setCardID(String inData) {
        cardID = inData;
    }

    public void setCryptogram(String inData) {
        cryptogram = inData;
    }

    public void setCryptogramInformationData(String inData) {
        cryptogramInformationData = inData;
    }

    public void setCurrencyCode(String inData) {
        currencyCode = inData;
    }

    public void setDateTime(String inData) {
        dateTime = inData;
    }

    /**
     * Overrides the generated id; ORMLite matches rows by this value on update and delete.
     */
    public void setId(long inData) {
        id = inData;
    }

    public void setIssuerID(String inData) {
        issuerID = inData;
    }

    public void setLoyaltyProvider(String inData) {
        loyaltyProvider = inData;
    }

    public void setMaskedPan(String inData) {
        maskedPan = inData;
    }

    public void setMerchantLocation(String inData) {
        merchantLocation = inData;
    }

    public void setMerchantName(String inData) {
        merchantName = inData;
    }

    public void setRedemptionAmt(long inData) {
        redemptionAmt = inData;
    }

    public void setResponseCode(String inData) {
        responseCode = inData;
    }

    public void setStan(String inData) {
        stan = inData;
    }

    /**
     * Changing status does not touch uploaded, and setting uploaded does not touch status.
     */
    public void setStatus(String inData) {
        status = inData;
    }

    public void setTerminalID(String inData) {
        terminalID = inData;
    }

    public void setTokenID(String inData) {
        tokenID = inData;
    }

    public void setUnpredictableNumber(String inData) {
        unpredictableNumber = inData;
    }

    /**
     * Any int is accepted, not only PENDING or UPLOADED, so callers must pass one of those
     * constants to keep the column's two-value rule.
     */
    public void setUploaded(int inData) {
        uploaded = inData;
    }
}
