/*
 * Drains queued HTTP requests from the database handler in a background job and posts each one to
 * a web service chosen by its type, with retries and a back-off. enqueueWork schedules the job
 * unless a run is in progress. onHandleWork first checks a two-minute back-off stored in
 * SecurePreferences, then loops over requests from nextRequest, dispatching them to one of three
 * post methods and deleting empty or unknown ones. A post that throws increments retryCount and
 * the same request is resent. Once retryCount passes maxNetworkRetries, the failure time is saved
 * so later runs wait. The static volatile flags isRunning and shouldContinue are shared between
 * callers and the worker.
 */
package com.caldefen.android.internal.vguard.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.caldefen.android.TrackResponseHandler;
import com.caldefen.android.AppState;
import com.caldefen.android.StacktraceResponseHandler;
import com.caldefen.android.ApplicationResponseHandler;
import com.caldefen.android.VosLogger;
import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.vguard.VGException;

import java.io.IOException;
import java.util.List;

public class ProcessHttpRequestIntentService extends JobIntentService {
    /**
     * The loop runs while retryCount <= maxNetworkRetries. With the default 2, three failures in a
     * row (retryCount 1, 2, 3) end the run.
     */
    public static int maxNetworkRetries = 2;
    public static int decodeMask = 127;
    public static volatile boolean isRunning;
    /**
     * When false, the next loop pass logs and leaves without recording a failure time.
     */
    public static volatile boolean shouldContinue = true;
    public static final byte[] keyData = {};
    public SecurePreferences preferences;
    public volatile int retryCount;

    public static void setShouldContinue(boolean should) {
        shouldContinue = should;
    }

    /**
     * Gets the last failure time stored in SecurePreferences.
     */
    private long readLastFailureTime() {
        try {
            // A null preferences object or a missing value both lead to 0, meaning no failure
            // recorded.
            String timeStr = preferences != null ? preferences.get(decodeString(764, keyData[24], keyData[250])) : null;
            if (timeStr != null && timeStr.length() > 0) {
                // A non-numeric value throws NumberFormatException, which is caught below and also
                // treated as 0.
                return Long.valueOf(timeStr).longValue();
            }
        } catch (Exception e) {
            // ignore errors, treat as no recent failure
        }
        return 0;
    }

