/*
 * Holds the host's reply to an application login as a Gson-mapped bean: session keys and ID, a
 * response code and error, a MAC, the axwayApiId, axwayApiSecret and axwayPublicKey values, and a
 * set of numeric settings such as intervals, limits and token counts. Gson fills the public fields
 * by their annotated keys and leaves any absent key null, including every Integer setting. The two
 * status checks, isSuccessful and isExpired, read respCode directly, so respCode must be parsed or
 * set before either is called. toDebugString dumps every field, one per line, for diagnostics.
 */
package com.zalnovex.netspay.host.message;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class MAPApplicationLoginResponse {

    /**
     * There is no constructor, so messageType and version hold only what the JSON supplies and are
     * otherwise null.
     */
    @SerializedName("messageType")
    public String messageType;

    @SerializedName("version")
    public String version;

    @SerializedName("applicationID")
    public String applicationID;

    /**
     * macKey, encKey and sessionID are held exactly as the text received; this class does not
     * decode or check them.
     */
    @SerializedName("macKey")
    public String macKey;

    @SerializedName("encKey")
    public String encKey;

    @SerializedName("sessionID")
    public String sessionID;

    @SerializedName("respCode")
    public String respCode;

    @SerializedName("error")
    public String error;

    @SerializedName("mac")
    public String mac;

    /**
     * The fields spell API in capitals, but the JSON keys are axwayApiId and axwayApiSecret; the
     * annotation alone decides the key.
     */
    @SerializedName("axwayApiId")
    public String axwayAPIID;

    @SerializedName("axwayApiSecret")
    public String axwayAPISecret;

    @SerializedName("axwayPublicKey")
    public String axwayPublicKey;

    /**
     * Kept as a String rather than a number, so the text the host sends is stored as is and any
     * numeric parsing is left to callers.
     */
    @SerializedName("qrCvmLimit")
    public String qrCVMLimit;

    /**
     * This and the other Integer settings below are boxed, so a key the host omits arrives as
     * null, and unboxing one into an int throws NullPointerException.
     */
    @SerializedName("dbReEncryptInterval")
    public Integer dbReEncryptInterval;

    @SerializedName("cdcvmScreenTimeout")
    public Integer cdcvmScreenTimeout;

    @SerializedName("cdcvmValidInterval")
    public Integer cdcvmValidInterval;

    @SerializedName("cdcvmUnlockEffectiveInterval")
    public Integer cdcvmUnlockEffectiveInterval;

    @SerializedName("housekeepingInterval")
    public Integer housekeepingInterval;

    @SerializedName("maxTransForKeys")
    public Integer maxTransForKeys;

    @SerializedName("maxTTLForKeys")
    public Integer maxTTLForKeys;

    /**
     * Gson matches this key by its exact text, so editing the spelling in the annotation changes
     * which JSON key is read and written.
     */
    @SerializedName("cummulativeAmtForKeys")
    public Integer cummulativeAmtForKeys;

    @SerializedName("minTokens")
    public Integer minTokens;

    @SerializedName("retryInterval")
    public Integer retryInterval;

    @SerializedName("retryDuration")
    public Integer retryDuration;

    @SerializedName("pinTryLimit")
    public Integer pinTryLimit;

    /**
     * Read from the short key tk and exposed as newWrappedTK through its accessors.
     */
    @SerializedName("tk")
    public String newWrappedTK;

    @SerializedName("cardVersion")
    public String cardVersion;

    @SerializedName("sdkPrimaryPublicIp")
    public String sdkPrimaryPublicIp;

    @SerializedName("sdkSecondaryPublicIp")
    public String sdkSecondaryPublicIp;

    public String getMessageType() {
        return messageType;
    }

    public String getVersion() {
        return version;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getAxwayAPIID() {
        return axwayAPIID;
    }

    public String getAxwayPublicKey() {
        return axwayPublicKey;
    }

    /**
     * Named getAxwaySecret, while its setter is setAxwayAPISecret; both use the axwayAPISecret
     * field.
     */
    public String getAxwaySecret() {
        return axwayAPISecret;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public Integer getCdcvmScreenTimeout() {
        return cdcvmScreenTimeout;
    }

    public Integer getCdcvmUnlockEffectiveInterval() {
        return cdcvmUnlockEffectiveInterval;
    }

    public Integer getCdcvmValidInterval() {
        return cdcvmValidInterval;
    }

    public Integer getCummulativeAmtForKeys() {
        return cummulativeAmtForKeys;
    }

    public Integer getDbReEncryptInterval() {
        return dbReEncryptInterval;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getError() {
        return error;
    }

    public Integer getHousekeepingInterval() {
        return housekeepingInterval;
    }

    public String getMac() {
        return mac;
    }

    public String getMacKey() {
        return macKey;
    }

    public Integer getMaxTTLForKeys() {
        return maxTTLForKeys;
    }

    public Integer getMaxTransForKeys() {
        return maxTransForKeys;
    }

    public Integer getMinTokens() {
        return minTokens;
    }

    public String getNewWrappedTK() {
        return newWrappedTK;
    }

    public Integer getPinTryLimit() {
        return pinTryLimit;
    }

    public String getQrCVMLimit() {
        return qrCVMLimit;
    }

    public String getRespCode() {
        return respCode;
    }

    public Integer getRetryDuration() {
        return retryDuration;
    }

    public Integer getRetryInterval() {
        return retryInterval;
    }

    public String getSessionID() {
        return sessionID;
    }

    /**
     * Compares the response code with 03, ignoring case, so only the exact two-character text 03
     * returns true, while 3 or 003 return false. A null respCode throws NullPointerException
     * rather than returning false.
     */
    public boolean isExpired() {
        return respCode.compareToIgnoreCase("03") == 0;
    }

    /**
     * Upper-cases respCode with the US locale and then compares it without regard to case, so only
     * the text 00 matches: 00 gives true, while 0 or 000 give false. Like isExpired, it throws
     * NullPointerException when respCode is null. Because 00 and 03 are different texts, the two
     * checks never both return true for the same response.
     */
    public boolean isSuccessful() {
        return respCode.toUpperCase(Locale.US).compareToIgnoreCase("00") == 0;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setAxwayAPIID(String axwayAPIID) {
        this.axwayAPIID = axwayAPIID;
    }

    public void setAxwayAPISecret(String axwayAPISecret) {
        this.axwayAPISecret = axwayAPISecret;
    }

    public void setAxwayPublicKey(String axwayPublicKey) {
        this.axwayPublicKey = axwayPublicKey;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setCdcvmScreenTimeout(Integer cdcvmScreenTimeout) {
        this.cdcvmScreenTimeout = cdcvmScreenTimeout;
    }

    public void setCdcvmUnlockEffectiveInterval(Integer cdcvmUnlockEffectiveInterval) {
        this.cdcvmUnlockEffectiveInterval = cdcvmUnlockEffectiveInterval;
    }

    public void setCdcvmValidInterval(Integer cdcvmValidInterval) {
        this.cdcvmValidInterval = cdcvmValidInterval;
    }

    public void setCummulativeAmtForKeys(Integer cummulativeAmtForKeys) {
        this.cummulativeAmtForKeys = cummulativeAmtForKeys;
    }

    public void setDbReEncryptInterval(Integer dbReEncryptInterval) {
        this.dbReEncryptInterval = dbReEncryptInterval;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setHousekeepingInterval(Integer housekeepingInterval) {
        this.housekeepingInterval = housekeepingInterval;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public void setMaxTTLForKeys(Integer maxTTLForKeys) {
        this.maxTTLForKeys = maxTTLForKeys;
    }

    public void setMaxTransForKeys(Integer maxTransForKeys) {
        this.maxTransForKeys = maxTransForKeys;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMinTokens(Integer minTokens) {
        this.minTokens = minTokens;
    }

    public void setNewWrappedTK(String newWrappedTK) {
        this.newWrappedTK = newWrappedTK;
    }

    public void setPinTryLimit(Integer pinTryLimit) {
        this.pinTryLimit = pinTryLimit;
    }

    public void setQrCVMLimit(String qrCVMLimit) {
        this.qrCVMLimit = qrCVMLimit;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRetryDuration(Integer retryDuration) {
        this.retryDuration = retryDuration;
    }

    public void setRetryInterval(Integer retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored text unchanged; nothing here checks that it is an IP address.
     */
    public String getSdkPrimaryPublicIp() {
        return sdkPrimaryPublicIp;
    }

    public void setSdkPrimaryPublicIp(String sdkPrimaryPublicIp) {
        this.sdkPrimaryPublicIp = sdkPrimaryPublicIp;
    }

    public String getSdkSecondaryPublicIp() {
        return sdkSecondaryPublicIp;
    }

    public void setSdkSecondaryPublicIp(String sdkSecondaryPublicIp) {
        this.sdkSecondaryPublicIp = sdkSecondaryPublicIp;
    }

    public String toDebugString() {
        // Builds a multi-line dump with one field per line, in which string fields are quoted,
        // Integer fields are not, and nulls print as the text null. The two sdk IP fields appear
        // right after axwayPublicKey, not in declaration order. The key fields, the MAC and the
        // axwayApiSecret value are included exactly as held.
        return "MAPApplicationLoginResponse{" +
                "\nmessageType='" + messageType + '\'' +
                ",\nversion='" + version + '\'' +
                ",\napplicationID='" + applicationID + '\'' +
                ",\nmacKey='" + macKey + '\'' +
                ",\nencKey='" + encKey + '\'' +
                ",\nsessionID='" + sessionID + '\'' +
                ",\nrespCode='" + respCode + '\'' +
                ",\nerror='" + error + '\'' +
                ",\nmac='" + mac + '\'' +
                ",\naxwayAPIID='" + axwayAPIID + '\'' +
                ",\naxwayAPISecret='" + axwayAPISecret + '\'' +
                ",\naxwayPublicKey='" + axwayPublicKey + '\'' +
                ",\nsdkPrimaryPublicIp='" + sdkPrimaryPublicIp + '\'' +
                ",\nsdkSecondaryPublicIp='" + sdkSecondaryPublicIp + '\'' +
                ",\nqrCVMLimit='" + qrCVMLimit + '\'' +
                ",\ndbReEncryptInterval=" + dbReEncryptInterval +
                ",\ncdcvmScreenTimeout=" + cdcvmScreenTimeout +
                ",\ncdcvmValidInterval=" + cdcvmValidInterval +
                ",\ncdcvmUnlockEffectiveInterval=" + cdcvmUnlockEffectiveInterval +
                ",\nhousekeepingInterval=" + housekeepingInterval +
                ",\nmaxTransForKeys=" + maxTransForKeys +
                ",\nmaxTTLForKeys=" + maxTTLForKeys +
                ",\ncummulativeAmtForKeys=" + cummulativeAmtForKeys +
                ",\nminTokens=" + minTokens +
                ",\nretryInterval=" + retryInterval +
                ",\nretryDuration=" + retryDuration +
                ",\npinTryLimit=" + pinTryLimit +
                ",\nnewWrappedTK='" + newWrappedTK + '\'' +
                ",\ncardVersion='" + cardVersion + '\'' +
                ",\n" +
                '}';
    }
}
