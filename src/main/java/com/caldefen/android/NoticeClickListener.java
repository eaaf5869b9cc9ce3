/*
 * Handles the notice dialog's button: dismisses the dialog, cancels the pending timed dismiss on
 * the item's handler, clears the item's handler and dismiss task, and reports the click to the
 * analytics helper.
 */
package com.caldefen.android;

import android.content.DialogInterface;
import android.os.Handler;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NoticeClickListener implements DialogInterface.OnClickListener {
    public NoticeDialogTask noticeDialogTask;

    public NoticeClickListener(NoticeDialogTask noticeDialogTask) {
        this.noticeDialogTask = noticeDialogTask;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        if (NoticeItem.getHandler(this.noticeDialogTask.item) != null) {
            // Removing the posted dismiss keeps the 3.5-second task from NoticeDialogTask from
            // running after the user has already closed the dialog.
            NoticeItem.getHandler(this.noticeDialogTask.item).removeCallbacks(NoticeItem.getDismissTask(this.noticeDialogTask.item));
        }
        // With both fields cleared, a later click or NoticeManager.reset finds no handler and
        // skips removeCallbacks.
        NoticeItem.clearHandler(this.noticeDialogTask.item, (Handler) null);
        NoticeItem.clearDismissTask(this.noticeDialogTask.item, (Runnable) null);
        if (NoticeItem.getCallback(this.noticeDialogTask.item) != null) {
            NoticeItem.getCallback(this.noticeDialogTask.item);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
