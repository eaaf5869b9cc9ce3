/*
 * Supplies a device ID. A value already stored under PREF_DEVICE_DATA/DEVICE_ID is returned as is;
 * otherwise one is built by hashing the IMSI, IMEI, ANDROID_ID, a timestamp and a random UUID,
 * then stored for later calls. The hash uses the first of SHA-256, SHA-1 and MD5 that can be
 * obtained, and the ID falls back to the timestamp when none can. A single shared instance keeps
 * the context from the first getInstance call.
 */
package com.quamera.nofsdk.card;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdProvider
{
  public static DeviceIdProvider instance;
  public String logTag = DeviceIdProvider.class.getName();
  public Context context;
  
  public DeviceIdProvider(Context context)
  {
    this.context = context;
  }
  
  /**
   * Later calls return the existing instance and ignore their context argument.
   */
  public static DeviceIdProvider getInstance(Context context)
  {
    if (instance == null) {
      instance = new DeviceIdProvider(context);
    }
    return instance;
  }

	public String getDeviceId() {
		String deviceId = StringUtils.getPref(this.context, "PREF_DEVICE_DATA",
				"DEVICE_ID", null);
		if (deviceId != null) {
			SdkLogger.logDebug(this.logTag, "Found existing device ID : "
							+ deviceId);
		} else {
			SdkLogger.logDebug(this.logTag,
							"No Existing Device ID, going to generate");
			String imsi = "";
			String imei = "";
			// Either call may throw, for example without phone-state permission, and the catch
			// keeps whatever was read. So a failing getSubscriberId leaves both values empty, and
			// a null returned by either is later formatted as the text null.
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imsi = telephonyManager.getSubscriberId();
				imei = telephonyManager.getDeviceId();
			} catch (Exception e) {
				SdkLogger.logDebug(this.logTag,
								"Exception in getting subscriber id");
			}
			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Locale.US keeps the 14-digit timestamp in ASCII digits whatever the device locale.
			SimpleDateFormat timestampFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss", Locale.US);
			Date currentDate = new Date();

			String timestamp = timestampFormat.format(currentDate);
			String random = UUID.randomUUID().toString();
			MessageDigest digest = null;
			try {
				digest = MessageDigest.getInstance("SHA-256");
			} catch (NoSuchAlgorithmException e) {
				SdkLogger.logDebug(this.logTag, e.getMessage());
			}
			if (digest == null) {
				try {
					digest = MessageDigest.getInstance("SHA-1");
				} catch (NoSuchAlgorithmException e) {
					SdkLogger.logDebug(this.logTag, e.getMessage());
				}
			}
			if (digest == null) {
				try {
					digest = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					SdkLogger.logDebug(this.logTag, e.getMessage());
				}
			}

			String rawDeviceId = String.format(
					"imsi:%s, imei:%s, androidId:%s, uuid:%s, timestamp:%s",
					imsi, imei, androidId, timestamp, random);

			byte[] paramsHashInput;
			try {
				paramsHashInput = rawDeviceId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				paramsHashInput = rawDeviceId.getBytes();
			}
			// the random UUID is kept when no hash could be produced
			deviceId = random;
			// With no digest the ID is the timestamp, which holds only digits, so the replace and
			// upper-casing leave it unchanged. The UUID remains only when bytesToHex returns null.
			if (digest == null)
				deviceId = timestamp.replaceAll("-", "").toUpperCase(
						Locale.US);
			else {
				String tmpDigest = StringUtils.bytesToHex(digest
						.digest(paramsHashInput));
				if (tmpDigest != null) {
					deviceId = tmpDigest;
				}
			}

			StringUtils.putPref(this.context, "PREF_DEVICE_DATA",
					"DEVICE_ID", deviceId);
			SdkLogger.logDebug(logTag, "Generated Device ID : " + deviceId);

		}
		return deviceId;
	}
}
