/*
 * Callback for loading one language package: before, loading, failure or success with its
 * dictionary, finish, plus per-module progress.
 */
package com.lorsalin.lib.lki18n;

import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;

public interface OnLoadLanguagePackageListener {
    void onBeforeLoad(LKI18nLanguage targetLanguage);
    void onLoading(LKI18nLanguage targetLanguage);
    void onLoadFail(LKI18nLanguage targetLanguage, int errorCode, String msg);
    void onLoadSuccess(LKI18nLanguage targetLanguage, ILKI18NDictionary dictionary);
    void onLoadFinish(LKI18nLanguage targetLanguage);
    /**
     * Reports progress for a given project and module while the package updates.
     */
    void onUpdating(String projectName, String modelName, LKI18nLanguage language, float progress);
}
