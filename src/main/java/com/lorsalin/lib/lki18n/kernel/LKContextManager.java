/*
 * Facade singleton that routes the library's public entry points to two other singletons:
 * language, dictionary, listener, time and service-area calls go to LKI18nKit or helpers, while
 * inflater binding, view factories and text or hint binding go to LKViewManager. init must run
 * once before the rest, because it stores the AppConfig read by getApplicationContext and
 * getServiceAreaId. It also initialises LKI18nKit, gives LKViewManager a transfer that resolves
 * strings through that kit, and registers a shared callback. After a successful language change
 * that callback asks LKViewManager to update every tracked view, so bound views refresh without
 * further calls.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.lorsalin.lib.lki18n.ILKI18NTransferService;
import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.ILanguageSelectCallBack;
import com.lorsalin.lib.lki18n.LKI18nKit;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.OnLanguagePackageChangeListener;
import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.kernel.attrs.LKAttribute;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.LKHintAttributeInvoker;
import com.lorsalin.lib.lki18n.kernel.attrs.invoker.LKTextAttributeInvoker;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.select.LKSelectManager;
import com.lorsalin.lib.lki18n.select.TimeUtil;
import com.lorsalin.lib.lki18n.select.servicearea.ILServiceAreaCallBack;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

import java.util.List;

/**
 * LKContextManager
 * <pre>
 * @description 生命周期管理
 * </pre>
 */

public class LKContextManager implements ILKContextManager {
    /**
     * Shared listener registered by init; only onChangeSuccess acts, calling onUpdate on every
     * context item LKViewManager tracks so inflated and bound views pick up the new language,
     * while the other stages do nothing.
     */
    private static final ILKi18nCallback LK_I18N_CALLBACK = new ILKi18nCallback() {
        @Override
        public void onBeforeChange(LKI18nLanguage languageVersion) {

        }

        @Override
        public void onChanging(LKI18nLanguage languageVersion) {

        }

        @Override
        public void onChangeSuccess(LKI18nLanguage languageVersion) {
            LKViewManager.getInstance().onContextUpdate();
        }

        @Override
        public void onChangeFail(LKI18nLanguage languageVersion, int errorCode, String message) {

        }

        @Override
        public void onFinish(LKI18nLanguage languageVersion) {

        }

        @Override
        public void onUpdating(String current, String total, LKI18nLanguage languageVersion, float progress) {

        }
    };

    /**
     * Set only by init and null until then, so getApplicationContext and getServiceAreaId depend
     * on init having run first.
     */
    private AppConfig mAppConfig;

    private LKContextManager() {

    }

    /**
     * Initialization-on-demand holder: the instance is created when Inner is first loaded, which
     * the JVM does once and thread-safely.
     */
    public static ILKContextManager getInstance() {
        return LKContextManager.Inner.instance;
    }

    public static class Inner {
        private static LKContextManager instance = new LKContextManager();

        private Inner() {
        }
    }

    @Override
    public Application getApplicationContext() {
        return mAppConfig.getApplication();
    }

    @Override
    public void init(final ILKContextManagerConfig lkContextManagerConfig) throws IllegalAccessException {
        mAppConfig = lkContextManagerConfig.getI18NAppConfig();
        // Initialises the kit with the app config and API path config; the transfer built below
        // calls back into this same kit for every string lookup.
        LKI18nKit.getInstance().init(mAppConfig, lkContextManagerConfig.getI18NApiPathConfig());
        // LKViewManager.init throws IllegalAccessException once it already holds an application or
        // transfer, so a second call to this init fails here, after the kit has been initialised
        // again.
        LKViewManager.getInstance().init(new ILKViewManager.ILKViewManagerConfig() {
            @Override
            public Application getApplication() {
                return lkContextManagerConfig.getApplication();
            }

            @Override
            public ILKI18NTransfer getI18NTransfer() {
                // Each call to getI18NTransfer builds a new adapter; both overloads delegate to
                // LKI18nKit.doGetString, so key lookup and the fallback to a resource id or
                // default value are decided by the kit.
                return new ILKI18NTransfer() {
                    @Override
                    public String getString(String key, int id) {
                        return LKI18nKit.getInstance().doGetString(key,id);
                    }

                    @Override
                    public String getString(String str, String defaultValue) {
                        return LKI18nKit.getInstance().doGetString(str,defaultValue);
                    }
                };
            }
        });
        // Registered after both singletons are set up, so a successful language change can refresh
        // views through an initialised LKViewManager.
        LKI18nKit.getInstance().registLanguageChangeListener(LK_I18N_CALLBACK);
    }

    @Override
    public void registLanguagePackageChangeListener(OnLanguagePackageChangeListener onLanguagePackageChangeListener) {
        LKI18nKit.getInstance().registLanguagePackageChangeListener(onLanguagePackageChangeListener);
    }

    @Override
    public void unRegistLanguagePackageChangeListener(OnLanguagePackageChangeListener onLanguagePackageChangeListener) {
        LKI18nKit.getInstance().unRegistLanguagePackageChangeListener(onLanguagePackageChangeListener);
    }

    @Override
    public ILKI18NDictionary getDictionary() {
        return LKI18nKit.getInstance().getDictionary();
    }

    @Override
    public LKI18nLanguage getLanguage() {
        return LKI18nKit.getInstance().getLanguage();
    }

    @Override
    public List<LKI18nLanguage> getLanguageList() {
        return LKI18nKit.getInstance().getLanguageList();
    }

    /**
     * Static helpers for code without an ILKContextManager reference; each passes the key, the
     * fallback (a string resource id or a literal default) and any format arguments straight to
     * LKI18nKit.
     */
    public static String getString(String str, int defaultStringResource) {
        return LKI18nKit.getInstance().doGetString(str, defaultStringResource);
    }


