// Stand-in for the mini-app engine's builder of its React instance manager (React Native's
// ReactInstanceManagerBuilder): collects the application, the packages and where the base script
// comes from.
package reactmanager;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactEngineBuilder {
    public Application application;
    public LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;
    public final List<ReactPackage> packages = new ArrayList<>();
    public NativeModuleCallExceptionHandler nativeExceptionHandler;
    public boolean useDeveloperSupport;
    /** the packager's module path that a developer engine loads */
    public String jsMainModulePath;
    public JSBundleLoader jsBundleLoader;

    public ReactEngineManager build() {
        if (application == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        if (!useDeveloperSupport && jsBundleLoader == null) {
            throw new IllegalStateException("JS Bundle File or Asset URL has to be provided when dev support is disabled");
        }
        if (jsMainModulePath == null && jsBundleLoader == null) {
            throw new IllegalStateException("Either MainModulePath or JS Bundle File needs to be provided");
        }
        return new ReactEngineManager(application, new ArrayList<>(packages), jsBundleLoader, jsMainModulePath,
                useDeveloperSupport, nativeExceptionHandler, initialLifecycleState);
    }
}
