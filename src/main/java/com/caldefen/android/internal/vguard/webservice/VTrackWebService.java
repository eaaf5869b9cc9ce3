/*
 * Sends heartbeats, reports, device and app information and threat data to remote endpoints, and
 * passes server replies back to handler callbacks. Synchronous methods call
 * SecureHttpUrlConnection directly and read a Response's responseCode and response bytes. Threaded
 * methods hand a task object that receives this instance to a new Thread. The save methods store
 * an HttpRequest through AppState.databaseHandler and enqueue ProcessHttpRequestIntentService to
 * send it later. Most entry points do nothing unless AppState.state equals 1. Endpoint arguments,
 * log prefixes and preference keys are rebuilt by decodeString, and several posts share
 * SecurePreferences entries, notably a timestamp key that postDataSyncCheck reads to decide when
 * to sync.
 */
package com.caldefen.android.internal.vguard.webservice;

import android.content.Context;

import com.caldefen.android.AppInfo;
import com.caldefen.android.AppInfoRequest;
import com.caldefen.android.AppState;
import com.caldefen.android.ApplicationPostTask;
import com.caldefen.android.CrashReportHandler;
import com.caldefen.android.CrashReportHandler2;
import com.caldefen.android.ErrorReport;
import com.caldefen.android.FirmwareFetchTask;
import com.caldefen.android.JsonMapper;
import com.caldefen.android.KeyboardCallback;
import com.caldefen.android.LogUploadTask;
import com.caldefen.android.OtaCheckSwitchMap;
import com.caldefen.android.OtaUpdateCheckTask;
import com.caldefen.android.ProfileFetchTask;
import com.caldefen.android.ReportPostTask;
import com.caldefen.android.SignatureFetchTask;
import com.caldefen.android.StacktraceUploadTask;
import com.caldefen.android.TiReportTask;
import com.caldefen.android.ThreatRecord;
import com.caldefen.android.ThreatStatusModel;
import com.caldefen.android.UncaughtExceptionReporter;
import com.caldefen.android.UpdateListener;
import com.caldefen.android.VosLogger;
import com.caldefen.android.WebServiceCrashHandler;
import com.caldefen.android.WebServiceErrorHandler;
import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.cache.HttpRequest;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.internal.vguard.util.SHAMode;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.secure.net.DataSyncCheckRespond;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.secure.net.SendThreatInfoRespondModel;
import com.caldefen.android.vguard.OTAUpdateCheck;
import com.caldefen.android.vguard.VGException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Holds no instance fields; all shared state lives in the static fields below, in AppState and in
 * SecurePreferences, so every instance behaves the same and task objects can receive any of them.
 */
public class VTrackWebService {
    /**
     * Combined with the offset argument of some decodeString calls: seedBase - 3 gives 150, and
     * seedBase | 0x406 gives 0x49F, which is 1183. Changing it changes every string rebuilt from
     * those offsets.
     */
    public static int seedBase = 153;
    /**
     * Retry count that setMaximumNetworkRetryTime replaces; it starts at 2, the same value that
     * setter falls back to for negative input.
     */
    public static int maxRetriesTime = 2;

    /**
     * Source bytes for decodeString, which reads consecutive entries from here; some callers also
     * read single entries as arguments. Editing or reordering entries changes every string rebuilt
     * from them.
     */
    public static final byte[] decodeTable = {};

    /**
     * Gson instance shared by postDataSyncCheck and postThreatInfoSynchronous; Gson keeps no
     * per-call state, so one instance can serve concurrent threads.
     */
    public static final Gson jsonMapper = new Gson();

