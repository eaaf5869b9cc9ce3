package com.caldefen.android;

public final class DeviceRequest {

	@JsonCodec.FieldAlias("device_id")
	public String deviceId;

	@JsonCodec.FieldAlias("customer_id")
	public String customerId;

	@JsonCodec.FieldAlias("ad_hash")
	public String adHash;

	@JsonCodec.FieldAlias("app_info")
	public AppInfo appInfo;
}
