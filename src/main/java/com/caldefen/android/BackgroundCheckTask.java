package com.caldefen.android;

import com.caldefen.android.vguard.AppInBackgroundFinder;

import java.util.TimerTask;

public final class BackgroundCheckTask extends TimerTask {


    public AppInBackgroundFinder finder;

    public BackgroundCheckTask(AppInBackgroundFinder aFinder) {
        super();

        this.finder = aFinder;
    }

    public final void run() {
        AppInBackgroundFinder.setChecked(this.finder, true);

        AppInBackgroundFinder.notifyState(this.finder, AppInBackgroundFinder.getCurrentState(this.finder));
    }
}
