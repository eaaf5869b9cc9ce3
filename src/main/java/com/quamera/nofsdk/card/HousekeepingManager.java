/*
 * Runs registered housekeeping tasks on a background AsyncTask. It drains a shared keyed map one
 * entry at a time and then calls the listener on the main thread. register and each take-from-map
 * step lock on the class, so a task registered while a pass is draining is picked up by that same
 * pass. While a pass is pending or running, another call to performHousekeeping starts nothing,
 * and its listener is not called.
 */
package com.quamera.nofsdk.card;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HousekeepingManager {

    public interface HousekeepListener {
        void onComplete();
    }

    /**
     * Registering an existing key replaces the pending task, so each key runs at most once per
     * drain.
     */
    public static Map<String, HousekeepingTask> tasks = new HashMap<>();

    public static AsyncTask<Void, Integer, Void> housekeepingTask;

    public static synchronized void performHousekeeping(final HousekeepListener listener) {

        SdkLogger.logDebug("com.quamera.nofsdk.o.p", "performHousekeep()");
        // A new pass starts only if none has been created yet or the previous one has FINISHED.
        if (housekeepingTask == null || housekeepingTask.getStatus() == AsyncTask.Status.FINISHED) {
            housekeepingTask = new AsyncTask<Void, Integer, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    while (true) {
                        HousekeepingTask task;
                        synchronized (HousekeepingManager.class) {
                            if (tasks.isEmpty()) {
                                break;
                            }
                            // An arbitrary entry is taken, because HashMap iteration order is
                            // unspecified; tasks do not run in registration order.
                            Map.Entry<String, HousekeepingTask> entry = tasks.entrySet().iterator().next();
                            task = tasks.remove(entry.getKey());
                        }
                        if (task != null) {
                            // Runs outside the lock, so a slow task does not block register calls
                            // from other threads.
                            task.execute();
                        }
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    // Runs on the main thread once the map has been found empty.
                    listener.onComplete();
                }
            };
            housekeepingTask.execute();
        }

    }

    public static synchronized void register(String key, HousekeepingTask task) {
        tasks.put(key, task);
    }
}
