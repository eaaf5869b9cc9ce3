// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine instance that
// holds the native modules and runs the loaded scripts. React Native's JavaScript runtime does not
// run on this host: a script file is checked to be there and kept as the instance's source, and
// runs nothing. The engine's base script (an asset) is not in the app's assets on this host, so
// its url is kept as it is.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private String sourceURL;
    private boolean destroyed;

    public void addNativeModule(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        loaded(assetURL);
    }

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        if (!new File(fileName).isFile()) {
            throw new RuntimeException("Unable to load script from file: " + fileName);
        }
        loaded(sourceURL);
    }

    private void loaded(String url) {
        if (destroyed) {
            throw new IllegalStateException("the instance is destroyed");
        }
        sourceURL = url;
    }

    /** the source of the last script loaded */
    public String getSourceURL() {
        return sourceURL;
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
    }
}
