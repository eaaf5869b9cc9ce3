/*
 * Central singleton of the i18n kit. It keeps one translation service per project and module,
 * routes string lookups and language switches through the main module's service, and sends change
 * events to listeners. init must run first, because nearly every method reads the AppConfig or the
 * package manager that init sets. init picks the stored language and loads the local packages,
 * then starts the main module; that in turn fetches the server language list and, on success,
 * reloads every cached module. A language change saves the choice, switches the main service,
 * refreshes views on success and pushes the language to every other cached service.
 */
package com.lorsalin.lib.lki18n;

import android.text.TextUtils;

import com.lorsalin.lib.lki18n.config.ApiPathConfig;
import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.kernel.LKViewManager;
import com.lorsalin.lib.lki18n.languagepackage.LanguagePackageManager;
import com.lorsalin.lib.lki18n.languagepackage.LanguagePackageStorage;
import com.lorsalin.lib.lki18n.languagepackage.OnLoadLanguagePackageModuleListener;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;
import com.lorsalin.lib.lki18n.net.NetService;
import com.lorsalin.lib.lki18n.select.LKSelectManager;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LKI18nKit implements ILKI18nKit {
    /**
     * Listeners are held weakly, so a listener with no other strong reference is dropped without
     * notice. Cleared entries are removed whenever the list is walked.
     */
    private final List<WeakReference<ILKi18nCallback>> mLKI18nCallbackListRef = new ArrayList<>();
    private final List<WeakReference<OnLanguagePackageChangeListener>> onLanguagePackageChangeListRef = new ArrayList<>();
    private AppConfig mAppConfig;
    private LanguagePackageManager mLanguagePackageManager;
    private ApiPathConfig mApiPathConfig;
    private Locale mLocal;
    private ServiceAraeEntity mServiceAreaEntity;
    private LKI18nLanguage mCurrentLanguage;
    /**
     * Two-level cache keyed by project name, then module name. Only initTransferService fills it,
     * so each pair maps to one service instance for the kit's lifetime.
     */
    private final Map<String, Map<String, ILKI18NTransferService>> mLKI18NTransferServiceMap = new HashMap<>();
    /**
     * Holder class: INSTANCE is built when Inner is first initialized, and JVM class
     * initialization makes that happen once.
     */
    public static class Inner {
        private static LKI18nKit INSTANCE = new LKI18nKit();

        private Inner() {
        }
    }
    private static final String LOCAL_FILE_NAME = "lki18n";
    public static final String TAG = "LKi18nKit";
    private LKI18nKit() {

    }

    /**
     * Feeds each cached service its module from the package manager again, passing true as the
     * last flag. It runs after the server language list loads, and the empty listener ignores
     * every load result.
     */
    private void applyLanguagePackagesChange() {
        Collection<Map<String, ILKI18NTransferService>> values = mLKI18NTransferServiceMap.values();
        for (Map<String, ILKI18NTransferService> valueMap : values) {
            if (valueMap == null) continue;
            Collection<ILKI18NTransferService> services = valueMap.values();
            for (ILKI18NTransferService service : services) {
                if (service == null) continue;
                service.loadLanguageModule(
                        mLanguagePackageManager.getLanguagePackageModule(service.getProjectName(), service.getModuleName()),
                        new OnLoadLanguagePackageModuleListener() {
                            @Override
                            public void onLoadFail(LKI18nLanguage language, int errorCode, String message) {

                            }

                            @Override
                            public void onLoadSuccess(LKI18nLanguage language) {

                            }

                            @Override
                            public void onUpdating(String projectName, String modelName, LKI18nLanguage language, float progress) {

                            }
                        }, true);
            }
        }
    }

    /**
     * Formats with the kit's current Locale. For example, "%d items" with {3} gives "3 items". A
     * mismatch such as "%d" with {"a"} throws, and the catch turns that into an empty string, as
     * it does for any other exception.
     */
    private String formatRegexString(String text, Object[] args) {
        String result = "";
        try {
            result = String.format(getInstance().getLanguageLocale(), text, args);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Asks LKSelectManager for the area on first use and caches it; setServiceAreaEntity can
     * replace it later.
     */
    private ServiceAraeEntity getCurrentAraeEntity() {
        if (mServiceAreaEntity == null) {
            mServiceAreaEntity = LKSelectManager.getInstance().obtainServiceAreaEntity(mAppConfig.getApplication());
        }
        return mServiceAreaEntity;
    }

    /**
     * Lazy: if mCurrentLanguage is still null, it is read again from storage on each call.
     */
    private LKI18nLanguage getCurrentLange() {
        if (mCurrentLanguage == null) {
            initCurrentLange();
        }
        return mCurrentLanguage;
    }

    public static ILKI18nKit getInstance() {
        return Inner.INSTANCE;
    }

    private ILKI18NTransferService getMainModuleService() {
        return initTransferService(mAppConfig.getProjectName(), mAppConfig.getModuleName());
    }

    /**
     * Static shortcuts forward to the singleton. The int goes unchanged to the main service's
     * getString, and the varargs forms pass the result through formatRegexString.
     */
    public static String getString(String key, int argCount) {
        return getInstance().doGetString(key, argCount);
    }

    public static String getString(String key, int argCount, Object... args) {
        return getInstance().doGetString(key, argCount, args);
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().doGetString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, Object... args) {
        return getInstance().doGetString(key, defaultValue, args);
    }

    /**
     * Reads the stored language, falling back to the configured default code, and updates mLocal
     * through setCurrentLanguage.
     */
    private void initCurrentLange() {
        setCurrentLanguage(LanguagePackageStorage.getCurrentLanguage(mAppConfig.getApplication(), mAppConfig.getDefaultLanguageCode()));
    }

    /**
     * Second stage of init. Both load outcomes go on to fetch the server language list, so a main
     * module whose local load failed still gets a server refresh.
     */
    private void initMainModuleService() {
        ILKI18NTransferService service = getMainModuleService();
        service.registLanguagePackageChangeListener(onLanguagePackageChangeListener);
        service.loadLanguageModule(
                mLanguagePackageManager.getLanguagePackageModule(mAppConfig.getProjectName(), mAppConfig.getModuleName()),
                mCurrentLanguage,
                new OnLoadLanguagePackageModuleListener() {
                    @Override
                    public void onLoadFail(LKI18nLanguage language, int errorCode, String message) {
                        loadServerLanguagePackages();
                    }

                    @Override
                    public void onLoadSuccess(LKI18nLanguage language) {
                        loadServerLanguagePackages();
                    }

                    @Override
                    public void onUpdating(String projectName, String modelName, LKI18nLanguage language, float progress) {

                    }
                }, false);
    }

    /**
     * Registered on the main service. It refreshes views when the language package changes;
     * passing null means no kit callback is called from here.
     */
    private final OnLanguagePackageChangeListener onLanguagePackageChangeListener = new OnLanguagePackageChangeListener() {
        @Override
        public void onChangeSuccess(LKI18NLanguagePackage languagePackage) {
            LKViewManager.getInstance().onContextUpdate();
            notifyLanguageChangeSuccess(null);
        }
    };

    /**
     * Returns the cached service for the pair, or creates and caches one. It never returns null,
     * so repeated calls with the same names give the same instance.
     */
    private ILKI18NTransferService initTransferService(String projectName, String modelName) {
        Map<String, ILKI18NTransferService> serviceMap = mLKI18NTransferServiceMap.get(projectName);
        if (serviceMap == null) {
            serviceMap = new HashMap<>(16);
            mLKI18NTransferServiceMap.put(projectName, serviceMap);
        }
        ILKI18NTransferService result = serviceMap.get(modelName);
        if (result != null) {
            return result;
        }
        result = new LKI18NTransferService(projectName, modelName, mAppConfig.getApplication());
        serviceMap.put(modelName, result);
        return result;
    }

    /**
     * True when no version is stored yet, or when a non-empty configured version differs from it.
     * For example, stored "1.2" and configured "1.3" gives true; an empty configured version gives
     * false once one is stored.
     */
    private boolean isAppVersionChange() {
        String storageVersion = LanguagePackageStorage.getAppVersion(mAppConfig.getApplication());
        if (TextUtils.isEmpty(storageVersion)) {
            return true;
        }
        if (!TextUtils.isEmpty(mAppConfig.getAppVersion()) && !mAppConfig.getAppVersion().equals(storageVersion)) {
            return true;
        }
        return false;
    }

    /**
     * A failed list load is ignored; only success reloads the cached modules.
     */
    private void loadServerLanguagePackages() {
        mLanguagePackageManager.getLanguageList(mAppConfig.getProjectName(), new LanguagePackageManager.OnLoadLanguagePackageListListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess() {
                applyLanguagePackagesChange();
            }
        });
    }

    /**
     * A null callback is skipped, so a call with null does nothing.
     */
    private void notifyLanguageChangeSuccess(ILKi18nCallback callback) {
        if (callback != null) {
            callback.onChangeSuccess(mCurrentLanguage);
        }
    }

    /**
     * Views are refreshed before any callback runs. The direct callback is told first, then each
     * live registered listener, and dead references are removed along the way.
     */
    private void onLanguageChange(ILKi18nCallback callback) {
        LKViewManager.getInstance().onContextUpdate();
        notifyLanguageChangeSuccess(callback);
        Iterator<WeakReference<ILKi18nCallback>> iterator = mLKI18nCallbackListRef.iterator();
        ILKi18nCallback iLKi18nCallback;
        while (iterator.hasNext()) {
            iLKi18nCallback = iterator.next().get();
            if (iLKi18nCallback == null) {
                iterator.remove();
                continue;
            }
            notifyLanguageChangeSuccess(iLKi18nCallback);
        }
    }

    /**
     * The main service is skipped by identity, because setLanguage already switched it. The others
     * get the language with no callback, so their results are not reported.
     */
    private void setChildModuleLanguage(LKI18nLanguage defaultLanguage) {
        Collection<Map<String, ILKI18NTransferService>> values = mLKI18NTransferServiceMap.values();
        for (Map<String, ILKI18NTransferService> valueMap : values) {
            if (valueMap == null) continue;
            Collection<ILKI18NTransferService> services = valueMap.values();
            if (services == null) continue;
            for (ILKI18NTransferService service : services) {
                if (service == null || service == getMainModuleService()) continue;
                service.setLanguage(defaultLanguage, null);
            }
        }
    }

    /**
     * Builds the Locale from the ISO3 code used as the language. With a null language the
     * exception is caught: mCurrentLanguage becomes null, but mLocal keeps its previous value.
     */
    private void setCurrentLanguage(LKI18nLanguage currentLanguage) {
        mCurrentLanguage = currentLanguage;
        try {
            mLocal = new Locale(mCurrentLanguage.getISO3countryCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the key up in the main module's service only; other modules are reached through
     * getService.
     */
    @Override
    public String doGetString(String key, int stringIdArr) {
        return getMainModuleService().getString(key, stringIdArr);
    }

    @Override
    public String doGetString(String key, int stringIdArr, Object... args) {
        return formatRegexString(doGetString(key, stringIdArr), args);
    }

    @Override
    public String doGetString(String key, String defaultValue) {
        return getMainModuleService().getString(key, defaultValue);
    }

    @Override
    public String doGetString(String key, String defaultValue, Object... args) {
        return formatRegexString(doGetString(key, defaultValue), args);
    }

    @Override
    public ILKI18NDictionary getDictionary() {
        return getMainModuleService().getDictionary();
    }

    @Override
    public LKI18nLanguage getLanguage() {
        return getCurrentLange();
    }

    @Override
    public List<LKI18nLanguage> getLanguageList() {
        return getMainModuleService().getLanguageList();
    }

    /**
     * Null until a language with a code has been applied, for example before init.
     */
    @Override
    public Locale getLanguageLocale() {
        return mLocal;
    }

    /**
     * Each call reloads the module with the current language and no listener, even when the
     * service was already cached.
     */
    @Override
    public ILKI18NTransferService getService(String projectKey, String moduleKey) {
        ILKI18NTransferService service = initTransferService(projectKey, moduleKey);
        if (service == null) {
            return null;
        }
        service.loadLanguageModule(mLanguagePackageManager.getLanguagePackageModule(projectKey, moduleKey), mCurrentLanguage, null, false);
        return service;
    }

    @Override
    public ServiceAraeEntity getServiceAreaEntity() {
        return getCurrentAraeEntity();
    }

    /**
     * Fields are assigned before the null check, so a call that throws still overwrites them. On a
     * version change, the stored config is cleared before the stored language is read.
     */
    @Override
    public LKI18nKit init(AppConfig appConfig, ApiPathConfig apiPathConfig) {
        mApiPathConfig = apiPathConfig;
        mAppConfig = appConfig;
        if (mAppConfig == null || apiPathConfig == null) {
            throw new NullPointerException("Config should not be null");
        }
        if (isAppVersionChange()) {
            LanguagePackageStorage.saveAppVersion(appConfig.getApplication(), appConfig.getAppVersion());
            LanguagePackageStorage.clearConfig(appConfig.getApplication());
        }
        initCurrentLange();
        NetService.getInstance().init(mAppConfig);
        mLanguagePackageManager = new LanguagePackageManager(mAppConfig);
        mLanguagePackageManager.loadLocalLanguagePackages(new LanguagePackageManager.OnLoadLanguagePackageListListener() {
            @Override
            public void onFailed() {
                initMainModuleService();
            }

            @Override
            public void onSuccess() {
                initMainModuleService();
            }
        });
        return this;
    }

    @Override
    public void registLanguageChangeListener(ILKi18nCallback callback) {
        if (callback == null) return;
        // Removing first keeps at most one entry per callback when it is registered again.
        unregistLanguageChangeListener(callback);
        mLKI18nCallbackListRef.add(new WeakReference<>(callback));
    }

    @Override
    public void registLanguagePackageChangeListener(OnLanguagePackageChangeListener callback) {
        getMainModuleService().registLanguagePackageChangeListener(callback);
    }

    @Override
    public void setLanguage(final LKI18nLanguage targetLanguage, final ILKi18nCallback callback) {
        // This branch reports to the callback only when one is given. Error code 256 marks a
        // missing or invalid language.
        if (targetLanguage == null || !targetLanguage.isValidate()) {
            if (callback != null) {
                callback.onBeforeChange(targetLanguage);
                callback.onChangeFail(targetLanguage, 256, "");
                callback.onFinish(targetLanguage);
            }
            return;
        }
        // Saved before the switch starts, so the choice is stored even if the main service later
        // reports failure.
        LanguagePackageStorage.saveCurrentLanguage(mAppConfig.getApplication(), targetLanguage);
        // The caller's callback is held weakly, so once it is collected its events are dropped.
        final WeakReference<ILKi18nCallback> lKi18nCallbackWeakReference = new WeakReference<>(callback);
        getMainModuleService().setLanguage(targetLanguage, new ILKi18nCallback() {
            @Override
            public void onBeforeChange(LKI18nLanguage targetLanguage) {
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                if (iLKi18nCallback != null) {
                    iLKi18nCallback.onBeforeChange(targetLanguage);
                }
            }

            @Override
            public void onChangeFail(LKI18nLanguage targetLanguage, int errorCode, String msg) {
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                if (iLKi18nCallback != null) {
                    iLKi18nCallback.onChangeFail(targetLanguage, errorCode, msg);
                }
            }

            @Override
            public void onChangeSuccess(LKI18nLanguage currentLanguage) {
                // Updated before anyone is notified, so listeners calling getLanguage or
                // getLanguageLocale see the new values.
                setCurrentLanguage(currentLanguage);
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                onLanguageChange(iLKi18nCallback);
            }

            @Override
            public void onChanging(LKI18nLanguage targetLanguage) {
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                if (iLKi18nCallback != null) {
                    iLKi18nCallback.onChanging(targetLanguage);
                }
            }

            @Override
            public void onFinish(LKI18nLanguage finishedLanguage) {
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                if (iLKi18nCallback != null) {
                    iLKi18nCallback.onFinish(targetLanguage);
                }
            }

            @Override
            public void onUpdating(String projectName, String modelName, LKI18nLanguage language, float progress) {
                ILKi18nCallback iLKi18nCallback = lKi18nCallbackWeakReference.get();
                if (iLKi18nCallback != null) {
                    iLKi18nCallback.onUpdating(projectName, modelName, language, progress);
                }
            }
        });
        // Child modules are switched right after the main service call is made, without waiting
        // for its callbacks.
        setChildModuleLanguage(targetLanguage);
    }

    @Override
    public void setServiceAreaEntity(ServiceAraeEntity entity) {
        mServiceAreaEntity = entity;
    }

    @Override
    public void unRegistLanguagePackageChangeListener(OnLanguagePackageChangeListener callback) {
        getMainModuleService().unregistLanguagePackageChangeListener(callback);
    }

    @Override
    public void unregistLanguageChangeListener(ILKi18nCallback callback) {
        if (callback == null) return;
        Iterator<WeakReference<ILKi18nCallback>> iterator = mLKI18nCallbackListRef.iterator();
        while (iterator.hasNext()) {
            WeakReference<ILKi18nCallback> weakReference = iterator.next();
            ILKi18nCallback callback1 = weakReference.get();
            if (callback1 == null || callback1 == callback) {
                iterator.remove();
            }
        }
    }
}
