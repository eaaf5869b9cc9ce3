/*
 * One element of the tokenData array in MAPReplenishKeyResponse, pairing an encrypted TLV string
 * with its signature.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName(value = "encryptedTLV")
    public String encryptedTLV;

    /**
     * The field name TLVSign maps to the JSON key "tlvSign", the same key MAPTokenData uses.
     */
    @SerializedName(value = "tlvSign")
    public String TLVSign;

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public String getTLVSign() {
        return TLVSign;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public void setTLVSign(String TLVSign) {
        this.TLVSign = TLVSign;
    }
}
