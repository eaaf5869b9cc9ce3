/*
 * Posted to the dialog activity's main looper by DialogTimerTask; asks VGDialogActivity to finish
 * that task's activity.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.VGDialogActivity;

public final class DialogPostRunnable implements Runnable {
    public DialogTimerTask task;

    public DialogPostRunnable(DialogTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        VGDialogActivity.requestFinish(this.task.activity);
    }
}
