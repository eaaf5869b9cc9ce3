package com.caldefen.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.VGuardPermissionManager;
import com.caldefen.android.vguard.AppInBackgroundFinder;
import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.MemoryConfiguration;
import com.caldefen.android.vguard.VGException;
import com.caldefen.android.vguard.VGExceptionHandler;
import com.caldefen.android.vguard.VGuard;
import com.caldefen.android.vguard.VGuardFactory;
import com.caldefen.android.vguard.VGuardLifecycleHook;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

import vkey.android.vos.VosError;
import vkey.android.vos.VosWrapper;

/**
 * The V-Guard engine: one process-wide instance that starts the secure runtime (VOS), holds its
 * buffers and counters, sends the SDK's local broadcasts and hands errors to the app's
 * {@link VGExceptionHandler}. The static accessors are how the SDK's tasks reach its state.
 */
public class VGuardCore implements VGuard, ResultCallback {

    /**
     * Told the outcome of the start-up permission check, or the message that replaced it.
     */
    public interface PermissionListener {
        void onPermissionResult(PermissionResponse permissionResponse, String detail);
    }

    /**
     * Released once a start-up attempt has run to its end, successful or not.
     */
    public static final class InitState {
        public final CountDownLatch latch = new CountDownLatch(1);

        public void finish() {
            latch.countDown();
        }
    }

    /**
     * Whether the secure runtime is running for this process.
     */
    public static final class SessionInfo {
        public volatile boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /** The permissions the start-up asks the app to hold; none beyond the manifest's. */
    public static final String[] REQUIRED_PERMISSIONS = {};

    /** The secure runtime's firmware: an asset of the app, installed into its files. */
    public static final String FIRMWARE_FILE = "firmware";

    /** Where the signature list from the server is kept, under the app's files. */
    public static final String SIGNATURE_FILE = "vguard_signature";

    public static final String ACTION_LOCK_VOS = "vkey.android.vguard.LOCK_VOS";

    private static volatile VGuardCore instance;
    private static VGuardFactory.Builder builder;
    private static Context appContext;
    private static SharedPreferences preferences;
    private static AppEnvironmentChecker config;
    private static PermissionListener permissionCallback;
    private static InitState initState = new InitState();
    private static final SessionInfo sessionInfo = new SessionInfo();
    private static final AtomicInteger requestId = new AtomicInteger();

    public final Context context;
    public final boolean asynchronous;
    private VGExceptionHandler exceptionHandler;
    private VosHolder networkClient;
    private MemoryConfiguration memoryConfig = MemoryConfiguration.DEFAULT;
    private final byte[] keyBuffer = new byte[16];
    private final byte[] dataBuffer = new byte[16];
    private final byte[] hashKey = new byte[32];
    private byte[] cachedBytes;
    private final int[] retryCount = new int[1];
    private final int[] firmwareCount = new int[1];
    private Intent intent;
    private boolean paused;
    private boolean ready;
    private boolean scanComplete;
    private Object backupField;
    private boolean arbitraryNetworking;
    private int customerId;
    private int maximumNetworkRetryTime = -1;
    private boolean sendStacktraceLog;
    private String threatIntelligenceServerURL;
    private LockReceiver lockReceiver;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VGuardCore(Context context, boolean asynchronous, byte unused) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.asynchronous = asynchronous;
        if (builder != null) {
            memoryConfig = builder.getMemoryConfiguration();
        }
    }

    // ---- start-up ----

