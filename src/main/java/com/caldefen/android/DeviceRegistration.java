/*
 * Gson payload for device registration: a customer id, a hash string and a nested DeviceDetails
 * serialized as a JSON object.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class DeviceRegistration {

	@SerializedName("customer_id")
	public String customerId;

	@SerializedName("dd_hash")
	public String ddHash;

	@SerializedName("device_info")
	public DeviceDetails deviceInfo;
}
