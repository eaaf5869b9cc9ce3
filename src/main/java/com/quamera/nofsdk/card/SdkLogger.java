/*
 * Forwards log messages to Android's Log and to every registered listener whose WeakReference
 * still holds it, doing nothing unless the static enabled flag is true. Each method writes at its
 * own level to Log, then passes level, tag, message and any exception to the listeners.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * logging.
 */
public class SdkLogger {

	/**
	 * Off by default, so no output reaches Log or listeners until something sets it.
	 */
	public static boolean enabled = false;

	public interface LogListener {
		void onLog(int level, String tag, String message, Exception e);
	}

	/**
	 * References are only read here, never removed; a listener that nothing else holds can be
	 * collected and is then skipped by the null checks.
	 */
	public static List<WeakReference<LogListener>> listeners = new ArrayList<WeakReference<LogListener>>();


	public static void logException(String tag, Exception e) {
		tag = "NOF_SDK " + tag;
		if (enabled) {
			Log.e("NOF_SDK " + tag, e.getMessage(), e);
			for (WeakReference<LogListener> wr : listeners) {
				if (wr != null && wr.get() != null) {
					wr.get().onLog(Log.ERROR, tag, e.getMessage(), e);
				}
			}
		}
	}

	public static void logError(String tag, String message) {
		tag = "NOF_SDK " + tag;
		if (enabled) {
			Log.e(tag, message);
			for (WeakReference<LogListener> wr : listeners) {
				if (wr != null && wr.get() != null) {
					wr.get().onLog(Log.ERROR, tag, message, null);
				}
			}
		}
	}

	public static void logWarning(String tag, String message) {
		tag = "NOF_SDK " + tag;
		if (enabled) {
			Log.w(tag, message);
			for (WeakReference<LogListener> wr : listeners) {
				if (wr != null && wr.get() != null) {
					wr.get().onLog(Log.WARN, tag, message, null);
				}
			}
		}
	}

	public static void logErrorWith(String tag, String message, Exception e) {
		tag = "NOF_SDK " + tag;
		if (enabled) {
			Log.e("NOF_SDK " + tag, message, e);
			for (WeakReference<LogListener> wr : listeners) {
				if (wr != null && wr.get() != null) {
					wr.get().onLog(Log.ERROR, tag, message, e);
				}
			}
		}
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void logDebug(String tag, String message) {
		if (enabled) {
			Log.d("NOF_SDK " + tag, message);
			for (WeakReference<LogListener> wr : listeners) {
				if (wr != null && wr.get() != null) {
					wr.get().onLog(Log.DEBUG, tag, message, null);
				}
			}
		}
	}


}
