/*
 * Holds a registration outcome made of issuer ID, UID and a result code, which isSuccessful
 * checks.
 */
package com.zalnovex.netspay.model;

public class RegisterResult {

    public String issuerID;
    public String uid;
    public String result;

    @Override
    public String toString() {
        return "RegisterResult{" +
                "issuerID='" + issuerID + '\'' +
                ", uid='" + uid + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(String issuerID) {
        this.issuerID = issuerID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A null result gives false. Otherwise only a case-insensitive match of exactly 00 counts, so
     * 00 is true while 0, 000 or a padded value such as a space before 00 is false.
     */
    public boolean isSuccessful() {
        if(this.result==null){
            return false;
        }
        return this.result.compareToIgnoreCase("00") == 0;
    }
}
