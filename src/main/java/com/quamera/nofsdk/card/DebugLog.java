/*
 * Writes Android debug logs under a tag prefixed with NOF_SDK, only while the static debugEnabled
 * flag is true; it starts false.
 */
package com.quamera.nofsdk.card;

import android.util.Log;

import java.util.HashMap;

public class DebugLog {
  public static boolean debugEnabled = false;

  static {
    new HashMap<>();
    System.currentTimeMillis();
    debugEnabled = false;
  }

  public static void log(String tag, String content) {
    if (debugEnabled) {
      Log.d("NOF_SDK " + tag, content);
    }
  }
}
