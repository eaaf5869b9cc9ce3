/*
 * Declares the kit's entry point. init takes app and API path configuration, getService hands out
 * a transfer service per project id and module name, and the doGetString overloads look up text
 * with a default, optionally formatted with arguments. The kit also exposes the current language,
 * locale, dictionary and service area, and paired register/unregister methods for language-change
 * and language-package listeners.
 */
package com.lorsalin.lib.lki18n;

import com.lorsalin.lib.lki18n.config.ApiPathConfig;
import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

import java.util.List;
import java.util.Locale;

public interface ILKI18nKit {

    /**
     * Returns the concrete LKI18nKit rather than the interface.
     */
    LKI18nKit init(AppConfig appConfig, ApiPathConfig pathConfig);

    ILKI18NTransferService getService(String pId, String moduleName);

    String doGetString(String key, String defValue);

    String doGetString(String key, String defValue, Object... formatArgs);

    String doGetString(String key, int defValue);

    String doGetString(String key, int defValue, Object... formatArgs);

    List<LKI18nLanguage> getLanguageList();

    LKI18nLanguage getLanguage();

    ILKI18NDictionary getDictionary();

    Locale getLanguageLocale();

    void setLanguage(LKI18nLanguage honLanguage, ILKi18nCallback iLanguageChangeCallback);

    void registLanguageChangeListener(ILKi18nCallback iLanguageChangeCallback);

    void unregistLanguageChangeListener(ILKi18nCallback iLanguageChangeCallback);

    void registLanguagePackageChangeListener(OnLanguagePackageChangeListener onLanguagePackageChangeListener);

    void unRegistLanguagePackageChangeListener(OnLanguagePackageChangeListener onLanguagePackageChangeListener);

    void setServiceAreaEntity(ServiceAraeEntity currentArea);

    ServiceAraeEntity getServiceAreaEntity();

    /**
     * Callback for service retrieval: progress gives module and project names with a float value,
     * and failure gives an int code and description.
     */
    interface OnGetI18NTransferService {

        void onGetServiceSuccess(ILKI18NTransferService LKI18NTransferService);

        void onGetServiceProgress(String moduleName, String projectName, float progress);

        void onGetServiceFailed(int code, String des);
    }
}
