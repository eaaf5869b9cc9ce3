// Stand-in for the Alipay SDK's environment switch (com.alipay.sdk, a vendor AAR with no served
// artifact): records whether payments go to the online or the sandbox environment.
package com.alipay.sdk.app;

public final class EnvUtils {
    public enum EnvEnum {
        ONLINE,
        SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }
}
