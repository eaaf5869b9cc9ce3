/*
 * Keeps a static queue of notice items and a static map of boolean flags, and shows queued notices
 * through a dialog activity once events set the right flags. onEvent records keys and, when its
 * flag and app-state conditions hold and nothing is shown, calls showNotices, which sorts the
 * queue, clones its first item and posts a NoticeRunnable that starts VGDialogActivity with the
 * notice data. A NoticeReceiver registered at that moment waits for a local broadcast, removes the
 * queue head or clears the queue, and dispatches again, so notices appear one after another until
 * an empty queue triggers reset.
 */
package com.caldefen.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticeManager {
    /**
     * True from dispatch until reset; onEvent checks it so a second display is not started.
     */
    public static volatile boolean shown = false;
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static NoticeManager instance = null;
    public static final byte[] encodedStrings = {};
    public String buttonText;
    public Handler handler;
    public AlertDialog.Builder dialogBuilder;
    public NoticeReceiver receiver;
    /**
     * Static, so it is shared by every instance; addItem skips items equal to one already queued.
     */
    public static CopyOnWriteArrayList queue = new CopyOnWriteArrayList();
    /**
     * Keys are set true by onEvent and removed all at once by reset.
     */
    public static ConcurrentHashMap flags = new ConcurrentHashMap();
    /**
     * Must be true for the first show condition in onEvent.
     */
    public boolean active;
    /**
     * A clone of the queue head; its priorities go into the dialog intent and the receiver reads
     * its priority.
     */
    public NoticeItem currentItem;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public static NoticeItem getCurrentItem(NoticeManager noticeManager) {
        return noticeManager.currentItem;
    }

    // Decodes an interned string from the encoded table.
    public static String decode(int lengthKey, int valueKey, int indexKey) {
        // Reading starts at indexKey + 4, length is 65 - lengthKey, the first byte is 116 -
        // valueKey and each next byte subtracts table[index] + 2. Example: lengthKey 60 gives 5
        // bytes from four table reads.
        int index = indexKey + 4;
        int value = 116 - valueKey;
        int length = 65 - lengthKey;
        byte[] table = encodedStrings;
        byte[] out = new byte[length];
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0).intern();
            }
            value = (value - table[index]) - 2;
            index++;
            pos = next;
        }
    }

    // Shows the first queued notice unless the app was in the background; resets state when the queue is empty.
    private void showNotices(Context context, CopyOnWriteArrayList list) {
        if (list != null && list.size() > 0) {
            boolean wasInBackground = AppInBackgroundFinder.getInstance().wasInBackground();
            byte[] table = encodedStrings;
            byte lengthKey = table[69];
            byte valueKey = table[52];
            decode(lengthKey, valueKey, valueKey | 0x6a);
            // Returning here leaves shown false, so a later event can try again.
            if (wasInBackground) {
                byte backgroundLengthKey = table[103];
                byte backgroundValueKey = table[52];
                decode(backgroundLengthKey, backgroundValueKey, backgroundValueKey | 0x2a);
                return;
            }
            // compareTo puts lower priorities first, so the head of the list is shown.
            sortItems(list);
            // Set before posting, so events arriving before the activity starts do not show again.
            shown = true;
            this.handler = new Handler(context.getMainLooper());
            this.dialogBuilder = new AlertDialog.Builder(context);
            try {
                // The clone lets priority change at the end of this block without touching the
                // queued item; Object.clone is shallow, so handler and dismiss task stay shared.
                this.currentItem = (NoticeItem) ((NoticeItem) list.get(0)).clone();
            } catch (Exception e) {
                this.currentItem = null;
                decode(table[37], -table[19], 155);
                e.getMessage();
            }
            NoticeItem item = this.currentItem;
            if (item == null) {
                return;
            }
            String title = item.title;
            String message = item.message;
            this.buttonText = item.buttonText;
            // With more notices waiting, the button uses AppState's text or a decoded default, and
            // priority 1 is sent to the activity.
            if (list.size() > 1) {
                String text = AppState.noticeButtonText;
                if (text == null) {
                    text = decode(-table[27], 38, -table[44]);
                }
                this.buttonText = text;
                this.currentItem.priority = 1;
            }
            // Posted to the main looper; NoticeRunnable skips the activity when the message is
            // null.
            this.handler.post(new NoticeRunnable(this, message, context, title));
            return;
        }
        // A null or empty list ends the sequence and clears the state.
        reset();
    }

    public static void startDialogActivity(NoticeManager noticeManager, Context context, String title, String message) {
        // The receiver is registered before the activity starts, so the reply broadcast cannot
        // arrive unheard; it unregisters itself after one matching broadcast.
        noticeManager.receiver = noticeManager.new NoticeReceiver();
        byte[] table = encodedStrings;
        LocalBroadcastManager.getInstance(context).registerReceiver(noticeManager.receiver, new IntentFilter(decode(table[37], -table[44], 181)));
        Intent intent = new Intent(context, VGDialogActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a
        // non-activity context.
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        byte b = table[103];
        bundle.putString(decode(60, b, b | 230), title);
        bundle.putString(decode(table[26] + 1, table[110], 259), message);
        bundle.putString(decode(table[21], table[110], 33), noticeManager.buttonText);
        // currentItem is non-null here because showNotices returns before posting when the clone
        // failed.
        bundle.putInt(decode(-table[27], table[110], 178), noticeManager.currentItem.priority);
        bundle.putInt(decode(table[238], -table[44], 146), noticeManager.currentItem.originalPriority);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void dispatchNotices(NoticeManager noticeManager, Context context, CopyOnWriteArrayList list) {
        // Lets NoticeReceiver run the private showNotices again after a dialog closes.
        noticeManager.showNotices(context, list);
    }

    public static void addItem(NoticeItem noticeItem) {
        if (noticeItem == null || queue == null || queue.contains(noticeItem)) {
            return;
        }
        queue.add(noticeItem);
    }

    private synchronized void sortItems(CopyOnWriteArrayList list) {
        try {
            // Sorts a snapshot with compareTo and writes it back index by index; an exception such
            // as an index error from a concurrently shrunk list is caught, leaving later slots
            // unchanged.
            Object[] array = list.toArray();
            Arrays.sort(array);
            for (int i = 0; i < array.length; i++) {
                if (array[i] != null) {
                    list.set(i, (NoticeItem) array[i]);
                }
            }
        } catch (Exception e) {
            byte[] table = encodedStrings;
            decode(45, table[266], table[103]);
            e.getMessage();
        }
    }

    public static NoticeReceiver getReceiver(NoticeManager noticeManager) {
        return noticeManager.receiver;
    }

    public static CopyOnWriteArrayList getQueue() {
        return queue;
    }

    private void reset() {
        NoticeItem noticeItem = this.currentItem;
        // Cancels the pending timed dismiss shared with the cloned item.
        if (noticeItem != null && noticeItem.handler != null) {
            this.currentItem.handler.removeCallbacks(this.currentItem.dismissTask);
        }
        if (flags != null) {
            flags.clear();
        }
        shown = false;
        this.currentItem = null;
    }

    // Records the given key and shows the queued notices once the required keys are all set.
    public final synchronized void onEvent(Context context, String key, boolean value) {
        if (flags != null) {
            if (key != null) {
                byte[] table = encodedStrings;
                // This key skips the flag record and shows at once unless a notice is already
                // shown.
                if (key.equals(decode(table[28], table[33], 204))) {
                    if (!shown) {
                        showNotices(context, queue);
                    }
                    return;
                }
            }
            // A null key reaches put, and ConcurrentHashMap rejects null keys with
            // NullPointerException.
            flags.put(key, true);
            if (flags != null && flags.size() > 0) {
                byte[] table = encodedStrings;
                // Shows when either four flags are true with active set and AppState.mode 1, or
                // the first two flags are true and mode is 0 or the current state is not active.
                if ((flags.get(decode(-table[38], table[83], -table[105])) != null && ((Boolean) flags.get(decode(-table[38], table[83], -table[105]))).booleanValue() && flags.get(decode(table[238], table[83], table[83] | 226)) != null && ((Boolean) flags.get(decode(table[238], table[83], table[83] | 226))).booleanValue() && flags.get(decode(table[63] - 1, table[266], table[266] | 227)) != null && ((Boolean) flags.get(decode(table[63] - 1, table[266], table[266] | 227))).booleanValue() && flags.get(decode(-table[239], table[266], table[266] | 196)) != null && ((Boolean) flags.get(decode(-table[239], table[266], table[266] | 196))).booleanValue() && this.active && AppState.mode == 1) || ((flags.get(decode(-table[38], table[83], -table[105])) != null && ((Boolean) flags.get(decode(-table[38], table[83], -table[105]))).booleanValue() && flags.get(decode(table[238], table[83], table[83] | 226)) != null && ((Boolean) flags.get(decode(table[238], table[83], table[83] | 226))).booleanValue() && (AppState.mode == 0 || !Utility.isActive(AppState.getCurrent()))))) {
                    if (shown) {
                        return;
                    }
                    showNotices(context, queue);
                }
            }
        }
    }

    public final class NoticeReceiver extends BroadcastReceiver {
        public static final byte[] encodedStrings = {};
        public NoticeManager noticeManager;

        // Decodes a string from this receiver's encoded table.
        public static String decode(int lengthKey, int indexKey, int valueKey) {
            // Index starts at 11 - indexKey * 7, length is lengthKey * 16 + 8 and the first byte
            // valueKey * 2 + 97. Example: lengthKey 1 gives 24 bytes.
            int index = 11 - indexKey * 7;
            int length = lengthKey * 16 + 8;
            byte[] table = encodedStrings;
            int value = valueKey * 2 + 97;
            byte[] out = new byte[length];
            int pos = 0;
            while (true) {
                out[pos] = (byte) value;
                pos++;
                if (pos == length) {
                    return new String(out, 0);
                }
                value = value - table[index] + 3;
                index++;
            }
        }

        public NoticeReceiver() {
            this.noticeManager = NoticeManager.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            byte[] table = encodedStrings;
            String action = intent.getAction();
            byte lengthKey = table[11];
            byte key = table[32];
            // Broadcasts with any other action are ignored and keep the receiver registered.
            if (decode(lengthKey, key, key).intern().equals(action)) {
                try {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        String extraKey = decode(table[32], table[11], table[32]).intern();
                        // A true flag extra under the decoded key empties the whole queue, so the
                        // removal below is skipped.
                        if (extras.containsKey(extraKey) && extras.getBoolean(decode(table[32], table[11], table[32]).intern()) && !NoticeManager.getQueue().isEmpty()) {
                            NoticeManager.getQueue().clear();
                        }
                    }
                    if (NoticeManager.getQueue() != null && NoticeManager.getQueue().size() > 0) {
                        // Otherwise only the head, the notice just shown, is removed.
                        NoticeManager.getQueue().remove(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (NoticeManager.getCurrentItem(this.noticeManager) != null && NoticeManager.getCurrentItem(this.noticeManager).priority > 1 && NoticeManager.getQueue().size() == 0) {
                    NoticeManager.getQueue().clear();
                }
                // Shows the next queued notice or, if none remain, resets shown and the flags.
                NoticeManager.dispatchNotices(this.noticeManager, context, NoticeManager.getQueue());
                LocalBroadcastManager.getInstance(context).unregisterReceiver(NoticeManager.getReceiver(this.noticeManager));
            }
        }
    }
}
