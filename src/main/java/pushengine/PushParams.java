package pushengine;

/**
 * The values PushClient.initPush is given: the app's name and version, the push host lookup URL and
 * the device id.
 */
public final class PushParams {
    public final String appName;
    public final String pushHost;
    public final String appVersion;
    public final String deviceId;

    public PushParams(String appName, String pushHost, String appVersion, String deviceId) {
        this.appName = appName;
        this.pushHost = pushHost;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }
}
