package com.caldefen.android.vguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caldefen.android.BackgroundCheckTask;

import java.util.Timer;

/**
 * Tracks whether the app went to the background: an activity pause starts a short timer, and if
 * no activity resumes before it fires the app counts as in the background.
 */
public class AppInBackgroundFinder implements Application.ActivityLifecycleCallbacks {

    public static final long BACKGROUND_DELAY_MS = 2000;

    private static AppInBackgroundFinder instance;

    private boolean checked;
    private boolean inBackground;
    private boolean wasInBackground;
    private Timer timer;

    public static synchronized AppInBackgroundFinder getInstance() {
        if (instance == null) {
            instance = new AppInBackgroundFinder();
        }
        return instance;
    }

    /**
     * True once the app has been in the background since the last resume; reading it clears it.
     */
    public synchronized boolean wasInBackground() {
        boolean result = wasInBackground;
        wasInBackground = false;
        return result;
    }

    public static void setChecked(AppInBackgroundFinder finder, boolean checked) {
        finder.checked = checked;
    }

    public static boolean getCurrentState(AppInBackgroundFinder finder) {
        return finder.checked;
    }

    public static void notifyState(AppInBackgroundFinder finder, boolean inBackground) {
        synchronized (finder) {
            finder.inBackground = inBackground;
            if (inBackground) {
                finder.wasInBackground = true;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new BackgroundCheckTask(this), BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        cancelTimer();
        checked = false;
        inBackground = false;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