    /**
     * Posts a heartbeat to AppState.cloudUrl through postUrlConnectionForTI on the calling thread,
     * using the same endpoint argument that saveHeartBeat queues, then logs the status code. Only
     * 200 and 204 reach handler.onThreatReportResponse, with the body decoded as UTF-8; other
     * codes are logged and otherwise dropped. Nothing happens when AppState.state is not 1, and
     * VGException from the connection reaches the caller.
     */
    public void postHeartBeatSynchronous(String payload, VTrackResponseHandler handler, Context context) throws VGException {
        if (AppState.state == 1) {
            byte[] table = decodeTable;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[554], table[554] | 0xaab, table[2913]);
            // The third argument is rebuilt from the same decodeString inputs in every post in
            // this class, so all requests share that value.
            Response response = SecureHttpUrlConnection.postUrlConnectionForTI(AppState.cloudUrl,
                    decodeString(table[51], seedBase - 3, -table[893]), decodeString(-table[22], 2327, table[21]), payload, context, null);
            decodeString(table[1700], 517, table[21]);
            decodeString(table[554], 614, table[126]);
            int responseCode = response.responseCode;
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x5f0, table[40]) + responseCode, true);
            if(responseCode ==  200 || responseCode ==  204 ){
                handler.onThreatReportResponse(new String(response.response, StandardCharsets.UTF_8));
            }
        }
    }
    /**
     * Queued counterpart of postHeartBeatSynchronous. The current state is logged on every call,
     * but the request is stored and the intent service woken only when AppState.state is 1.
     */
    public void saveHeartBeat(String jsonData, Context context) {
        byte[] table = decodeTable;
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[2989], 1832, table[2989]) + AppState.state, true);
        if(AppState.state == 1){
            AppState.databaseHandler.addHttpRequest(new HttpRequest(decodeString(table[51], seedBase - 3, -table[893]), jsonData, HttpRequest.HttpMethod.POST.getIndex()));
            // Enqueuing after addHttpRequest means the row already exists when the service is
            // asked to process stored requests.
            ProcessHttpRequestIntentService.enqueueWork(context);
        }
    }

    /**
     * Requests an OTA check of the given type. Without network the handler is still answered,
     * through handleOtaResponse with a null response, whatever AppState.state is. With network and
     * state 1 the check runs on a background OtaUpdateCheckTask thread; in any other state nothing
     * happens and the handler is never called.
     */
    public void getOTAUpdate(OTAUpdateCheck updateType, List requestData,VTrackResponseHandler handler, Context context) {
        if (!Utility.isNetworkAvailable(context)) {
            byte[] table = decodeTable;
            AppState.databaseHandler.addLog(AppState.appId, String.valueOf(updateType) + decodeString(table[1749], 2211, 88) + decodeString(table[231], 294, table[220]), false);
            handleOtaResponse(updateType, handler, null);
            return;
        }
        if (AppState.state == 1) {
            Thread ota = new Thread(new OtaUpdateCheckTask(this, updateType, requestData,context,handler));
            byte[] table = decodeTable;
            // The thread name is a decoded prefix plus the update type's string form, so
            // concurrent checks of different types get distinct names.
            ota.setName(decodeString(table[88], 2209, table[947]) + updateType);
            ota.setUncaughtExceptionHandler(new CrashReportHandler2(this, context));
            ota.start();
        }
    }

    /**
     * Static entry that tasks can call with their service instance; the service argument is not
     * read and the call goes straight to handleOtaResponse.
     */
    public static void dispatchOtaResponse(VTrackWebService service, OTAUpdateCheck updateType, VTrackResponseHandler handler, String response) {
        handleOtaResponse(updateType, handler, response);
    }

    public static void handleOtaResponse(OTAUpdateCheck updateType, VTrackResponseHandler handler, String response) {
        // OtaCheckSwitchMap turns the enum ordinal into a case number: 1, 2 and 3 route to the
        // firmware, signature and profile callbacks, and any other value is ignored. The response
        // is passed through unchanged, including the null from the offline path, and a null
        // updateType fails at ordinal().
        switch (OtaCheckSwitchMap.$SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[updateType.ordinal()]) {
            case 1:
                handler.onFirmwareResponse(response);
                break;
            case 2:
                // Only the signature callback is guarded: an exception it throws is logged with
                // its message and the method returns, while exceptions from the firmware or
                // profile callbacks reach the caller.
                try {
                    handler.onSignatureResponse(response);
                    break;
                } catch (Exception e) {
                    byte[] table = decodeTable;
                    AppState.databaseHandler.addLog(AppState.appId, decodeString(table[2989], table[2989] | 0xa49, table[349]) + e.getMessage(), true);
                    return;
                }
            case 3:
                handler.onProfileResponse(response);
                break;
            default:
                break;
        }
    }



    /**
     * Single-purpose fetch: starts a SignatureFetchTask on a named thread whose uncaught
     * exceptions go to UncaughtExceptionReporter. Does nothing unless AppState.state is 1, and
     * performs no network check first.
     */
    @Deprecated
    public void getSignature(List requestData,VTrackResponseHandler handler,Context context) {
        if(AppState.state == 1){
            Thread signatureFetch = new Thread(new SignatureFetchTask(this, requestData, context,handler));
            byte[] table = decodeTable;
            signatureFetch.setName(decodeString(table[88], table[88] | 0x918, table[69]));
            signatureFetch.setUncaughtExceptionHandler(new UncaughtExceptionReporter(this, context));
            signatureFetch.start();
        }
    }

    /**
     * Same pattern as getSignature, with a ProfileFetchTask and WebServiceErrorHandler as the
     * uncaught-exception handler.
     */
    @Deprecated
    public void getProfile(List requestData,VTrackResponseHandler handler,Context context) {
        if(AppState.state == 1){
            Thread profileFetch = new Thread(new ProfileFetchTask(this, requestData, context,handler));
            byte[] table = decodeTable;
            profileFetch.setName(decodeString(table[88], 1847, table[21]));
            profileFetch.setUncaughtExceptionHandler(new WebServiceErrorHandler(this, context));
            profileFetch.start();
        }
    }

    /**
     * Same pattern, with a FirmwareFetchTask and WebServiceCrashHandler; unlike getOTAUpdate, no
     * network check runs before the thread starts.
     */
    @Deprecated
    public void getFirmware(List requestData, VTrackResponseHandler handler, Context context) {
        if(AppState.state == 1){
            Thread firmwareFetch = new Thread(new FirmwareFetchTask(this, requestData, context, handler));
            byte[] table = decodeTable;
            firmwareFetch.setName(decodeString(table[88], table[88] | 0x700, table[212]));
            firmwareFetch.setUncaughtExceptionHandler(new WebServiceCrashHandler(this, context));
            firmwareFetch.start();
        }
    }

    /**
     * Runs an ApplicationPostTask, given this service, the JSON and the handler, on a named thread
     * with CrashReportHandler. Returns at once, before any network work, and does nothing unless
     * AppState.state is 1.
     */
    public void postApplication(String appJson, VTrackResponseHandler handler,Context context) {
        if(AppState.state== 1) {
            Thread applicationReport = new Thread(new ApplicationPostTask(this,appJson, context, handler));
            byte[] table = decodeTable;
            applicationReport.setName(decodeString(table[554], 1674, table[220]));
            applicationReport.setUncaughtExceptionHandler(new CrashReportHandler(this, context));
            applicationReport.start();
        }
    }

    /**
     * Posts the activation threat report to AppState.serverUrl, not cloudUrl, on the calling
     * thread, using the endpoint argument that saveActivationThreatReport queues. The call is
     * logged before sending and the code after it; 200 or 204 pass the UTF-8 body to
     * onThreatReportResponse. Exceptions from the connection propagate, and a null appJson fails
     * at toString.
     */
    public void postActivationThreatReportSynchronous(String appJson,VTrackResponseHandler handler,
                                                      Context context) throws VGException, IOException, IllegalStateException {
        if(AppState.state==1){
            byte[] table = decodeTable;
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[1954], 2445, table[743]), true);
            Response response = SecureHttpUrlConnection.post_urlconnection(AppState.serverUrl, decodeString(-table[22], 2000, -table[70]),
                    decodeString(-table[22], 2327, table[21]), appJson.toString(), context, null);
            int responseCode = response.responseCode;
            AppState.databaseHandler.addLog(AppState.appId,
                    decodeString(table[18], table[18] | 0x9d6, table[73]) + responseCode,
                    true);
            if (responseCode == 200 || responseCode == 204) {
                handler.onThreatReportResponse(
                        new String(response.response, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Records each outcome in SecurePreferences. On a 200 the new hash is stored and the shared
     * timestamp key is reset to -1. On any other code the current time in milliseconds is stored
     * there instead, which postDataSyncCheck later treats as the last sync time. No AppState.state
     * check is made. A NoSuchAlgorithmException is printed and swallowed, so the caller sees a
     * normal return.
     */
    public void postAppInfoSynchronous(AppInfo appInfo, Context context, boolean force) throws VGException, IOException {
        try {
            // The hash covers the serialized AppInfo alone, not the request wrapper, so a change
            // of sdkVersion or appId by itself does not trigger a new post.
            String appInfoHash = Utility.hash(JsonMapper.toText(appInfo), SHAMode.SHA256);
            AppInfoRequest request = new AppInfoRequest();
            request.hash = appInfoHash;
            request.appInfo = appInfo;
            request.version = String.valueOf(AppState.sdkVersion);
            request.appId = AppState.appId;
            String requestJson = JsonMapper.toText(request);
            byte[] table = decodeTable;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[18], table[18] | 0x3a4, -table[76]);
            SecurePreferences sp = SecurePreferences.getInstance(AppState.getContext());
            // Null on the first run, which makes the change test below pass and sends the first
            // post.
            String lastAppInfoHash = sp.get(decodeString(-table[76], 1081, table[239]));
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x1ba, -table[37]) + lastAppInfoHash, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[18], table[18] | 0x1ba, -table[37]) + lastAppInfoHash, true);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0xa55, -table[37]) + appInfoHash, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[18], table[18] | 0xa55, -table[37]) + appInfoHash, true);
            // Only send when the app info changed since the last successful post, unless forced
            if (lastAppInfoHash == null || !lastAppInfoHash.equals(appInfoHash) || force) {
                // Goes to AppState.cloudUrl; IOException and VGException from the connection
                // escape this method, because only NoSuchAlgorithmException is caught.
                Response response = SecureHttpUrlConnection.post_urlconnection(AppState.cloudUrl, decodeString(table[51], 1113, table[875]),
                        decodeString(-table[22], 2327, table[21]), requestJson, context, null);
                decodeString(table[1700], 517, table[21]);
                decodeString(table[18], table[18] | 0x1e1, table[80]);
                int responseCode = response.responseCode;
                AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x40d, table[378]) + responseCode, true);
                VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                        decodeString(table[18], table[18] | 0x40d, table[378]) + responseCode, true);
                if (response.responseCode == 200) {
                    AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x6ff, table[62]) + appInfoHash, true);
                    VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                            decodeString(table[18], table[18] | 0x6ff, table[62]) + appInfoHash, true);
                    // The hash is stored only after a 200, so a failed post is retried on the next
                    // call even when the data is unchanged.
                    sp.put(decodeString(-table[76], 1081, table[239]), appInfoHash);
                    // postDeviceInfoSynchronous and postThreatInfoSynchronous write the same key;
                    // the value -1 tells postDataSyncCheck that no sync is due.
                    sp.put(decodeString(-table[76], 726, table[63]), "-1");
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                AppState.databaseHandler.addLog(AppState.appId, decodeString(table[554], 274, table[143]) + currentTimeMillis, true);
                VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                        decodeString(table[554], 274, table[143]) + currentTimeMillis, true);
                // A failure stamps the current time, for example a value such as 5000, so
                // postDataSyncCheck posts once the sync interval has passed since that moment.
                sp.put(decodeString(-table[76], 726, table[63]), String.valueOf(currentTimeMillis));
            }
            return;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a POST for the activation endpoint used by postActivationThreatReportSynchronous and
     * wakes the intent service; skipped unless AppState.state is 1.
     */
    public void saveActivationThreatReport(String appJson,
                                                      Context context) {
        if(AppState.state==1){
            byte[] table = decodeTable;
            AppState.databaseHandler.addHttpRequest(new HttpRequest(decodeString(-table[22], 2000, -table[70]),
                            appJson, HttpRequest.HttpMethod.POST.getIndex()));
            ProcessHttpRequestIntentService.enqueueWork(context);
        }
    }

    /**
     * Queued form of postApplicationSynchronous, with the same endpoint argument; skipped unless
     * AppState.state is 1.
     */
    public void saveApplication(String jsonApplication, Context context) {
        if(AppState.state== 1) {
            byte[] table = decodeTable;
            AppState.databaseHandler.addHttpRequest(new HttpRequest(decodeString(-table[22], table[1954], table[1954]),
                    jsonApplication,HttpRequest.HttpMethod.POST.getIndex()));
            ProcessHttpRequestIntentService.enqueueWork(context);
        }
    }

    /**
     * Posts application JSON to AppState.serverUrl on the calling thread. When the status code's
     * text starts with a decoded prefix, the UTF-8 body goes to onApplicationResponse; otherwise
     * the reply is dropped without logging.
     */
    public void postApplicationSynchronous(String appJson, VTrackResponseHandler handler,
                                           Context context) throws VGException, IOException, IllegalStateException {
        if(AppState.state==1){
            byte[] table = decodeTable;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[1954], 1942, table[1700]);
            Response response = SecureHttpUrlConnection.post_urlconnection(AppState.serverUrl, decodeString(-table[22],
                    table[1954], table[1954]), decodeString(-table[22], 2327, table[21]), appJson.toString(),
                    context, null);
            String responseCodeInString = "" + response.responseCode;
            // Length argument 89 yields 90 - 89 = 1 byte, so the prefix is a single character and
            // only the first digit of the code is compared; 200, 204 and 299 all share one first
            // digit and are treated alike.
            if(responseCodeInString.startsWith(decodeString(table[659], table[659] | 0x761, 89))){
                handler.onApplicationResponse(new String(response.response, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Starts a StacktraceUploadTask on a named thread. Both AppState.state 1 and
     * AppState.stacktraceEnabled are required, so turning stack traces off suppresses the upload
     * entirely.
     */
    public void postStacktrace(String jsonData,VTrackResponseHandler handler,Context context) {
        if(AppState.state==1 && AppState.stacktraceEnabled){
            Thread applicationReport = new Thread(new StacktraceUploadTask(this,jsonData, context, handler));
            byte[] table = decodeTable;
            applicationReport.setName(decodeString(table[554], 2091, table[14]));
            applicationReport.start();
        }
    }

    /**
     * Synchronous stack-trace post to AppState.serverUrl, gated like postStacktrace. It uses the
     * same one-digit prefix test as postApplicationSynchronous before calling
     * onStacktraceResponse.
     */
    public void postStacktraceSynchronous(String appJson,VTrackResponseHandler handler,
                        Context context) throws VGException, IllegalStateException {
        if(AppState.state==1 && AppState.stacktraceEnabled) {
            byte[] table = decodeTable;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[1954], 328, table[126]);
            Response response = SecureHttpUrlConnection.post_urlconnection(AppState.serverUrl, decodeString(table[401], 1906, table[554]),
                            decodeString(-table[22], 2327, table[21]), appJson.toString(), context, null);
            String responseCodeInString = "" + response.responseCode;
            if(responseCodeInString.startsWith(decodeString(table[659], table[659] | 0x761, 89))){
                handler.onStacktraceResponse(new String(response.response,StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Starts a LogUploadTask carrying the JSON and the UpdateListener on a new, unnamed thread;
     * nothing starts unless AppState.state is 1.
     */
    public void postUpdateCheckCFSExceptionList(String jsonData, UpdateListener updateListener, Context context) {
        if(AppState.state == 1){
            Thread updateCheckCFSExceptionList = new Thread(new LogUploadTask(this,jsonData, context, updateListener));
            updateCheckCFSExceptionList.start();
        }
    }
    /**
     * Same pattern, but the thread runs a ReportPostTask.
     */
    public void postDownloadCustomerExceptionList(String jsonData, UpdateListener updateListener, Context context) {
        if(AppState.state == 1){
            Thread updateCheckCFSExceptionList = new Thread(new ReportPostTask(this,jsonData, context,updateListener));
            updateCheckCFSExceptionList.start();
        }
    }

    /**
     * Same pattern again, running a TiReportTask.
     */
    public void postDownloadCucKooFilterSignature(String jsonData, UpdateListener updateListener,Context context) {
        if(AppState.state == 1){
            Thread updateCheckCFSExceptionList = new Thread(new TiReportTask(this, jsonData,context, updateListener));
            updateCheckCFSExceptionList.start();
        }
    }


    /**
     * Reports device information and returns whether the server accepted it. Any 2xx stores a
     * decoded marker under a device-info key, resets the shared timestamp key to -1 and returns
     * true. Other codes store the current time there and return false. When AppState.state is not
     * 1, nothing is sent and false is returned. The full JSON is written to both logs before
     * sending.
     */
    public boolean postDeviceInfoSynchronous(String jsonOfDeviceInfoModel, Context context) throws VGException {
        SecurePreferences sp = SecurePreferences.getInstance(AppState.getContext());
        if (AppState.state == 1) {
            byte[] table = decodeTable;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[18], table[18] | 0x185, table[112]);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 124, table[30]) + jsonOfDeviceInfoModel, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[401], 124, table[30]) + jsonOfDeviceInfoModel, true);
            Response response = SecureHttpUrlConnection.post_urlconnection(AppState.cloudUrl,
                    decodeString(table[51], 1970, -table[115]), decodeString(-table[22], 2327, table[21]), jsonOfDeviceInfoModel, context, null);
            decodeString(table[1700], 517, table[21]);
            decodeString(table[18], table[18] | 0x16c, table[349]);
            int responseCode = response.responseCode;
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x2a5, table[1749]) + responseCode, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[18], table[18] | 0x2a5, table[1749]) + responseCode, true);
            // Range test rather than equality: 200, 201 and 299 all count as success, 300 does
            // not.
            if (response.responseCode >= 200 && response.responseCode < 300 ) {
                sp.put(decodeString(-table[76], 2937, table[63] - 1), decodeString(table[244], 448, table[401]));
                sp.put(decodeString(-table[76], 726, table[63]),"-1");
                return true;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                AppState.databaseHandler.addLog(AppState.appId, decodeString(table[554], 274, table[143]) + currentTimeMillis, true);
                VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                        decodeString(table[554], 274, table[143]) + currentTimeMillis, true);
                sp.put(decodeString(-table[76], 726, table[63]),String.valueOf(currentTimeMillis));
                return false;
            }
        }
        return false;
    }

    /**
     * Posts MICS information until one post succeeds: a marker is written after a 200, and while
     * the stored value equals that marker the post is skipped. The stored value is logged in every
     * state, but sending needs AppState.state 1. A non-200 code leaves the marker unchanged, so
     * the next call tries again.
     */
    public void postMicsInfoSynchronous(String jsonOfMicsInfoModel, Context context) throws VGException {
        SecurePreferences sp = SecurePreferences.getInstance(AppState.getContext());
        byte[] table = decodeTable;
        String lPhoneMicsPushResult = sp.get(decodeString(-table[76], 1722, table[1072]));
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[554], seedBase | 0x406, table[349]) + lPhoneMicsPushResult, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[554], seedBase | 0x406, table[349]) + lPhoneMicsPushResult, true);
        // The comparison rebuilds the marker from the same decodeString arguments as the write
        // below, so both sides produce identical text.
        if (AppState.state == 1 && (lPhoneMicsPushResult == null || !lPhoneMicsPushResult.equals(decodeString(table[244], 448, table[401])))) {
            decodeString(table[1700], 517, table[21]);
            decodeString(table[18], table[18] | 0x908, table[2913]);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0xca, table[1202]) + jsonOfMicsInfoModel, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[18], table[18] | 0xca, table[1202]) + jsonOfMicsInfoModel, true);
            Response response =
                    SecureHttpUrlConnection.post_urlconnection(AppState.cloudUrl, decodeString(table[51], 2171, table[80]),
                            decodeString(-table[22], 2327, table[21]), jsonOfMicsInfoModel, context, null);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x769, table[126]), true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[18], table[18] | 0x769, table[126]), true);
            int responseCode = response.responseCode;
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x335, table[378]) + responseCode, true);
            if (response.responseCode == 200) {
                sp.put(decodeString(-table[76], 1722, table[1072]), decodeString(table[244], 448, table[401]));
            }
        }
    }

    /**
     * Posts a data sync check when the shared timestamp key holds a time and at least the sync
     * interval has passed since then. The interval defaults to 86400 seconds and can come from
     * AppState.syncIntervalMinutes. On a 200 the JSON reply drives the KeyboardCallback. This
     * method never updates the timestamp key itself; the other posts do.
     */
    public void postDataSyncCheck(String jsonData,Context context,KeyboardCallback keyboardCallback) throws VGException {

            SecurePreferences sp = SecurePreferences.getInstance(AppState.getContext());
            byte[] table = decodeTable;
            String lastDataSyncCheckTime = sp.get(decodeString(-table[76], 726, table[63]));
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[554], 2198, table[75]) + lastDataSyncCheckTime, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[554], 2198, table[75]) + lastDataSyncCheckTime, true);
            // A missing key gives -1, the same as a stored -1, and both block the post below. A
            // stored value that is not a number makes parseLong throw NumberFormatException out of
            // this method.
            long lLastDataSyncTime = lastDataSyncCheckTime == null ? -1L : Long.parseLong(lastDataSyncCheckTime);
            long lCurrentDataSyncTime = System.currentTimeMillis();
            int lSyncDiffInSecond = 86400;
            if (AppState.syncIntervalMinutes != null && AppState.syncIntervalMinutes.length() > 0) {
                try {
                    // Minutes become seconds: "30" gives 1800. A non-numeric value is caught and
                    // the 86400 default is kept. Values above 35791394 overflow int and wrap.
                    lSyncDiffInSecond = Integer.parseInt(AppState.syncIntervalMinutes)*60;
                    AppState.databaseHandler.addLog(AppState.appId,
                            decodeString(table[554], table[554] | 0x80a, table[743] - 1) + lSyncDiffInSecond,true);
                    VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                            decodeString(table[554], table[554] | 0x80a, table[743] - 1) + lSyncDiffInSecond, true);

                } catch (Exception e) {
                    AppState.databaseHandler.addLog(AppState.appId, decodeString(table[554], 2072, table[143]) + lSyncDiffInSecond, true);
                    VosLogger.logSecondary(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                            decodeString(table[554], 2072, table[143]) + lSyncDiffInSecond, true);
                }
            }
            decodeString(table[1700], 517, table[21]);
            decodeString(table[554], table[554] | 0x1a6, table[1954]);
            // Integer division drops the fraction: a stamp 90,500 ms old gives 90 seconds.
            long lElapsedSeconds = (lCurrentDataSyncTime - lLastDataSyncTime) / 1000L;
            decodeString(table[1700], 517, table[21]);
            decodeString(table[554], 2752, table[244]);
            // All three conditions must hold; with the default interval, a stamp 86,399 seconds
            // old is skipped and one 86,400 seconds old posts.
            if (AppState.state == 1 &&
                    lLastDataSyncTime > -1L &&
                   lElapsedSeconds >= lSyncDiffInSecond) {
                decodeString(table[1700], 517, table[21]);
                decodeString(table[18], table[18] | 0xb8a, table[69]);

                // Sent to AppState.cloudUrl on the calling thread; connection exceptions reach the
                // caller.
                Response response = SecureHttpUrlConnection.post_urlconnection(AppState.cloudUrl,
                        decodeString(table[51], 2714, table[75]), decodeString(-table[22], 2327, table[21]),jsonData, context, null);
                decodeString(table[1700], 517, table[21]);
                decodeString(table[18], table[18] | 0x53e, -table[115]);
                int responseCode = response.responseCode;
                AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x94e, table[248]) + responseCode, true);
                VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                        decodeString(table[18], table[18] | 0x94e, table[248]) + responseCode, true);
                if (response.responseCode == 200) {
                    // The body is decoded with the platform default charset here, unlike the
                    // explicit UTF-8 in the report methods.
                    String dataSyncResponse = new String(response.response);
                    AppState.databaseHandler.addLog(AppState.appId, decodeString(table[18], table[18] | 0x3d0, table[239]) + dataSyncResponse, true);
                    VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                            decodeString(table[18], table[18] | 0x3d0, table[239]) + dataSyncResponse, true);
                    DataSyncCheckRespond respond = jsonMapper.fromJson(dataSyncResponse, DataSyncCheckRespond.class);

                    // Each status is tested separately, so one reply can trigger cancel, dismiss
                    // and a progress call together. Progress always fires: 1 when progressStatus
                    // is 0, otherwise 0.
                    if(respond.cancelStatus ==   0){
                        keyboardCallback.onCancel();
                    }
                    if(respond.dismissStatus== 0){
                        keyboardCallback.onDismiss();
                    }
                    if(respond.progressStatus==0){
                        keyboardCallback.onProgress(1);
                    }else{
                        keyboardCallback.onProgress(0);
                    }
                }
            }

    }

    /**
     * Sends threat status to cloudUrl through postUrlConnectionForTI and reacts to the numeric
     * code in the reply. A non-200 status stores the current time under the shared timestamp key
     * and stops. A 200 resets that key to -1 and parses the reply code; 7011 marks every stored
     * ThreatRecord as synchronised. Any other code triggers one post of fallbackThreatInfo to the
     * same endpoint, and its own 7011 reply marks the records the same way. No AppState.state
     * check is made.
     */
    public void postThreatInfoSynchronous(ThreatStatusModel threatInfo, ThreatStatusModel fallbackThreatInfo, Context context) throws VGException, IOException {
        Gson mapper = jsonMapper;
        String threatInfoJson = mapper.toJson(threatInfo);
        byte[] table = decodeTable;
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 580, table[30]) + threatInfoJson, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 580, table[30]) + threatInfoJson, true);
        decodeString(table[1700], 517, table[21]);
        decodeString(table[401], 2788, table[349]);
        SecurePreferences sp = SecurePreferences.getInstance(AppState.getContext());
        // Length 60 makes this decoded argument 90 - 60 = 30 characters; the fallback post
        // rebuilds it from identical inputs, so both requests reach the same endpoint.
        Response response = SecureHttpUrlConnection.postUrlConnectionForTI(AppState.cloudUrl, decodeString(table[51], 2983, 60),
                decodeString(-table[22], 2327, table[21]), threatInfoJson, context, null);
        decodeString(table[1700], 517, table[21]);
        decodeString(table[401], table[454], table[454] - 5);
        int responseCode = response.responseCode;
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1586, table[821]) + responseCode, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 1586, table[821]) + responseCode, true);
        if (responseCode != 200) {
            long currentTimeMillis = System.currentTimeMillis();
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1654, table[123]) + currentTimeMillis, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[401], 1654, table[123]) + currentTimeMillis, true);
            sp.put(decodeString(-table[76], 726, table[63]), String.valueOf(currentTimeMillis));
            return;
        }
        sp.put(decodeString(-table[76], 726, table[63]), "-1");
        String threatInfoResponse = new String(response.response);
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 3043, table[40]) + threatInfoResponse, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 3043, table[40]) + threatInfoResponse, true);
        SendThreatInfoRespondModel model = mapper.fromJson(threatInfoResponse, SendThreatInfoRespondModel.class);
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1460, table[821]) + model.code, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 1460, table[821]) + model.code, true);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code, and that
        // exception leaves the method after the key has already been reset.
        int resultCode = Integer.parseInt(model.code);
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 2289, table[58]) + resultCode, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 2289, table[58]) + resultCode, true);
        // Result code 7011: mark every stored threat record and stop here
        if (resultCode == 7011) {
            DatabaseHandler database = AppState.databaseHandler;
            // All records returned by getAllThreats are marked, whatever this payload held; each
            // change is logged and written back with updateThreat.
            for (ThreatRecord record : (ArrayList<ThreatRecord>) database.getAllThreats()) {
                record.synchronised = true;
                AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1266, table[11]) + jsonMapper.toJson(record), true);
                VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                        decodeString(table[401], 1266, table[11]) + jsonMapper.toJson(record), true);
                database.updateThreat(record);
            }
            // Repeats the reset done after the 200 above, so the key is -1 on this exit.
            sp.put(decodeString(-table[76], 726, table[63]), "-1");
            return;
        }
        // Reached only for a 200 whose code is not 7011. The fallback is sent once, with no
        // further retry.
        String fallbackJson = mapper.toJson(fallbackThreatInfo);
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1394, table[1202]) + fallbackJson, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 1394, table[1202]) + fallbackJson, true);
        Response fallbackResponse = SecureHttpUrlConnection.postUrlConnectionForTI(AppState.cloudUrl, decodeString(table[51], 2983, 60),
                decodeString(-table[22], 2327, table[21]), fallbackJson, context, null);
        int fallbackResponseCode = fallbackResponse.responseCode;
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 2887, table[64]) + fallbackResponseCode, true);
        VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                decodeString(table[401], 2887, table[64]) + fallbackResponseCode, true);
        // A non-200 fallback status is only logged; the timestamp key keeps the -1 written
        // earlier.
        if (fallbackResponseCode == 200) {
            String fallbackResponseBody = new String(fallbackResponse.response);
            SendThreatInfoRespondModel fallbackModel = mapper.fromJson(fallbackResponseBody, SendThreatInfoRespondModel.class);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], table[18], table[13]) + fallbackResponseBody, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[401], table[18], table[13]) + fallbackResponseBody, true);
            AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 2592, table[13]) + fallbackModel.code, true);
            VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                    decodeString(table[401], 2592, table[13]) + fallbackModel.code, true);
            // Parsed the same way as the first reply, so a non-numeric fallback code also throws.
            if (Integer.parseInt(fallbackModel.code) == 7011) {
                DatabaseHandler database = AppState.databaseHandler;
                for (ThreatRecord record : (ArrayList<ThreatRecord>) database.getAllThreats()) {
                    record.synchronised = true;
                    AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 910, table[18]) + jsonMapper.toJson(record), true);
                    VosLogger.logDefault(decodeString(table[231], table[231] | 0xa51, table[401]), decodeString(table[1700], 517, table[21]),
                            decodeString(table[401], 910, table[18]) + jsonMapper.toJson(record), true);
                    database.updateThreat(record);
                }
                sp.put(decodeString(-table[76], 726, table[63]), "-1");
            }
        }
    }

    /**
     * Queued stack-trace POST for the endpoint that postStacktraceSynchronous uses, gated on both
     * AppState.state 1 and AppState.stacktraceEnabled; reportUncaughtException routes its reports
     * through here.
     */
    public void saveStacktrace(String jsonData, Context context) {
        if(AppState.state == 1 && AppState.stacktraceEnabled){
            byte[] table = decodeTable;
            AppState.databaseHandler.addHttpRequest(new HttpRequest(decodeString(table[401], 1906, table[554]),
                            jsonData,HttpRequest.HttpMethod.POST.getIndex()));
            ProcessHttpRequestIntentService.enqueueWork(context);
        }
    }

    /**
     * Given a thread and the throwable it left uncaught, queues a stack-trace report built by
     * ErrorReport.buildErrorReport. saveStacktrace drops it when the state or the stack-trace flag
     * does not allow it. The exception message is then written to the database log and to
     * VosLogger.logSecondary; that message can be null for exceptions created without one.
     */
    public static void reportUncaughtException(VTrackWebService tsWebService,Thread thread, Throwable ex,Context context) {
        byte[] table = decodeTable;
        decodeString(table[1700], 517, table[21]);
        decodeString(table[1700], 760, table[126]);
        decodeString(table[1700], 517, table[21]);
        decodeString(table[417], 524, -table[484]);
        thread.getName();
        tsWebService.saveStacktrace(ErrorReport.buildErrorReport(ex).toString(), context);
        decodeString(table[1700], 517, table[21]);
        decodeString(table[64], 1147, table[126]);
        DatabaseHandler handler= AppState.databaseHandler;
        String error = ex.getMessage();
        handler.addLog(AppState.appId, error, true);
        VosLogger.logSecondary(decodeString(table[231], table[231] | 0xa51, table[401]),
                decodeString(table[1700], 517, table[21]), error,true);
    }

    /**
     * Returns Utility.verify of the response, first removing a two-character suffix when the text
     * ends in one of two decoded markers. Null or whitespace-only input returns false without
     * verifying. For example, a six-character response whose last two characters match a marker is
     * verified on its first four; any other ending is verified whole.
     */
    public static boolean stripAndValidate(String responseString) {
        boolean lEnable = false;
        if(responseString != null && responseString.trim().length() > 0) {

            String lData = "";
            try {
                // A one-character input makes the start index -1, so substring throws
                // StringIndexOutOfBoundsException. It is caught here, lData stays empty, and the
                // whole string is verified below.
                lData = responseString.substring((responseString.length() - 2));
            }
            catch (IndexOutOfBoundsException e) {}

            if(lData.length() == 2) {
                byte[] table = decodeTable;
                // Length 88 gives 90 - 88 = 2 bytes, so each marker has exactly the two characters
                // that lData holds.
                if(lData.equals(decodeString(table[1742], table[1742] | 0x753, 88)) || lData.equals(decodeString(table[1742], table[1742] | 0x882, 88)))
                    try {
                        lEnable = Utility.verify(responseString.substring(0, responseString.length() - 2));
                    }
                    catch (IndexOutOfBoundsException e) {
                        lEnable = Utility.verify(responseString);
                    }
                else
                    lEnable = Utility.verify(responseString);
            }
            else
                lEnable = Utility.verify(responseString);
        }
        return lEnable;
    }
    /**
     * Alias of stripAndValidate with identical behaviour.
     */
    public static boolean isValidPayload(String responseString){
        return stripAndValidate(responseString);
    }
    /**
     * Negative input falls back to 2, so -5 becomes 2. Zero and positive values are kept as given,
     * and the new value is logged.
     */
    public static void setMaximumNetworkRetryTime(int maxRetries) {
        maxRetriesTime = maxRetries < 0 ? 2 : maxRetries;
        byte[] table = decodeTable;
        AppState.databaseHandler.addLog(AppState.appId, decodeString(table[401], 1314, table[1072]) + maxRetriesTime, false);
    }

    // Rebuilds an encoded string: each next character is derived from the previous one and an entry of decodeTable
    public static String decodeString(int start, int offset, int length) {
        // The offset counts back from 3047, so offset 517 starts reading at entry 2530 and offset
        // 2327 at entry 720. start plus 32 becomes the first byte, and 90 - length fixes the
        // result size; for example, length 21 gives 69 bytes and 88 gives 2.
        int index = 3047 - offset;
        int value = start + 32;
        int size = 90 - length;
        byte[] table = decodeTable;
        byte[] decoded = new byte[size];
        int position = -1;
        int last = size - 1;
        // After the first byte, each step reads one table entry, so a result of size n consumes n
        // - 1 entries from index onward. Length 90 gives an empty array whose first store throws
        // ArrayIndexOutOfBoundsException; larger lengths make the allocation throw
        // NegativeArraySizeException, as does reading past the table's end.
        while (true) {
            position++;
            // The cast keeps only the low 8 bits, while value itself keeps the full int range, so
            // values below 0 or above 255 wrap only in the stored byte.
            decoded[position] = (byte) value;
            if (position == last) {
                // The String constructor with high byte 0 maps each byte to a char from 0 to 255
                // without any charset, and intern returns one shared instance for equal text.
                return new String(decoded, 0).intern();
            }
            byte delta = table[index];
            index++;
            // Each next value is the previous value minus the table entry plus one: a previous
            // value of 100 and an entry of 5 give 96.
            value = value - delta + 1;
        }
    }
}
