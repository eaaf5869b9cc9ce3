/*
 * Pairs an encrypted TLV string with its signature string under the JSON keys "encryptedTLV" and
 * "tlvSign". Token uses the same two keys, so JSON in this shape binds to either class.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class MAPTokenData {
    @SerializedName(value = "encryptedTLV")
    public String encryptedTLV;
    @SerializedName(value = "tlvSign")
    public String tlvSign;

    public String getEncryptedTLV() {
        return encryptedTLV;
    }

    public String getTlvSign() {
        return tlvSign;
    }

    public void setEncryptedTLV(String encryptedTLV) {
        this.encryptedTLV = encryptedTLV;
    }

    public void setTlvSign(String tlvSign) {
        this.tlvSign = tlvSign;
    }

    /**
     * Prints both strings in full, so the output length grows with the encrypted data.
     */
    @Override
    public String toString() {
        return "MAPTokenData{" +
                "encryptedTLV='" + encryptedTLV + '\'' +
                ", tlvSign='" + tlvSign + '\'' +
                '}';
    }
}
