/*
 * Runs on the main thread after NoticeManager posts it and starts the notice dialog activity with
 * the stored title and message. A null message, kept from a NoticeItem built without one, makes it
 * do nothing.
 */
package com.caldefen.android;

import android.content.Context;

public final class NoticeRunnable implements Runnable {
    public Context context;
    public NoticeManager noticeManager;
    public String message;
    public String title;

    public NoticeRunnable(NoticeManager noticeManager, String message, Context context, String title) {
        this.noticeManager = noticeManager;
        this.message = message;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void run() {
        if (this.message == null) {
            return;
        }
        NoticeManager noticeManager = this.noticeManager;
        Context context = this.context;
        NoticeManager.startDialogActivity(noticeManager, context, this.title, this.message);
    }
}
