package com.caldefen.android;

public final class TokenRequest {

	@JsonCodec.FieldAlias("customer_id")
	public String customerId;

	@JsonCodec.FieldAlias("device_id")
	public String deviceId;

	@JsonCodec.FieldAlias("dd_hash")
	public String ddHash;

	@JsonCodec.FieldAlias("ad_hash")
	public String adHash;

	@JsonCodec.FieldAlias("td_hash")
	public String tdHash;
}
