/*
 * Keeps HCE settings, counters and registration state in the default SharedPreferences of a
 * Context that is held statically. init must run before any getter or store call, because every
 * one of them resolves preferences from that field. Most int getters treat a stored 0 as unset and
 * fall back to a default, while a few pass their default straight to SharedPreferences. CDCVM
 * verification time is the one value kept only in memory.
 */
package com.zalnovex.netspay.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quamera.nofsdk.card.RegistrationStatus;
import com.quamera.nofsdk.card.SdkLogger;

import java.util.Date;

/**
 * HCE configuration class
 *
 */
public class HCEConfiguration {
	public static final String LOGTAG = HCEConfiguration.class.getName();

	public final static String TAG_HOUSEKEEPING_INTERVAL = "housekeepingInterval";
	public final static String TAG_DB_RE_ENCRYPT_INTERVAL = "DBReencryptInterval";
	public final static String TAG_RETRY_INTERVAL = "retryInterval";
	public final static String TAG_RETRY_DURATION = "retryDuration";
	public final static String TAG_MAX_TRANS_BEFORE_INVALIDATE_KEYS = "maxTransBeforeInvalidateKeys";
	public final static String TAG_MAX_TTL_BEFORE_INVALIDATE_KEYS = "maxTTLBeforeInvalidateKeys";
	public final static String TAG_CUMMULATIVE_AMT_BEFORE_INVALID_KEYS = "cummulativeAmtBeforeInvalidateKeys";
	public final static String TAG_MIN_TOKENS = "minTokens";
	public final static String TAG_FAILED_PIN_TRY = "failedPinTry";
	public final static String TAG_REGISTRATION_STATUS = "reg_state";
	public final static String TAG_PIN_TRY_LIMIT = "pinTryLimit";
	public final static String TAG_USAGE_MODE = "usage_mode_list_preference";
	public final static String TAG_LAST_APPLICATION_LOGIN_HOUSEKEEPING = "lastApplicationLoginHouseKeeping";
	public final static String TAG_APPLICATION_LOGIN_HOUSEKEEPING_INTERVAL = "applicationLoginHouseKeepingInterval";
	/**
	 * Time of the last successful CDCVM, held only in this static field, so it is null again after
	 * the process restarts.
	 */
	public static Date lastCDCVMVerification;
	public static final int DEFAULT_CDCVM_VALID_INTERVAL = 30;
	public final static int DEFAULT_CDCVM_UNLOCK_EFFECTIVE_INTERVAL = 60;
	/**
	 * Shared by every static accessor here; it stays null until init is called.
	 */
	public static Context context;
	public static final String TAG_CDCVM_REQUIRED = "cdcvm_required";
	public static final String TAG_CDCVM_RETRY_LIMIT = "cdcvmRetryLimit";

	public HCEConfiguration() {

	}

	/**
	 * Must run before any preference access; later calls replace the stored Context.
	 */
	public static void init(Context context) {
		HCEConfiguration.context = context;
	}

	/**
	 * The store overloads write with apply, so the change is visible in memory at once and reaches
	 * disk asynchronously.
	 */
	static public void store(String key, String value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}

	static public void store(String key, boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	static public boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * A missing key reads as 0, which the interval and limit getters below use to detect an unset
	 * value.
	 */
	static public int getInt(String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, 0);
	}

	static public long getLong(String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong(key, 0);
	}

