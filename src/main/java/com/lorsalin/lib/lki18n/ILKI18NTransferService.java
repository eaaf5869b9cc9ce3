/*
 * Declares the contract for a per-module translation service: a dictionary and string lookup with
 * fallback defaults, the language list, language switching, registration of language-package
 * listeners, and loading of language modules.
 */
package com.lorsalin.lib.lki18n;

import com.lorsalin.lib.lki18n.languagepackage.OnLoadLanguagePackageModuleListener;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;

import java.util.List;

/**
 * I18N模块数据提供给外部使用的借口
 */
public interface ILKI18NTransferService {

    ILKI18NDictionary getDictionary();

    String getModuleName();
    String getProjectName();

    String getString(String key, String defValue);
    String getString(String key, int defValue);

    List<LKI18nLanguage> getLanguageList();

    /**
     * Returns nothing, so the outcome of the switch can only reach the caller through the supplied
     * callback.
     */
    void setLanguage(LKI18nLanguage I18nLanguage, ILKi18nCallback iLKi18nCallback);

    void registLanguagePackageChangeListener(OnLanguagePackageChangeListener listener);
    void unregistLanguagePackageChangeListener(OnLanguagePackageChangeListener listener);

    //根据语言转码第三方文案
    void loadLanguageModule(LKI18nLanguageModule languageModule, OnLoadLanguagePackageModuleListener moduleListener, boolean callbackIfLoaded);
    //根据语言转码第三方文案
    void loadLanguageModule(LKI18nLanguageModule languageModule, LKI18nLanguage language, OnLoadLanguagePackageModuleListener moduleListener, boolean callbackIfLoaded);
}
