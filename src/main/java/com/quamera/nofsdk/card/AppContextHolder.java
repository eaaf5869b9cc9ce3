/*
 * Keeps one shared holder of an Android Context; only the first getInstance call's context is
 * kept, and later arguments are ignored.
 */
package com.quamera.nofsdk.card;

import android.content.Context;

public class AppContextHolder
{
  public static AppContextHolder instance;
  public Context context;
  
  public AppContextHolder(Context context)
  {
    this.context = context;
  }
  
  public static AppContextHolder getInstance(Context context)
  {
    if (instance == null) {
      instance = new AppContextHolder(context);
    }
    return instance;
  }
}