	static public void store(String key, int value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	static public void store(String key, long value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * Because 0 means unset, a stored 0 can't be kept: after putHousekeepingInterval(0),
	 * getHousekeepingInterval(600) returns 600.
	 */
	static public int getHousekeepingInterval(int defaultInterval) {
		if (getInt(TAG_HOUSEKEEPING_INTERVAL) == 0) {
			return defaultInterval;
		}
		return getInt(TAG_HOUSEKEEPING_INTERVAL);
	}

	/**
	 * Falls back to 3600 when nothing or 0 is stored.
	 */
	static public int getDBReencryptInterval() {
		if (getInt(TAG_DB_RE_ENCRYPT_INTERVAL) == 0) {
			return 3600;
		}
		return getInt(TAG_DB_RE_ENCRYPT_INTERVAL);
	}

	static public int getMinTokens(int defaultMinTokens) {
		if (getInt(TAG_MIN_TOKENS) == 0) {
			return defaultMinTokens;
		}
		return getInt(TAG_MIN_TOKENS);
	}

	/**
	 * Uses the literal key "cdcvmScreenTimeout", with no constant; putCdcvmScreenTimeout writes
	 * the same literal.
	 */
	static public int getCdcvmScreenTimeout(int defaultCdcvmScreenTimeout) {
		if (getInt("cdcvmScreenTimeout") == 0) {
			return defaultCdcvmScreenTimeout;
		}
		return getInt("cdcvmScreenTimeout");
	}

	static public void putHousekeepingInterval(int interval) {
		store(TAG_HOUSEKEEPING_INTERVAL, interval);
	}

	static public void putDBReencryptInterval(int interval) {
		store(TAG_DB_RE_ENCRYPT_INTERVAL, interval);
	}

	static public void putMinTokens(int interval) {
		store(TAG_MIN_TOKENS, interval);
	}

	static public void putCdcvmScreenTimeout(int interval) {
		store("cdcvmScreenTimeout", interval);
	}

	/**
	 * Reads the stored flag, true when absent; isCDCVMRequired below always returns true whatever
	 * is stored.
	 */
	static public boolean cdcvmRequired() {
		return getBoolean(TAG_CDCVM_REQUIRED, true);
	}

	static public int getCdcvmValidInterval() {
		if (getInt("cdcvmValidInterval") == 0) {
			return DEFAULT_CDCVM_VALID_INTERVAL;
		}
		return getInt("cdcvmValidInterval");
	}

	static public void putCdcvmValidInterval(int interval) {
		store("cdcvmValidInterval", interval);
	}

	static public int getCdcvmUnlockEffectiveInterval() {
		if (getInt("cdcvmUnlockEffectiveInterval") == 0) {
			return DEFAULT_CDCVM_UNLOCK_EFFECTIVE_INTERVAL;
		}
		return getInt("cdcvmUnlockEffectiveInterval");
	}

	static public void putCdcvmUnlockEffectiveInterval(int interval) {
		store("cdcvmUnlockEffectiveInterval", interval);
	}

	static public boolean isCDCVMRequired() {
		return true;
	}

	/**
	 * Compares the milliseconds elapsed since lastCDCVMVerification with the valid interval in
	 * seconds.
	 */
	public static boolean isCDCVMVerified() {
		SdkLogger.logDebug(LOGTAG, "is CDCVM verified");
		if (lastCDCVMVerification != null) {
			Date now = new Date();
			long diff = now.getTime() - lastCDCVMVerification.getTime();
			// With the default of 30 s, a verification 25000 ms ago passes and one 31000 ms ago
			// does not.
			return diff <= (getCdcvmValidInterval() * 1000); //milliseconds
		} else {
			SdkLogger.logDebug(LOGTAG, "last cdcvm verified date is null");
			return false;
		}
	}

	/**
	 * Passing null makes isCDCVMVerified return false until a new date is set.
	 */
	public static void setCDCVMVerified(Date verifiedDate) {
		HCEConfiguration.lastCDCVMVerification = verifiedDate;
	}

	/**
	 * Stored as the enum ordinal, so reordering RegistrationStatus would change what earlier
	 * stored values mean.
	 */
	public static void setRegistrationStatus(RegistrationStatus status) {
		store(TAG_REGISTRATION_STATUS, status.ordinal());
	}

	/**
	 * The three status checks default to UNREGISTERED, so before any status is stored only
	 * isUnregistered returns true.
	 */
	public static boolean isRegistered() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(TAG_REGISTRATION_STATUS, RegistrationStatus.UNREGISTERED.ordinal()) == RegistrationStatus.REGISTERED.ordinal();
	}

	public static boolean isUnregistered() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(TAG_REGISTRATION_STATUS, RegistrationStatus.UNREGISTERED.ordinal()) == RegistrationStatus.UNREGISTERED.ordinal();
	}

