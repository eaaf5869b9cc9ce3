/*
 * Contract for the central i18n manager. It is initialized from a config that supplies the API
 * path, app settings and Application. It binds layout inflaters and per-target strings and hints,
 * tracks language and language-package listeners, handles service area and language selection, and
 * serves dictionary lookup and time conversion. BaseActivity and BaseFragment reach it through
 * LKContextManager.getInstance() to bind inflaters, register listeners and purge invalid items.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.lorsalin.lib.lki18n.ILKI18NTransferService;
import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.ILanguageSelectCallBack;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.OnLanguagePackageChangeListener;
import com.lorsalin.lib.lki18n.config.ApiPathConfig;
import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.select.servicearea.ILServiceAreaCallBack;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

import java.util.List;

public interface ILKContextManager {
    /**
     * Declared to throw the checked IllegalAccessException, so every caller of init must handle
     * it.
     */
    void init(ILKContextManagerConfig config) throws IllegalAccessException;

    void bindI18NTransfer(ILKI18NTransfer transfer);

    /**
     * Returns the manager itself, so factory registrations can be chained.
     */
    ILKContextManager bindViewFactory(Class clazz, ILKContextViewFactory factory);

    Application getApplicationContext();

    /**
     * BaseActivity calls the NoClone variant in onCreate, and calls the inflater variant with a
     * cloned inflater in getLayoutInflater.
     */
    LayoutInflater bindLayoutInflater(Context context);

    LayoutInflater bindLayoutInflater(LayoutInflater inflater);

    LayoutInflater bindLayoutInflaterNoClone(Context context);

    /**
     * Both bindString and bindHint accept either a resource ID or a string key for the target.
     */
    void bindString(Context context, Object target, int resId);

    void bindString(Context context, Object target, String key);

    void bindHint(Context context, Object target, int resId);

    void bindHint(Context context, Object target, String key);

    void clearInvalidateContextItem();

    void registLanguageChangeListener(ILKi18nCallback callback);

    void unregistLanguageChangeListener(ILKi18nCallback callback);

    String getServiceAreaId();

    void registLanguagePackageChangeListener(OnLanguagePackageChangeListener listener);

    void unRegistLanguagePackageChangeListener(OnLanguagePackageChangeListener listener);

    ServiceAraeEntity getServiceAraeEntity();

    void setServiceAraeEntity(ServiceAraeEntity entity);

    void showServiceAreaList(Context context, ILServiceAreaCallBack callBack);

    List<LKI18nLanguage> getLanguageList();

    void showLanguageList(Context context, ILanguageSelectCallBack callBack);

    ILKI18NDictionary getDictionary();

    LKI18nLanguage getLanguage();

    void setLanguage(LKI18nLanguage language, ILKi18nCallback callback);

    ILKI18NTransferService getService(String projectName, String moduleName);

    String obtainTimeZoneID();

    long convertTimeToUTC(long time);

    /**
     * Supplies everything init needs. The ApiPathConfig and AppConfig have already passed their
     * builders' checks when made through those builders.
     */
    public interface ILKContextManagerConfig {
        ApiPathConfig getI18NApiPathConfig();

        AppConfig getI18NAppConfig();

        Application getApplication();
    }
}
