/*
 * Gson data object for the host application: its bundle id, signatory hash and several component
 * version strings, each written under the JSON key set by its annotation.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class AppInfo {

	@SerializedName("app_bundle_id")
	public String bundleId;

	@SerializedName("vg_ver")
	public String vgVersion;

	@SerializedName("vtap_ver")
	public String vtapVersion;

	@SerializedName("ta_otp_ver")
	public String taOtpVersion;

	@SerializedName("ta_pki_ver")
	public String taPkiVersion;

	@SerializedName("vos_processor_ver")
	public String vosProcessorVersion;

	@SerializedName("app_signatory_hash")
	public String signatoryHash;

	@SerializedName("")
	public String extra;
}
