/*
 * Gson request body pairing device and customer ids with a hash string and a nested AppInfo
 * object.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class DeviceRequest {

	@SerializedName("device_id")
	public String deviceId;

	@SerializedName("customer_id")
	public String customerId;

	@SerializedName("ad_hash")
	public String adHash;

	@SerializedName("app_info")
	public AppInfo appInfo;
}