    public static String getString(String str, int defaultStringResource, Object... objects) {
        return LKI18nKit.getInstance().doGetString(str, defaultStringResource, objects);
    }

    public static String getString(String str, String defaultValue) {
        return LKI18nKit.getInstance().doGetString(str, defaultValue);
    }

    public static String getString(String str, String defaultValue, Object... objects) {
        return LKI18nKit.getInstance().doGetString(str, defaultValue, objects);
    }

    @Override
    public void setLanguage(LKI18nLanguage languageVersion, ILKi18nCallback onLKI18nCallback) {
        LKI18nKit.getInstance().setLanguage(languageVersion, onLKI18nCallback);
    }

    @Override
    public void registLanguageChangeListener(ILKi18nCallback onLKI18nCallback) {
        LKI18nKit.getInstance().registLanguageChangeListener(onLKI18nCallback);
    }

    @Override
    public void unregistLanguageChangeListener(ILKi18nCallback onLKI18nCallback) {
        LKI18nKit.getInstance().unregistLanguageChangeListener(onLKI18nCallback);
    }

    @Override
    public LayoutInflater bindLayoutInflater(LayoutInflater layoutInflater) {
        // Clones the inflater in its own context so the Factory2 that LKViewManager installs lands
        // on the copy and the original inflater keeps its factory; callers must inflate with the
        // returned copy.
        return LKViewManager.getInstance().bindLayoutInflater(layoutInflater.cloneInContext(layoutInflater.getContext()));
    }

    @Override
    public LayoutInflater bindLayoutInflater(Context context) {
        // Same as the overload above, but starts from the context's inflater obtained through
        // LayoutInflater.from.
        return LKViewManager.getInstance().bindLayoutInflater(LayoutInflater.from(context).cloneInContext(context));
    }

    @Override
    public LayoutInflater bindLayoutInflaterNoClone(Context context) {
        // Installs the factory directly on the context's inflater instead of a clone, so later
        // inflations through LayoutInflater.from(context) are intercepted too.
        return LKViewManager.getInstance().bindLayoutInflater(LayoutInflater.from(context));
    }

    @Override
    public void bindI18NTransfer(ILKI18NTransfer lkI18NTransfer) {
        LKViewManager.getInstance().bindI18NTransfer(lkI18NTransfer);
    }

    @Override
    public ILKContextManager bindViewFactory(Class targetClazz, ILKContextViewFactory viewFactory) {
        LKViewManager.getInstance().bindViewFactory(targetClazz, viewFactory);
        // Returns this so registrations can be chained; LKViewManager ignores a null class or null
        // factory.
        return this;
    }

    @Override
    public void bindString(Context context, Object target, int id) {
        // Resolves the resource id through AttributeParser and applies it as the text of the
        // tracked view for target, registering target first when no item for it exists yet.
        LKViewManager.getInstance().invokeAttribute(context, target, LKAttribute.ATTRIBUTE.TEXT, id);
    }

    @Override
    public void bindString(Context context, Object target, String str) {
        // The invoker is looked up only among views LKViewManager already tracks; unlike the id
        // overload, this path does not register target first.
        LKTextAttributeInvoker invoker = (LKTextAttributeInvoker) LKViewManager.getInstance().getAttributeInvoker(context, target, LKAttribute.ATTRIBUTE.TEXT);
        // The literal string is set on the invoker before invoke applies it to the view's text
        // attribute.
        invoker.setText(str);
        invoker.invoke();

    }

    @Override
    public void bindHint(Context context, Object target, int id) {
        LKViewManager.getInstance().invokeAttribute(context, target, LKAttribute.ATTRIBUTE.HINT, id);
    }

    @Override
    public void bindHint(Context context, Object target, String str) {
        // Same lookup as the string text overload, but the invoker writes the literal string to
        // the hint attribute.
        LKHintAttributeInvoker invoker = (LKHintAttributeInvoker) LKViewManager.getInstance().getAttributeInvoker(context, target, LKAttribute.ATTRIBUTE.HINT);
        invoker.setText(str);
        invoker.invoke();
    }

    @Override
    public String getServiceAreaId() {
        // Read from the AppConfig captured in init, not from the service-area entity held by
        // LKI18nKit.
        return mAppConfig.getServiceAreaId();
    }

    @Override
    public void clearInvalidateContextItem() {
        // Removes items whose view is no longer valid; LKViewManager only ever adds items
        // otherwise, so this is what keeps its list from growing.
        LKViewManager.getInstance().clearInvalidateContextItem();
    }

    @Override
    public long convertTimeToUTC(long currentTimeMillis) {
        return TimeUtil.transTime2UTC(currentTimeMillis);
    }

    @Override
    public String obtainTimeZoneID() {
        return TimeUtil.obtainTimeZoneID();
    }

    @Override
    public void showLanguageList(Context context, final ILanguageSelectCallBack callBack) {
        LKSelectManager.getInstance().showLanguageList(context, callBack);
    }

    @Override
    public void showServiceAreaList(Context context, final ILServiceAreaCallBack callBack) {
        LKSelectManager.getInstance().showServiceAreaList(context, callBack);
    }

    @Override
    public void setServiceAraeEntity(ServiceAraeEntity serviceAraeEntity) {
        LKI18nKit.getInstance().setServiceAreaEntity(serviceAraeEntity);
    }

    @Override
    public ServiceAraeEntity getServiceAraeEntity() {
        return LKI18nKit.getInstance().getServiceAreaEntity();
    }

    @Override
    public ILKI18NTransferService getService(String apiPath, String serverName) {
        return LKI18nKit.getInstance().getService(apiPath, serverName);
    }
}
