// Stand-in for React Native's bridge (com.facebook.react:react-android): the engine instance that
// holds the native modules and runs the loaded scripts. React Native's JavaScript runtime does not
// run on this host: a script file is checked to be there and kept as the instance's source, and
// runs nothing. The engine's base script (an asset) is not in the app's assets on this host, so
// its url is kept as it is. The calls native modules make into JavaScript (a module's events) are
// kept in order, as React Native queues them for a script that has not started.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalystInstance {
    /** a call into a JavaScript module: its interface's name, the method and the arguments */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final List<Object> arguments;

        JSCall(String module, String method, Object[] arguments) {
            this.module = module;
            this.method = method;
            this.arguments = arguments == null ? new ArrayList<>() : Arrays.asList(arguments);
        }
    }

    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final List<JSCall> jsCalls = new CopyOnWriteArrayList<>();
    private String sourceURL;
    private boolean destroyed;

    public void addNativeModule(NativeModule module) {
        modules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return modules.get(moduleName);
    }

    /** tells each module that the instance holds it */
    public void initialize() {
        for (NativeModule module : modules.values()) {
            module.initialize();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : jsInterface.getSimpleName();
                    }
                    callFunction(jsInterface.getSimpleName(), method.getName(), args);
                    return null;
                });
    }

    /** a call into JavaScript; one made after the instance is destroyed is dropped */
    public void callFunction(String module, String method, Object[] arguments) {
        if (!destroyed) {
            jsCalls.add(new JSCall(module, method, arguments));
        }
    }

    /** the calls made into JavaScript, in order */
    public List<JSCall> getJSCalls() {
        return jsCalls;
    }

    public boolean isDestroyed() {
        return destroyed;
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
        for (NativeModule module : modules.values()) {
            module.invalidate();
        }
        modules.clear();
    }
}
