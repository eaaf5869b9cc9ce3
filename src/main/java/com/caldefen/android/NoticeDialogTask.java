/*
 * Builds and shows a non-cancelable alert dialog for one notice item, with the item's title,
 * message and button text and a NoticeClickListener on the button. If the item has a handler, it
 * replaces the item's dismiss task with the dialog's dismiss and posts it to close the dialog
 * after 3.5 seconds.
 */
package com.caldefen.android;

import android.app.AlertDialog;

public final class NoticeDialogTask implements Runnable {
    public static final byte[] encodedStrings = {};
    public final NoticeItem item;

    public NoticeDialogTask(NoticeItem noticeItem) {
        this.item = noticeItem;
    }

    // Decodes an 18-character string from the encoded table.
    public static String decode(int unused, int indexKey, int ignored) {
        byte[] table = encodedStrings;
        // index is bumped before each read, so the first table byte used is indexKey + 5; with
        // indexKey -1, as run() passes, entries 4 through 20 are read for the 17 later bytes.
        int index = indexKey + 4;
        byte[] out = new byte[18];
        int pos = 0;
        int value = 45;
        while (true) {
            index++;
            out[pos] = (byte) value;
            int next = pos + 1;
            if (next == 18) {
                return new String(out, 0);
            }
            value = (value - table[index]) - 5;
            pos = next;
        }
    }

    @Override
    public final void run() {
        // Without a context no dialog is built.
        if (NoticeItem.getContext(this.item) == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(NoticeItem.getContext(this.item)).setPositiveButton(NoticeItem.getButtonText(this.item), new NoticeClickListener(this)).setTitle(NoticeItem.getTitle(this.item)).setMessage(NoticeItem.getMessage(this.item)).create();
        // Not cancelable, so only the button or the timed dismiss closes it.
        dialog.setCancelable(false);
        // 2005 is the toast window type, so the dialog can appear without an activity.
        dialog.getWindow().setType(2005);
        // A failed show is caught and only logged-style work follows; the timed dismiss below is
        // still scheduled.
        try {
            dialog.show();
        } catch (Exception e) {
            NoticeItem.getTag();
            decode(0, -1, 0).intern();
            e.getMessage();
        }
        if (NoticeItem.getHandler(this.item) != null) {
            // Replaces the show task stored by NoticeItem, so reset() and the listener cancel this
            // dismiss rather than the show.
            this.item.dismissTask = dialog::dismiss;
            NoticeItem.getHandler(this.item).postDelayed(NoticeItem.getDismissTask(this.item), 3500L);
        }
    }
}
