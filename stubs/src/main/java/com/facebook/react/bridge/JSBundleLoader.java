// Stand-in for React Native's bridge (com.facebook.react:react-android): where the engine's base
// script comes from; it hands the script to the engine's CatalystInstance.
package com.facebook.react.bridge;

import android.content.Context;

public abstract class JSBundleLoader {

    /** assetUrl is "assets://<path in the app's assets>" */
    public static JSBundleLoader createAssetLoader(final Context context, final String assetUrl,
                                                   final boolean loadSynchronously) {
        return new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstance instance) {
                instance.loadScriptFromAssets(context.getAssets(), assetUrl, loadSynchronously);
                return assetUrl;
            }
        };
    }

    /** loads the script into the instance; answers its source url */
    public abstract String loadScript(CatalystInstance instance);
}
