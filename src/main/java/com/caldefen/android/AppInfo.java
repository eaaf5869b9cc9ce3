package com.caldefen.android;

public final class AppInfo {

	@JsonCodec.FieldAlias("app_bundle_id")
	public String bundleId;

	@JsonCodec.FieldAlias("vg_ver")
	public String vgVersion;

	@JsonCodec.FieldAlias("vtap_ver")
	public String vtapVersion;

	@JsonCodec.FieldAlias("ta_otp_ver")
	public String taOtpVersion;

	@JsonCodec.FieldAlias("ta_pki_ver")
	public String taPkiVersion;

	@JsonCodec.FieldAlias("vos_processor_ver")
	public String vosProcessorVersion;

	@JsonCodec.FieldAlias("app_signatory_hash")
	public String signatoryHash;

	@JsonCodec.FieldAlias("")
	public String extra;
}
