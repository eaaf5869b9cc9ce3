/*
 * Holds one notice: context, title, message converted from HTML to plain text, button text and
 * priority, plus a main-thread Handler and the Runnable that shows and later dismisses its dialog.
 * Items order by priority through compareTo, compare equal by priority or altPriority with title
 * and message, and are cloned shallowly by NoticeManager before display. Static accessors let the
 * dialog, listener and manager read and clear fields.
 */
package com.caldefen.android;

import android.content.Context;
import android.os.Handler;
import android.text.Html;

public class NoticeItem implements Cloneable, Comparable {
    public static final byte[] encodedStrings = {};
    public static final String tag;
    public Handler handler;
    public Runnable dismissTask;
    /**
     * Defaults to -1; equals() also accepts the other item's altPriority matching this priority.
     */
    public int altPriority = -1;
    public int priority;
    /**
     * Keeps the constructor value, since NoticeManager may overwrite priority with 1 when more
     * notices are queued.
     */
    public int originalPriority;
    public String buttonText;
    public Context context;
    public String message;
    public String title;

    static {
        tag = "ee";
    }

    public NoticeItem(Context context, int priority, String title, String message, String buttonText) {
        this.context = context;
        this.priority = priority;
        this.originalPriority = priority;
        this.title = title;
        if (message != null) {
            // A null message stays null, which later makes NoticeRunnable skip the dialog.
            this.message = Html.fromHtml(message).toString();
        }
        this.buttonText = buttonText;
        // The handler runs on the context's main looper, so context must be non-null here.
        this.handler = new Handler(this.context.getMainLooper());
        // The initial task shows the dialog; NoticeDialogTask later swaps in the dialog's dismiss.
        this.dismissTask = new NoticeDialogTask(this);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int compareTo(Object obj) {
        NoticeItem noticeItem = (NoticeItem) obj;
        if (noticeItem == null || this.priority >= noticeItem.priority) {
            return 1;
        }
        return -1;
    }

    // Decodes a string from the encoded table.
    public static String decode(int lengthKey, int valueKey, int indexKey) {
        // length is 15 - lengthKey and reading starts at 27 - indexKey; the first byte is valueKey
        // * 54 + 32 and each later one subtracts table[index] and adds 12. Example: lengthKey 5,
        // indexKey 0 gives 10 bytes reading entries 27 to 35.
        int length = 15 - lengthKey;
        int index = 27 - indexKey;
        byte[] table = encodedStrings;
        int value = (valueKey * 54) + 32;
        byte[] out = new byte[length];
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            pos++;
            if (pos == length) {
                return new String(out, 0);
            }
            value = (value - table[index]) + 12;
            index++;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NoticeItem)) {
            return false;
        }
        try {
            NoticeItem noticeItem = (NoticeItem) obj;
            // A null title or message on the other item throws here, and the catch turns that into
            // false.
            return (noticeItem.priority == this.priority || noticeItem.altPriority == this.priority) && noticeItem.title.equals(this.title) && noticeItem.message.equals(this.message);
        } catch (Exception e) {
            byte[] table = encodedStrings;
            decode(table[17] - 1, table[17], table[26]).intern();
            e.getMessage();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds button text, message, priority and title in that order with multiplier 31, a null
        // string counting 0; all-null strings with priority 2 give ((961 * 31) + 2) * 31 = 923583.
        String buttonText = this.buttonText;
        int buttonHash = buttonText == null ? 0 : buttonText.hashCode();
        String message = this.message;
        int messageHash = message == null ? 0 : message.hashCode();
        String title = this.title;
        return ((((((buttonHash + 31) * 31) + messageHash) * 31) + this.priority) * 31) + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        String title = this.title;
        byte[] table = encodedStrings;
        // Decoded separators go between title, message, priority and button text.
        String afterTitle = decode(table[9], table[17] - 1, table[10]).intern();
        String message = this.message;
        byte messageKey = table[18];
        int valueKey = table[17] - 1;
        String afterMessage = decode(messageKey, valueKey, valueKey | 0x13).intern();
        int priority = this.priority;
        byte priorityKey = table[9];
        int priorityValueKey = table[17] - 1;
        return title + afterTitle + message + afterMessage + priority + decode(priorityKey, priorityValueKey, priorityValueKey).intern() + this.buttonText;
    }

    public static Context getContext(NoticeItem noticeItem) {
        return noticeItem.context;
    }

    public static Handler clearHandler(NoticeItem noticeItem, Handler handler) {
        // The argument is ignored; the field always becomes null.
        noticeItem.handler = null;
        return null;
    }

    public static Runnable clearDismissTask(NoticeItem noticeItem, Runnable runnable) {
        noticeItem.dismissTask = null;
        return null;
    }

    public static String getTag() {
        return tag;
    }

    public static String getButtonText(NoticeItem noticeItem) {
        return noticeItem.buttonText;
    }

    public static Handler getHandler(NoticeItem noticeItem) {
        return noticeItem.handler;
    }

    public static Runnable getDismissTask(NoticeItem noticeItem) {
        return noticeItem.dismissTask;
    }

    public static NoticeCallback getCallback(NoticeItem noticeItem) {
        return null;
    }

    public static String getMessage(NoticeItem noticeItem) {
        return noticeItem.message;
    }

    public static String getTitle(NoticeItem noticeItem) {
        return noticeItem.title;
    }

    public interface NoticeCallback {
    }
}
