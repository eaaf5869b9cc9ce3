package com.caldefen.android;

public final class DeviceRegistration {

	@JsonCodec.FieldAlias("customer_id")
	public String customerId;

	@JsonCodec.FieldAlias("dd_hash")
	public String ddHash;

	@JsonCodec.FieldAlias("device_info")
	public DeviceDetails deviceInfo;
}
