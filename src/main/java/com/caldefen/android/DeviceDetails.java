package com.caldefen.android;

public final class DeviceDetails {

	@JsonCodec.FieldAlias("device_id")
	public String deviceId;

	@JsonCodec.FieldAlias("device_location")
	public String deviceLocation;

	@JsonCodec.FieldAlias("type")
	public String type;

	@JsonCodec.FieldAlias("os")
	public String os;

	@JsonCodec.FieldAlias("os_ver")
	public String osVersion;

	@JsonCodec.FieldAlias("model")
	public String model;

	@JsonCodec.FieldAlias("architecture")
	public String architecture;
}
