/*
 * Abstract broadcast receiver base that stores an activity class, set through setActivityClass,
 * for its subclasses to use.
 */
package com.zalnovex.netspay.api;

import android.content.BroadcastReceiver;

public abstract class UnlockScreenReceiver extends BroadcastReceiver {

    public static final String LOGTAG = UnlockScreenReceiver.class.getName();

    public Class<?> mStartActivityClass;

    public void setActivityClass(Class<?> startActivityClass) {
        this.mStartActivityClass = startActivityClass;
    }

}