    /**
     * Returns true if no failure is recorded or the two-minute back-off has passed.
     */
    private boolean isBackoffExpired(long lastFailureTime) {
        if (lastFailureTime > 0) {
            // Example: with a failure stored at time t, a call at t + 119999 ms returns false,
            // while one at t + 120000 ms returns true and clears the key.
            if (System.currentTimeMillis() - lastFailureTime >= 120000) {
                decodeString(keyData[9], keyData[14], keyData[49]);
                decodeString(701, keyData[27], keyData[631]);
                // clear stored failure time
                try {
                    // Removing the key means later runs skip the time comparison until a new
                    // failure is stored.
                    preferences.remove(decodeString(764, keyData[24], keyData[250]));
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public static synchronized void enqueueWork(Context context) {
        // Skip enqueuing while the service is already running.
        if (isRunning == false) {
            AppState.databaseHandler.log(null, decodeString(349, keyData[313], keyData[40]), false);

            JobIntentService.enqueueWork(
                    context,
                    ProcessHttpRequestIntentService.class,
                    1000,
                    new Intent(context, ProcessHttpRequestIntentService.class));
        } else {
            AppState.databaseHandler.log(null, decodeString(195, decodeMask & 28, keyData[40]), false);
        }
    }

    public static void setMaximumNetworkRetryTime(int maximumNetworkRetryTime) {
        // Negative values fall back to the default of 2. A value of 0 allows one attempt with no
        // retry.
        if (maximumNetworkRetryTime >= 0) {
            ProcessHttpRequestIntentService.maxNetworkRetries = maximumNetworkRetryTime;
        } else {
            ProcessHttpRequestIntentService.maxNetworkRetries = 2;
        }
        AppState.databaseHandler.log(AppState.logTag, decodeString(605, decodeMask & 190, keyData[40]) + ProcessHttpRequestIntentService.maxNetworkRetries, false);
    }

    @Override
    public void onHandleWork(Intent intent) {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        // Must be assigned before readLastFailureTime, which reads this field.
        preferences = SecurePreferences.getInstance(context);

        long lastFailureTime = readLastFailureTime();

        if (!isBackoffExpired(lastFailureTime)) {
            decodeString(keyData[9], keyData[14], keyData[49]);
            decodeString(779, keyData[313], keyData[631]);
            return;
        }

        // Each run starts with a fresh retry budget.
        retryCount = 0;
        isRunning = true;
        DatabaseHandler db = AppState.databaseHandler;

        if (db == null) {
            return;
        }

        HttpRequest request = null;
        int lastRetryValue = 0;

        while (retryCount <= maxNetworkRetries) {
            if (true == shouldContinue && Utility.isNetworkAvailable(context)) {
                decodeString(keyData[9], keyData[14], keyData[49]);
                decodeString(485, keyData[434], keyData[887]);
                // A new request is fetched unless the previous one failed and is being retried
                if (lastRetryValue == retryCount || retryCount == 0) {
                    List<Object> objects = db.nextRequest();

                    // Index 1 holds a message from the handler. It is logged, both counters are
                    // raised together so the next pass fetches again, and each such message uses
                    // up one retry.
                    if (null != objects.get(1)) {
                        String message = (String) objects.get(1);
                        AppState.databaseHandler.log(null, decodeString(decodeMask & 484, keyData[242], -keyData[4]) + message, false);

                        lastRetryValue = retryCount + 1;
                        retryCount = lastRetryValue;
                        continue;
                    }
                    // With no message and no request at index 0, the queue is empty and the run
                    // ends normally.
                    if (null == objects.get(0)) {
                        AppState.databaseHandler.log(null, decodeString(734, keyData[14], keyData[153]), false);
                        break;
                    }
                    request = (HttpRequest) objects.get(0);
                    decodeString(keyData[9], keyData[14], keyData[49]);
                    decodeString(387, keyData[115], keyData[182]);
                    int attemptCount = request.attemptCount;
                }

                decodeString(keyData[9], keyData[14], keyData[49]);
                decodeString(keyData[14], -keyData[79], keyData[153]);
                // Saving the counter here lets the next pass tell whether this attempt threw.
                lastRetryValue = retryCount;
                decodeString(keyData[9], keyData[14], keyData[49]);
                String requestType = request.type;
                decodeString(924, keyData[63], keyData[31]);
                decodeString(keyData[9], keyData[14], keyData[49]);
                decodeString(224, keyData[96], keyData[153]);

                try {
                    // Requests with an empty payload are deleted unsent. retryCount is left as it
                    // is, so the next pass fetches a fresh request.
                    if (TextUtils.isEmpty(request.payload)) {
                        AppState.databaseHandler.log(null, decodeString(668, keyData[27], keyData[153]), false);
                        db.deleteRequest(request);
                        continue;
                    }

                    VTrackWebService vTrackWebService = new VTrackWebService();

                    // Matches the request type against three decoded names. Any other type is
                    // deleted instead of sent.
                    if (requestType.equals(decodeString(404, keyData[14], keyData[404]))) {
                        postActivationReport(vTrackWebService, request, db);
                    } else if (requestType.equals(decodeString(872, keyData[72], keyData[404]))) {
                        postApplicationReport(vTrackWebService, request, db);
                    } else if (requestType.equals(decodeString(525, keyData[170], keyData[40]))) {
                        postStacktraceReport(vTrackWebService, request, db);
                    } else {
                        decodeString(keyData[9], keyData[14], keyData[49]);
                        decodeString(925, keyData[353], keyData[149]);
                        db.deleteRequest(request);
                    }

                    // A success after retries resets the counter, giving the next request a full
                    // budget and making the fetch condition true again.
                    if (retryCount > 0) {
                        retryCount = 0;
                        decodeString(keyData[9], keyData[14], keyData[49]);
                        decodeString(534, keyData[748], keyData[149]);
                    }
                } catch (Exception e) {
                    // The request stays held. Because the incremented counter now differs from
                    // lastRetryValue, the next pass resends it.
                    retryCount++;
                    decodeString(keyData[9], keyData[14], keyData[49]);
                    decodeString(276, -keyData[583], keyData[49]);
                    e.getMessage();
                    decodeString(434, keyData[200], keyData[63]);
                }
            } else {
                // Lack of network or a cleared shouldContinue flag ends the run without storing a
                // failure time.
                AppState.databaseHandler.log(null, decodeString(decodeMask & 502, keyData[182], keyData[887]), false);
                break;
            }
        }

        // Only reached when retries ran out, not when the queue emptied or the network was lost.
        if (retryCount > maxNetworkRetries) {
            decodeString(keyData[9], keyData[14], keyData[49]);
            decodeString(893, keyData[619], keyData[153]);
            // record the failure time to avoid an immediate retry
            try {
                // Stored as a decimal millisecond string, which is the format readLastFailureTime
                // parses back.
                preferences.put(decodeString(764, keyData[24], keyData[250]), System.currentTimeMillis() + "");
                decodeString(keyData[9], keyData[14], keyData[49]);
                decodeString(234, decodeMask & 169, keyData[279]);
            } catch (Exception e) {
               // ignore
            }
        }

        // Lets enqueueWork schedule new work again.
        isRunning = false;
    }

    private void postActivationReport(VTrackWebService vTrackWebService, HttpRequest request, DatabaseHandler db) throws IOException, VGException{
        try {
            decodeString(keyData[9], keyData[14], keyData[49]);
            decodeString(817, keyData[389], keyData[279]);
            vTrackWebService.postActivationThreatReportSynchronous(request.payload, new TrackResponseHandler(this, db, request), getApplicationContext());
        } catch (VGException | IOException e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(keyData[353], keyData[49], keyData[49]) + e.getMessage(), false);
            VosLogger.logSecondary(decodeString(189, keyData[32], keyData[887]), decodeString(keyData[9], keyData[14], keyData[49]), decodeString(keyData[353], keyData[49], keyData[49]) + e.getMessage(), false);
            // Rethrown after logging so onHandleWork counts the failure and retries.
            throw e;
        }
    }

    private void postApplicationReport(VTrackWebService vTrackWebService, HttpRequest request, DatabaseHandler db) throws IOException, VGException {
        try {
            vTrackWebService.postApplicationSynchronous(request.payload, new ApplicationResponseHandler(this, db, request), getApplicationContext());
        } catch (VGException | IOException e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(448, keyData[631], keyData[49]) + e.getMessage(), false);
            VosLogger.logSecondary(decodeString(189, keyData[32], keyData[887]), decodeString(keyData[9], keyData[14], keyData[49]), decodeString(448, keyData[631], keyData[49]) + e.getMessage(), false);
            throw e;
        }
    }

    private void postStacktraceReport(VTrackWebService vTrackWebService, HttpRequest request, DatabaseHandler db) throws IOException, VGException {
        try {
            vTrackWebService.postStacktraceSynchronous(request.payload, new StacktraceResponseHandler(this, db, request), getApplicationContext());
        } catch (VGException e) {
            AppState.databaseHandler.log(AppState.logTag, decodeString(568, keyData[631], keyData[49]) + e.getMessage(), false);
            VosLogger.logSecondary(decodeString(189, keyData[32], keyData[887]), decodeString(keyData[9], keyData[14], keyData[49]), decodeString(568, keyData[631], keyData[49]) + e.getMessage(), false);
            throw e;
        }
    }

    /**
     * Builds sizeKey + 2 characters, so sizeKey 0 gives two. The first is seed + 32, and each
     * later one is the previous value minus the next keyData entry minus 1, reading from offset +
     * 5 onward. Only the low 8 bits of each value are kept, and the result is interned.
     */
    public static String decodeString(int offset, int sizeKey, int seed) {
        byte[] out = new byte[(sizeKey + 2)];
        int index = offset + 4;
        int pos = 0;
        int value = seed + 32;
        int last = sizeKey + 1;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0).intern();
            }
            index++;
            value = (value - keyData[index]) - 1;
            pos = next;
        }
    }
}
