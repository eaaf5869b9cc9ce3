/*
 * Gson model for a threat status payload: two hash strings, a device id, an int customer id, an
 * int full-list flag and nested ThreatInfo.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ThreatStatusModel {

    @SerializedName("c_hash")
    public String cHash;
    @SerializedName("p_hash")
    public String pHash;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("full_list")
    public int fullList;
    @SerializedName("threat_info")
    public ThreatInfo threatInfo;
    @SerializedName("customer_id")
    public int customerId;

}
