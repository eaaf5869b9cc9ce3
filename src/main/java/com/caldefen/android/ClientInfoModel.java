/*
 * Gson model that maps three string fields to the JSON keys misc_info, device_id and customer_id.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ClientInfoModel {

    @SerializedName("misc_info")
    public String miscInfo;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("customer_id")
    public String customerId;

}
