package cn.zenbedex.android.core.http;

public final class DeviceEnv {

    /**
     * Connection timeout in milliseconds, shared by every reader of this class.
     */
    public static int timeoutMillis = 1000;
    public static boolean enabled = true;
    /**
     * Static defaults are copied from ShellHost when this class initializes, so ShellHost must be
     * loadable first.
     */
    public static String sdkName = ShellHost.sdkNameValue;

    public static String sdkTag = ShellHost.sdkTagValue;
    public static String appKey;
    public static String partnerCode;
    public static boolean debugMode = true;
    public static String hostName = ShellHost.hostNameValue;
    public static String endpoint = ShellHost.endpointValue;
    public static String baseUrl = ShellHost.baseUrlValue;
    public static boolean collectEnabled = true;
    public static boolean reportEnabled = true;
    public static boolean cacheEnabled = true;
    public static boolean retryEnabled = true;
    public static boolean asyncEnabled = true;
    public static boolean autoStart = true;

    public static boolean verboseLog = false;
    public static boolean uploadEnabled = false;
    /**
     * Integer.MAX_VALUE leaves retries effectively unbounded unless a caller lowers it.
     */
    public static int maxRetries = Integer.MAX_VALUE;
    public static String sessionId = "";
    public static String userId = "";
    /**
     * Delay between retries, in milliseconds (15000 is 15 seconds).
     */
    public static int retryDelay = 15000;

    public static boolean initialized = false;
    public static int errorCode = 0;
    public static String deviceTag = ShellHost.defaultTag;
    public static String lastError = "";

    static {
        // Reading this field forces ShellHost's static state to load; the local value itself is
        // discarded.
        String unusedAddress = ShellHost.ipAddressValue;
    }
}
