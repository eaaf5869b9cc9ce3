/*
 * Builds a two-level JSON error report from a throwable. The root cause is found first. Device and
 * SDK details, the current time and a stack trace capped at 1000 characters go into an inner
 * object, which is wrapped under a single key in the returned object. Every key name is produced
 * at run time by decodeString from codeTable and mask.
 */
package com.caldefen.android;

import android.os.Build;
import android.text.format.Time;

import com.caldefen.android.internal.vguard.util.Utility;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error report sent to the server.
 */
public final class ErrorReport extends JSONObject {

	public ErrorReport() {
		super();
	}

	/**
	 * Builds a JSON formatted error report
	 * 
	 * @param t
	 *            the throwable to be reported
	 * @return a JSONObject representing the error report
	 */
	public static JSONObject buildErrorReport(Throwable t) {
		try {
			JSONObject details = new JSONObject();

			// The innermost cause is reported rather than the outer throwable; t must be non-null,
			// since rootCause calls getCause on it.
			Throwable report = rootCause(t);
			String sdkVersion = Utility.getSdkVersion();
			Time time = new Time(Time.getCurrentTimezone());
			time.setToNow();
			long timeInMillis = time.toMillis(false);

			details.put(decodeString(codeTable[0], codeTable[25], -codeTable[9]),
					Integer.toString(2));
			details.put(decodeString(codeTable[22] + 1, mask & 26, -codeTable[9]),
					Build.VERSION.RELEASE);
			details.put(decodeString(mask & 11, codeTable[58], codeTable[37]),
					sdkVersion);
			details.put(decodeString(codeTable[24], codeTable[0], codeTable[37]),
					timeInMillis);

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			report.printStackTrace(pw);

			// Truncate the stack trace if it exceeds a certain length
			int limit = 1000;
			String stringifiedTrace = sw.toString();
			// Length is counted in chars: a 2500-char trace keeps its first 1000, while a 600-char
			// trace is kept whole.
			String truncated = stringifiedTrace
					.length() > limit ? stringifiedTrace.substring(0, limit)
					: stringifiedTrace;

			details.put(decodeString(-codeTable[39], mask & 22, codeTable[0]), truncated);

			JSONObject errorReport = new JSONObject();
			errorReport.put(decodeString(-codeTable[39], mask & 35, codeTable[0]), details);

			return errorReport;
		} catch (JSONException e) {
			decodeString(-codeTable[39], -codeTable[39] | 34, codeTable[42]);
			decodeString(-codeTable[39], -codeTable[39] | 34, codeTable[42]);
			// A JSONException yields null, so callers must handle a missing report.
			return null;
		}
	}

	public static Throwable rootCause(Throwable t) {
		Throwable root = t;
		// Stops when the cause is null or a throwable names itself as its own cause; for A caused
		// by B caused by C the loop returns C.
		while (root.getCause() != null && root != root.getCause()) {
			root = root.getCause();
		}
		return root;
	}

	// Decodes an obfuscated string from the code table
	public static String decodeString(int i, int j, int k) {
		byte table[] = codeTable;
		int length = 2 + i;
		byte out[] = new byte[length];
		int value = 115 - k;
		j = 46 - j;
		int pos = 0;
		do {
			out[-1 + (1 + pos)] = (byte) value;
			if (pos++ == length - 1)
				return new String(out, 0).intern();
			// Each byte after the first is the previous value plus table[j] plus 2, cut to its low
			// 8 bits by the cast. The finished bytes become chars with a zero high byte and are
			// interned.
			value += table[j] + 2;
			j++;
		} while (true);
	}

	public static int mask = 253;

	public static final byte[] codeTable = {};
}
