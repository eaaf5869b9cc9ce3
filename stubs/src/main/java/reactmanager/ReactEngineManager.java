// Stand-in for the mini-app engine's React instance manager (React Native's ReactInstanceManager
// as the engine drives it). React Native's JavaScript runtime does not run on this host: start()
// makes the engine's context on the application with the native modules of its packages, loads
// the base script (kept, not run) and then, on the main thread as React Native does, tells the
// listeners that the context is ready. The activity attached on resume is the context's current
// activity; a back press, which no JavaScript takes here, goes to the default handler set.
package reactmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactEngineManager {

    public interface ContextListener {
        void onContextReady(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final JSBundleLoader bundleLoader;
    private final String jsMainModulePath;
    private final boolean useDeveloperSupport;
    private final NativeModuleCallExceptionHandler exceptionHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LifecycleState lifecycleState;

    public final List<ContextListener> contextListeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();
    private volatile ReactApplicationContext reactContext;
    private boolean started;
    private boolean destroyed;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactEngineManager(Application application, List<ReactPackage> packages, JSBundleLoader bundleLoader,
                       String jsMainModulePath, boolean useDeveloperSupport,
                       NativeModuleCallExceptionHandler exceptionHandler, LifecycleState initialLifecycleState) {
        this.application = application;
        this.packages = packages;
        this.bundleLoader = bundleLoader;
        this.jsMainModulePath = jsMainModulePath;
        this.useDeveloperSupport = useDeveloperSupport;
        this.exceptionHandler = exceptionHandler;
        this.lifecycleState = initialLifecycleState;
    }

    public void addListener(ContextListener listener) {
        contextListeners.add(listener);
    }

    /** makes the context once; listeners hear of it on the main thread */
    public void start() {
        if (started) {
            throw new IllegalStateException("the engine was started already");
        }
        started = true;
        mainHandler.post(this::createReactContext);
    }

    private void createReactContext() {
        if (destroyed) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        CatalystInstance instance = new CatalystInstance();
        try {
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    instance.addNativeModule(module);
                }
            }
            context.initializeWithInstance(instance);
            instance.initialize();
            // a developer engine loads its module from the packager, which this host does not run
            if (bundleLoader != null && !useDeveloperSupport) {
                bundleLoader.loadScript(instance);
            }
        } catch (RuntimeException e) {
            if (exceptionHandler == null) {
                throw e;
            }
            exceptionHandler.handleException(e);
            return;
        }
        reactContext = context;
        if (currentActivity != null && lifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(currentActivity);
        }
        for (ContextListener listener : contextListeners) {
            listener.onContextReady(context);
        }
    }

    public boolean isReady() {
        return reactContext != null;
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    public String getJsMainModulePath() {
        return jsMainModulePath;
    }

    public void setResumeListener(DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
    }

    public void attachActivity(Activity activity) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        if (reactContext != null) {
            reactContext.onHostResume(activity);
        }
    }

    public void pauseActivity(Activity activity) {
        if (activity != currentActivity) {
            return;
        }
        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (reactContext != null) {
            reactContext.onHostPause();
        }
    }

    public void detachActivity(Activity activity) {
        if (activity != currentActivity) {
            return;
        }
        currentActivity = null;
        backBtnHandler = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (reactContext != null) {
            reactContext.onHostDestroy();
        }
    }

    /** no page script takes the press on this host, so it goes to the default handler */
    public void handleBackPressed() {
        DefaultHardwareBackBtnHandler handler = backBtnHandler;
        if (handler != null) {
            mainHandler.post(handler::invokeDefaultOnBackPressed);
        }
    }

    public void attachRootView(ReactRootView rootView) {
        attachedRootViews.add(rootView);
    }

    public void detachRootView(ReactRootView rootView) {
        attachedRootViews.remove(rootView);
    }

    public void destroy() {
        destroyed = true;
        contextListeners.clear();
        attachedRootViews.clear();
        if (reactContext != null) {
            reactContext.destroy();
            reactContext = null;
        }
    }
}
