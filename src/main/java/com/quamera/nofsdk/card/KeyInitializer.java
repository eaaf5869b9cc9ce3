/*
 * Checks on construction that the static key modulus and exponent from CardSyncKeys are non-null,
 * sets initialised on success and logs the result. Also holds helpers for reading the code from
 * "Error no : NN" messages, for hex text and for array filling, which PinBlock2 uses.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

public final class KeyInitializer
{
	public KeyInitializer()
	{
		initialised = false;
		message = "";
		detail = "";
		initialise();
	}

	public void initialise()
	{
		String log = "";
		if (keyModulus != null && keyExponent != null) {
			initialised = true;
			log = "Applet initialised ok";
		} else {
			log = "Unable to initialise Public Key Data";
		}
		DebugLog.log("com.quamera.nofsdk.o.x0",log);
	}

	/**
	 * Expects the marker followed by two digits: for "Error no : 10 - Invalid PIN length" the
	 * start is 0 + 11, so substring(11, 13) gives 10. Non-digit characters there make parseInt
	 * throw NumberFormatException.
	 */
	public final int parseErrorCode(String errorMsg)
	{
		int errorno;
		String error = "Error no : ";
		int indx = errorMsg.indexOf(error) + error.length();
		errorno = Integer.parseInt(errorMsg.substring(indx, indx + 2));
		if (DebugLog.debugEnabled) Log.e("NOF_SDK com.quamera.nofsdk.o.x0", "error = " + errorMsg);
		return errorno;
	}

	public static String toHex(byte inputBytes[])
	{
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < inputBytes.length; i++)
		{
			hexString.append(Character.toUpperCase(Character.forDigit((inputBytes[i] & 0xf0) >> 4, 16)));
			hexString.append(Character.toUpperCase(Character.forDigit(inputBytes[i] & 0xf, 16)));
		}

		return new String(hexString);
	}

	public static void fill(byte bytes[], int value)
	{
		for (int x = 0; x < bytes.length; x++)
			bytes[x] = (byte)value;

	}

	public static int keyBits;
	public static String keyModulus = CardSyncKeys.SYNC_KEY_A;
	public static String keyExponent = CardSyncKeys.SYNC_KEY_B;
	public boolean initialised;
	public String message;
	public String detail;
    static {
        keyBits = 256;
    }


}