    /**
     * Starts V-Guard for the app: the permission check runs first, then {@link StartupTask}
     * builds the instance on the SDK's executor.
     */
    public static void initialize(Context context, VGuardFactory.Builder setup) {
        builder = setup;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initState = new InitState();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(AppInBackgroundFinder.getInstance());
        }
        permissionCallback = new PermissionCallback(setup, appContext);
        VGuardPermissionManager.requestPermission(appContext, REQUIRED_PERMISSIONS, new PermissionCallback2());
    }

    /**
     * Starts again with the builder of the last start.
     */
    public static void initialize(Context context) {
        initialize(context, builder != null ? builder : new VGuardFactory.Builder());
    }

    /**
     * Synchronous start: the running instance, or a new one started on the calling thread.
     */
    public static VGuardCore create(Context context) {
        if (instance == null) {
            setInstance(new VGuardCore(context, false, (byte) 0));
            setContext(context);
            initWithContext(instance, context);
        }
        return instance;
    }

    /**
     * The permission outcome: a granted start runs the engine's own start on a new executor, a
     * refused one is reported to the app.
     */
    public static void handlePermissionResponse(PermissionResponse response) {
        if (response == null || !response.isGranted()) {
            reportStatus("Permission denied");
            return;
        }
        TaskExecutor executor = new TaskExecutor();
        executor.execute(new EngineInitTask(instance, appContext, executor));
    }

    /**
     * Opens the SDK's log store and the secure runtime, then loads the runtime's firmware
     * (installed from the app's assets when missing); {@link #onResult} starts the runtime with it.
     */
    public static void initWithContext(VGuardCore core, Context context) {
        AppState.setContext(context);
        if (AppState.databaseHandler == null) {
            AppState.databaseHandler = new DatabaseHandler(context);
        }
        VosLogger.init(context);
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(core));
        core.networkClient = new VosHolder(context);
        if (core.lockReceiver == null) {
            core.lockReceiver = new LockReceiver(core);
            LocalBroadcastManager.getInstance(context).registerReceiver(core.lockReceiver, new IntentFilter(ACTION_LOCK_VOS));
        }
        try {
            new FileUpdater(context).update(FIRMWARE_FILE, core);
        } catch (VGException e) {
            reportException(core, e);
        }
    }

    /**
     * Called with the start's result code: a non-negative code marks the runtime as running and
     * runs the session's start-up report on its own executor.
     */
    public void processResult(long result) throws VGException {
        sessionInfo.active = result >= 0;
        ready = result >= 0;
        if (result >= 0) {
            TaskExecutor executor = new TaskExecutor();
            executor.execute(new StartupTask2(this, executor));
        }
    }

    /**
     * A start that failed before the engine existed: the context or the builder's handler hears
     * of it.
     */
    public static void handleInitError(Context context, Exception error) {
        VGException exception = error instanceof VGException ? (VGException) error : new VGException(error);
        if (context instanceof VGExceptionHandler) {
            ((VGExceptionHandler) context).handleException(exception);
        } else if (builder != null && builder.getVgExceptionHandler() != null) {
            builder.getVgExceptionHandler().handleException(exception);
        }
    }

    /**
     * A status message from the start-up, given to the app as an exception whose message it is.
     */
    public static void reportStatus(String message) {
        VGException exception = new VGException(message);
        if (instance != null) {
            reportException(instance, exception);
        } else {
            handleInitError(appContext, exception);
        }
    }

    public static void reportException(VGuardCore core, Exception error) {
        core.mainHandler.post(new ExceptionDispatchIfSet(core, error));
    }

    public static void clearState(VGuardCore core) {
        core.paused = false;
        core.ready = false;
        core.scanComplete = false;
        core.retryCount[0] = 0;
        core.firmwareCount[0] = 0;
    }

    public static int nextRequestId() {
        return requestId.incrementAndGet();
    }

    // ---- static state ----

    public static VGuardCore getInstance() {
        return instance;
    }

    public static void setInstance(VGuardCore core) {
        instance = core;
    }

    public static VGuardFactory.Builder getBuilder() {
        return builder;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void setPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    public static void setConfig(AppEnvironmentChecker checker) {
        config = checker;
    }

    public static PermissionListener getPermissionCallback() {
        return permissionCallback;
    }

    public static InitState getInitState() {
        return initState;
    }

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * The key the SDK's log records are filed under: the app's package, which its licence binds.
     */
    public static String getLicenseKey() {
        return appContext != null ? appContext.getPackageName() : null;
    }

    // ---- per-engine state ----

    public static VGExceptionHandler getExceptionHandler(VGuardCore core) {
        return core.exceptionHandler;
    }

    public static void setExceptionHandler(VGuardCore core, VGExceptionHandler handler) {
        core.exceptionHandler = handler;
    }

    public static VosHolder getNetworkClient(VGuardCore core) {
        return core.networkClient;
    }

    public static MemoryConfiguration getMemoryConfig(VGuardCore core) {
        return core.memoryConfig;
    }

    public static byte[] getKeyBuffer(VGuardCore core) {
        return core.keyBuffer;
    }

    public static byte[] getDataBuffer(VGuardCore core) {
        return core.dataBuffer;
    }

    public static byte[] getHashKey(VGuardCore core) {
        return core.hashKey;
    }

    public static void setCachedBytes(VGuardCore core, byte[] bytes) {
        core.cachedBytes = bytes;
    }

    public static int[] getRetryCount(VGuardCore core) {
        return core.retryCount;
    }

    public static int[] getFirmwareCount(VGuardCore core) {
        return core.firmwareCount;
    }

    public static Intent getIntent(VGuardCore core) {
        return core.intent;
    }

    public static void setLastIntent(VGuardCore core, Intent intent) {
        core.intent = intent;
    }

    /**
     * Sends the intent to the SDK's local receivers (the app's V-Guard receiver among them).
     */
    public static void dispatchIntent(VGuardCore core, Intent intent) {
        LocalBroadcastManager.getInstance(core.context).sendBroadcast(intent);
    }

    public static void sendIntent(VGuardCore core, Intent intent) {
        dispatchIntent(core, intent);
    }

    public static boolean isPaused(VGuardCore core) {
        return core.paused;
    }

    public static void markReady(VGuardCore core, boolean isReady) {
        core.ready = isReady;
    }

    public static void setScanComplete(VGuardCore core, boolean complete) {
        core.scanComplete = complete;
    }

    public static void clearBackupField(VGuardCore core, Object value) {
        core.backupField = value;
    }

    /**
     * A file task's outcome: a failure is reported to the app; the firmware, once loaded, starts
     * the runtime.
     */
    @Override
    public void onResult(FileLoadResult fileLoadResult) {
        if (fileLoadResult.error != null) {
            reportException(this, new VGException(fileLoadResult.error));
            return;
        }
        for (Object file : fileLoadResult.files) {
            FileEntry entry = (FileEntry) file;
            if (FIRMWARE_FILE.equals(entry.name)) {
                new VosStartTask(this, entry.content).run();
            }
        }
    }

    // ---- VGuard ----

    private VosWrapper vos() {
        return networkClient != null ? networkClient.vos : VosWrapper.getInstance(context);
    }

    /**
     * AES-CBC with PKCS7 padding, through the secure runtime, under the key it gave this engine
     * at start.
     */
    @Override
    public byte[] encryptUsingCustomerKey(byte[] input) {
        VosError error = new VosError();
        byte[] output = vos().aesEncrypt(input, keyBuffer, new byte[16], VosWrapper.CBC_MODE, VosWrapper.PKCS7, error);
        return error.code < 0 ? null : output;
    }

    @Override
    public byte[] decryptUsingCustomerKey(byte[] input) {
        VosError error = new VosError();
        byte[] output = vos().aesDecrypt(input, keyBuffer, new byte[16], VosWrapper.CBC_MODE, VosWrapper.PKCS7, error);
        return error.code < 0 ? null : output;
    }

    @Override
    public int getCustomerId() {
        return customerId;
    }

    @Override
    public void destroy() {
        if (lockReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(lockReceiver);
            lockReceiver = null;
        }
        new DeviceReportTask(this).run();
        sessionInfo.active = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void setMemoryConfiguration(MemoryConfiguration memoryConfiguration) {
        memoryConfig = memoryConfiguration;
    }

    @Override
    public void onPause(VGuardLifecycleHook vGuardLifecycleHook) {
        paused = true;
    }

    @Override
    public String sdkVersion() {
        return Utility.getSdkVersion();
    }

    @Override
    public void onResume(VGuardLifecycleHook vGuardLifecycleHook) {
        paused = false;
        if (vGuardLifecycleHook instanceof com.caldefen.android.vguard.ActivityLifecycleHook) {
            new TaskExecutor().execute(new HookScanTask((com.caldefen.android.vguard.ActivityLifecycleHook) vGuardLifecycleHook));
        }
    }

    @Override
    public void onResume(VGuardLifecycleHook vGuardLifecycleHook, Context context) {
        setContext(context.getApplicationContext());
        onResume(vGuardLifecycleHook);
    }

    /**
     * Runs the threat checks once and broadcasts what they found.
     */
    @Override
    public void requestScan() {
        if (paused) {
            return;
        }
        new ThreatMonitor(context, new ThreatListDispatcher(this)).start();
    }

    @Override
    public boolean resetVOSTrustedStorage() {
        vos().stopVOS();
        sessionInfo.active = false;
        return vos().clearVOS();
    }

    @Override
    public boolean clearVOSTrustedStorage() {
        return vos().clearVOS();
    }

    @Override
    public void allowsArbitraryNetworking(boolean allowsArbitraryNetworking) {
        arbitraryNetworking = allowsArbitraryNetworking;
    }

    @Override
    public int lockVos() {
        return vos().lockVOS();
    }

    @Override
    public void setVGExceptionHandler(VGExceptionHandler handler) {
        exceptionHandler = handler;
    }

    @Override
    public void setThreatIntelligenceServerURL(String url) {
        threatIntelligenceServerURL = url;
    }

    @Override
    public byte[] getPassword() {
        return cachedBytes;
    }

    @Override
    public boolean sendDeviceInfo() {
        return sessionInfo.isActive();
    }

    @Override
    public String getTroubleshootingId() {
        byte[] id = vos().getTroubleshootingId();
        return id == null ? null : new String(id);
    }

    @Override
    public boolean getIsVosStarted() {
        return sessionInfo.isActive();
    }

    /**
     * Fetches the app's current signature list from the V-Guard server; the answer is written to
     * {@link #SIGNATURE_FILE} in the app's files, and the write's outcome comes to
     * {@link #onResult}.
     */
    @Override
    public void getSignatureFromWebService() {
        new VTrackWebService().getSignature(new ArrayList(), new SignatureResponseHandler(), context);
    }

    /**
     * Keeps the signature answer; the engine asks for no other kind.
     */
    private final class SignatureResponseHandler implements VTrackResponseHandler {
        @Override
        public void onSignatureResponse(String response) {
            if (response != null) {
                new FileWriteTask(context, VGuardCore.this).execute(new FileEntry[]{new FileEntry(SIGNATURE_FILE, response.getBytes(StandardCharsets.UTF_8))});
            }
        }

        @Override
        public void onApplicationResponse(String response) {
        }

        @Override
        public void onFirmwareResponse(String response) {
        }

        @Override
        public void onProfileResponse(String response) {
        }

        @Override
        public void onStacktraceResponse(String response) {
        }

        @Override
        public void onThreatReportResponse(String response) {
        }
    }

    @Override
    public void setMaximumNetworkRetryTime(int seconds) {
        maximumNetworkRetryTime = seconds;
    }

    @Override
    public void setAllowSendStacktraceLog(boolean allowSendStacktraceLog) {
        sendStacktraceLog = allowSendStacktraceLog;
    }
}
