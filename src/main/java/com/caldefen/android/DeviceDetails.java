/*
 * Gson data object holding the device id, location, type, operating system and version, model and
 * architecture, each sent under the JSON key named in its annotation.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class DeviceDetails {

	@SerializedName("device_id")
	public String deviceId;

	@SerializedName("device_location")
	public String deviceLocation;

	@SerializedName("type")
	public String type;

	@SerializedName("os")
	public String os;

	@SerializedName("os_ver")
	public String osVersion;

	@SerializedName("model")
	public String model;

	@SerializedName("architecture")
	public String architecture;
}
