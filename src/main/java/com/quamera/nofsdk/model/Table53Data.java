/*
 * Holds a hex string record tagged 53 and splits it into fixed-width fields when parse runs. The
 * constructor only stores data, so the field getters return null until parse has run. parse checks
 * the tag and the total length, and reads a three-digit length after the tag. It then slices the
 * characters that follow by the widths declared at the top, so those widths must match the record
 * layout.
 */
package com.quamera.nofsdk.model;

public class Table53Data{
	/**
	 * Field widths in characters, sliced by parse in this order: cryptogram, counter, MUK
	 * timestamp, host timestamp, unpredicted number, rfu2, rfu1.
	 */
	public int txnCryptogramLength = 16;
	public int sdkCounterLength = 4;
	public int mukTimestampLength = 12;
	public int netsHostTimestampLength = 12; 
	public int unpredictedNumberLength = 32;
	public int rfu2Length = 4;
	public int rfu1Length = 20;
	
    public String txnCryptogram; //AC
    public String sdkCounter; 
	public String mukTimestamp;
	public String netsHostTimestamp;
	public String unpredictedNumber;
    public String rfu2;
	public String rfu1;
	public String data;


 @Override
public String toString() {
	return "Table53Data [data=" +data +  ", txnCryptogram=" + txnCryptogram + ", sdkCounter=" + sdkCounter
			+ ", mukTimestamp=" + mukTimestamp + ", netsHostTimestamp=" + netsHostTimestamp + ", unpredictedNumber="
			+ unpredictedNumber + ", rfu2='" + rfu2 + "', rfu1='" + rfu1 + "']";
}


public Table53Data(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }

    public String getMukTimestamp() {
        return this.mukTimestamp;
    }

    public String getNetsHostTimestamp() {
        return this.netsHostTimestamp;
    }

    public String getRfu1() {
        return this.rfu1;
    }

    public String getRfu2() {
        return this.rfu2;
    }

    public String getSdkCounter() {
        return this.sdkCounter;
    }

    public String getTxnCryptogram() {
        return this.txnCryptogram;
    }

    public String getUnpredictedNumber() {
        return this.unpredictedNumber;
    }

    public void parse() throws Exception {
        if (!this.data.startsWith("53")) {
            throw new Exception("Table53 - Invalid data!");
        } else {
            // With the default widths: 16 + 2 + 3 + 4 + 12 + 12 + 32 + 4 + 20 = 105 characters,
            // made of the 2-character tag, 3 length digits and a 100-character payload.
            int expectedLen = this.txnCryptogramLength + 2 + 3 + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength + this.rfu2Length + this.rfu1Length;
            if (this.data.length() != expectedLen) {
                throw new Exception("Table53 - Invalid length!");
            } else {
                // Because data starts with 53, indexOf returns 0 and datum equals data.
                String datum = this.data.substring(this.data.indexOf("53"), this.data.length());
                int dataStart = 2 + 3;
                // The three digits after the tag give the payload length, so 100 gives a dataEnd
                // of 105. A smaller value throws when the fields are sliced, and non-digits throw
                // NumberFormatException.
                int dataEnd = Integer.valueOf(datum.substring(datum.indexOf("53") + 2, dataStart)) + dataStart;
                String rawData = datum.substring(dataStart, dataEnd);
                // The payload slices are: cryptogram 0-16, counter 16-20, MUK timestamp 20-32,
                // host timestamp 32-44, unpredicted number 44-76, rfu2 76-80 and rfu1 80-100.
                this.txnCryptogram = rawData.substring(0, this.txnCryptogramLength);
                this.sdkCounter = rawData.substring(this.txnCryptogramLength, this.txnCryptogramLength + this.sdkCounterLength);
                this.mukTimestamp = rawData.substring(this.txnCryptogramLength + this.sdkCounterLength, this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength);
                this.netsHostTimestamp = rawData.substring(this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength, this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength);
                this.unpredictedNumber = rawData.substring(this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength, this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength);
                this.rfu2 = rawData.substring(this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength, this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength + this.rfu2Length);
                this.rfu1 = rawData.substring(this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength + this.rfu2Length, this.txnCryptogramLength + this.sdkCounterLength + this.mukTimestampLength + this.netsHostTimestampLength + this.unpredictedNumberLength + this.rfu2Length + this.rfu1Length);
            }
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMukTimestamp(String mukTimestamp) {
        this.mukTimestamp = mukTimestamp;
    }

    public void setNetsHostTimestamp(String netsHostTimestamp) {
        this.netsHostTimestamp = netsHostTimestamp;
    }

    public void setRfu1(String rfu1) {
        this.rfu1 = rfu1;
    }

    public void setRfu2(String rfu2) {
        this.rfu2 = rfu2;
    }

    public void setSdkCounter(String sdkCounter) {
        this.sdkCounter = sdkCounter;
    }

    public void setTxnCryptogram(String txnCryptogram) {
        this.txnCryptogram = txnCryptogram;
    }

    public void setUnpredictedNumber(String unpredictedNumber) {
        this.unpredictedNumber = unpredictedNumber;
    }
}
