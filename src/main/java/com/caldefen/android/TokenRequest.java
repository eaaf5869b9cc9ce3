/*
 * Gson request body for a token: customer and device ids plus three hash strings, each under the
 * JSON key named in its annotation.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class TokenRequest {

	@SerializedName("customer_id")
	public String customerId;

	@SerializedName("device_id")
	public String deviceId;

	@SerializedName("dd_hash")
	public String ddHash;

	@SerializedName("ad_hash")
	public String adHash;

	@SerializedName("td_hash")
	public String tdHash;
}
