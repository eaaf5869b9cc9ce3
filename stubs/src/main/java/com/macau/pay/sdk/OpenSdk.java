// Stand-in for the Macau wallet SDK (MPay OpenSdk, a vendor AAR with no served artifact). The SDK
// hands the payment to a wallet app; no wallet app exists on this machine, so every payment ends
// on the main thread with resultStatus "4000" (failed, wallet app not installed). It never
// answers "paid" by itself.
package com.macau.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.macau.pay.sdk.base.PayResult;
import com.macau.pay.sdk.interfaces.OpenSdkInterfaces;

public final class OpenSdk {
    private static int appIdEnvironment;
    private static int environmentType;

    private OpenSdk() {
    }

    /** 0 selects the production app id, any other value the sandbox one. */
    public static void setMPayAppId(int environment) {
        appIdEnvironment = environment;
    }

    /** 0 is production, any other value the sandbox. */
    public static void setEnvironmentType(int environment) {
        environmentType = environment;
    }

    /** Pays the order in {@code orderInfo} through whichever wallet it names. */
    public static void newPayAll(Activity activity, String orderInfo, OpenSdkInterfaces callback) {
        PayResult result = orderInfo == null || orderInfo.isEmpty()
                ? new PayResult("4000", "", "Order information is empty.")
                : new PayResult("4000", "", "No wallet app is installed to pay with.");
        new Handler(Looper.getMainLooper()).post(() -> callback.OpenSDKInterfaces(result));
    }
}
