/*
 * Notified across a language switch: before and during the change, per module-and-project update
 * progress, success or coded failure, and on finish.
 */
package com.lorsalin.lib.lki18n;

public interface ILKi18nCallback {

    void onBeforeChange(LKI18nLanguage honLanguage);

    void onChanging(LKI18nLanguage honLanguage);

    void onUpdating(String module, String project, LKI18nLanguage honLanguage, float progress);

    void onChangeSuccess(LKI18nLanguage honLanguage);

    void onChangeFail(LKI18nLanguage honLanguage, int code, String msg);

    void onFinish(LKI18nLanguage honLanguage);
}