	public static boolean isActivated() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(TAG_REGISTRATION_STATUS, RegistrationStatus.UNREGISTERED.ordinal()) == RegistrationStatus.ACTIVATED.ordinal();
	}

	public static Context getContext() {
		return context;
	}

	public static int getCummulativeAmtBeforeInvalidateKeys(int defaultCummulativeAmtBeforeInvalidateKeys) {
		if (getInt(TAG_CUMMULATIVE_AMT_BEFORE_INVALID_KEYS) == 0) {
			return defaultCummulativeAmtBeforeInvalidateKeys;
		}
		return getInt(TAG_CUMMULATIVE_AMT_BEFORE_INVALID_KEYS);
	}

	static public void putCummulativeAmtBeforeInvalidateKeys(int interval) {
		store(TAG_CUMMULATIVE_AMT_BEFORE_INVALID_KEYS, interval);
	}

	/**
	 * Uses SharedPreferences' own default, so unlike the getters above a stored 0 is returned as
	 * 0; the same holds for getRetryDuration (300) and getPinTryLimit (3).
	 */
	public static int getRetryInterval() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(TAG_RETRY_INTERVAL, 60);
	}

	public static void putRetryInterval(int retryInterval) {
		store(HCEConfiguration.TAG_RETRY_INTERVAL, retryInterval);
	}

	public static int getRetryDuration() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(TAG_RETRY_DURATION, 300);
	}

	public static void putRetryDuration(int retryDuration) {
		store(HCEConfiguration.TAG_RETRY_DURATION, retryDuration);
	}

	public static int getMaxTransBeforeInvalidateKeys(int defaultMaxTransBeforeInvalidateKeys) {
		if (getInt(TAG_MAX_TRANS_BEFORE_INVALIDATE_KEYS) == 0) {
			return defaultMaxTransBeforeInvalidateKeys;
		}
		return getInt(TAG_MAX_TRANS_BEFORE_INVALIDATE_KEYS);
	}

	static public void putMaxTransBeforeInvalidateKeys(int interval) {
		store(TAG_MAX_TRANS_BEFORE_INVALIDATE_KEYS, interval);
	}

	/**
	 * Still writes the key that getMaxTTLBeforeInvalidateKeys reads.
	 */
	@Deprecated
	static public void putMaxTTLBeforeInvalidateKeys(int interval) {
		store(TAG_MAX_TTL_BEFORE_INVALIDATE_KEYS, interval);
	}

	public static int getMaxTTLBeforeInvalidateKeys(int defaultMaxTTLBeforeInvalidateKeys) {
		if (getInt(TAG_MAX_TTL_BEFORE_INVALIDATE_KEYS) == 0) {
			return defaultMaxTTLBeforeInvalidateKeys;
		}
		return getInt(TAG_MAX_TTL_BEFORE_INVALIDATE_KEYS);
	}

	/**
	 * Read and write are separate steps, so two callers running at once could both store the same
	 * incremented count.
	 */
	public static void incrementFailedPinTries() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int tries = preferences.getInt(TAG_FAILED_PIN_TRY, 0);
		store(TAG_FAILED_PIN_TRY, ++tries);
	}

	/**
	 * Returns 0 both before the first failure and after resetFailedPinTries.
	 */
	public static int getFailedPinTries() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(TAG_FAILED_PIN_TRY, 0);
	}

	public static void resetFailedPinTries() {
		store(TAG_FAILED_PIN_TRY, 0);
	}

	/**
	 * 0 when never set, since getLong defaults to 0.
	 */
	public static long getLastApplicationLoginHouseKeeping() {
		return getLong(TAG_LAST_APPLICATION_LOGIN_HOUSEKEEPING);
	}

	public static void setLastApplicationLoginHouseKeeping(long time) {
		store(TAG_LAST_APPLICATION_LOGIN_HOUSEKEEPING, time);
	}

	/**
	 * Value is in milliseconds; 0 or absent gives 1800000, which is 30 minutes.
	 */
	public static long getApplicationLoginHouseKeepingInterval() {
		long applicationLoginHousekeepingInterval = getLong(TAG_APPLICATION_LOGIN_HOUSEKEEPING_INTERVAL);
		if (applicationLoginHousekeepingInterval == 0) {
			return 1800000;//DEFAULT to 30 mins (in millis)
		}
		return applicationLoginHousekeepingInterval;
	}

	public static void setApplicationLoginHouseKeepingInterval(long time) {
		store(TAG_APPLICATION_LOGIN_HOUSEKEEPING_INTERVAL, time);
	}

	public static final int getPinTryLimit() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(TAG_PIN_TRY_LIMIT, 3);
	}

	public static final void putPinTryLimit(int tryLimit) {
		store(TAG_PIN_TRY_LIMIT, tryLimit);
	}

	/**
	 * A stored 0 or a missing key both give 3.
	 */
	public static int getCDCVMRetryLimit(){
		int limit = getInt(TAG_CDCVM_RETRY_LIMIT);
		return limit == 0 ? 3 : limit;
	}

	/**
	 * Instance methods, though they write the same static preferences; they store "1", "0" or "2"
	 * as a String under the usage mode key.
	 */
	public void setAlwaysOn() {
		store(TAG_USAGE_MODE, "1");
	}

	public void setManualMode() {
		store(TAG_USAGE_MODE, "0");
	}

	public void setAlwaysOnWithOnDeviceCVM() {
		store(TAG_USAGE_MODE, "2");
	}
}
